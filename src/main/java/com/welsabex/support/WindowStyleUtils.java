/*
 * Styles an activity's window so its content shows beneath a see-through status bar whose icons
 * are drawn dark.
 */
package com.welsabex.support;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;

public class WindowStyleUtils {

    /**
     * A transparent status bar with dark icons over the screen's light background.
     */
    public static void setupWindow(Activity activity) {
        // setStatusBarColor exists from API 21 and the light status-bar flag from API 23, so older
        // systems keep their default bar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        Window window = activity.getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
