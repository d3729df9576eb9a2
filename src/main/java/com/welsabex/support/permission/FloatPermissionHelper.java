/*
 * Checks and requests the permission to draw over other apps, reading the answer through the
 * application context from ContextHolder.
 */
package com.welsabex.support.permission;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.welsabex.support.ContextHolder;
import com.welsabex.utils.AppUtils;
import com.welsabex.utils.DeviceUtils;

/**
 * The overlay ("float window") permission.
 */
public class FloatPermissionHelper {

    public static boolean isGranted() {
        // Before API 23 there is no runtime check, so the permission counts as granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return Settings.canDrawOverlays(ContextHolder.get());
    }

    /**
     * Opens the system screen where the user grants the overlay permission to this app.
     */
    public static void request() {
        // The package URI points the settings screen at this app. A failed start is swallowed by
        // startActivityIfPossible.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + AppUtils.getPackageName()));
        DeviceUtils.startActivityIfPossible(intent);
    }
}
