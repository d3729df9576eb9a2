package com.welsabex.support;

import com.welsabex.utils.AppUtils;

public class PermissionActions {
    /**
     * Broadcast when a permission the app needs has changed.
     */
    public static final String ACTION_PERMISSION_CHANGED = AppUtils.getPackageName() + ".PERMISSION_CHANGED";
}
