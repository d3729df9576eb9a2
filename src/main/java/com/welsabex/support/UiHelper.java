/*
 * Defers a task by posting it to the activity's decor view, so it runs later on the UI thread.
 */
package com.welsabex.support;

import android.app.Activity;

public final class UiHelper {

    private UiHelper() {
    }

    /**
     * Runs the task on the UI thread once the activity's window is attached and laid out.
     */
    public static void runWhenVisible(Activity activity, Runnable task) {
        activity.getWindow().getDecorView().post(task);
    }
}
