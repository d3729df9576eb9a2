/*
 * Stand-in for the update server client: the server cannot be reached here, so every check
 * reports that there is no update, and the callback (run only when a forced update is refused)
 * is never called.
 */
package com.welsabex.support;

import android.util.Log;

public final class UpdateHelper {

    public interface Callback {
        void onComplete();
    }

    private UpdateHelper() {
    }

    public static void checkUpdate(boolean manual, Callback callback) {
        Log.i("UpdateHelper", "no update");
    }
}
