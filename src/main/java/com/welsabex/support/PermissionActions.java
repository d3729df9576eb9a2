/*
 * Two entry points around the app's permissions. request opens the permission screen only when
 * ServicePermissionActivity reports something not granted. revoke sends a broadcast limited to
 * this app that an open permission screen can react to.
 */
package com.welsabex.support;

import android.content.Context;
import android.content.Intent;

import com.welsabex.support.permission.ServicePermissionActivity;
import com.welsabex.utils.AppUtils;

public class PermissionActions {
    /**
     * Broadcast when a permission the app needs has changed.
     */
    public static final String ACTION_PERMISSION_CHANGED = AppUtils.getPackageName() + ".PERMISSION_CHANGED";

    /**
     * Opens the permission screen if anything the service needs is not granted.
     */
    public static void request(Context context) {
        if (!ServicePermissionActivity.isAllGranted()) {
            ServicePermissionActivity.start(context);
        }
    }

    /**
     * The service that kept the app running is gone: an open permission screen points at the
     * background permission.
     */
    public static void revoke(Context context) {
        context.sendBroadcast(new Intent(ACTION_PERMISSION_CHANGED).setPackage(context.getPackageName()));
    }
}
