/*
 * Shows a dialog only while its owning activity is still alive, so it is never put on a window
 * that is going away.
 */
package com.welsabex.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

public class DialogUtils {

    /**
     * Shows the dialog unless it belongs to an activity that is finishing.
     */
    public static void show(Dialog dialog) {
        Context context = dialog.getContext();
        // Unwraps layers such as a themed wrapper until an activity or a non-wrapper context is
        // reached. Dialogs on other contexts are shown as they are.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialog.show();
    }
}
