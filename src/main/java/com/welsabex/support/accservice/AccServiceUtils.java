/*
 * Helpers around the app's accessibility service. They check in the system settings whether its
 * classes are turned on, send the user there to enable them, and reach the live service through
 * BaseAccessibilityService.instance.
 */
package com.welsabex.support.accservice;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.accessibility.AccessibilityNodeInfo;

import com.welsabex.utils.AppUtils;
import com.welsabex.utils.DeviceUtils;

public class AccServiceUtils {

    /**
     * @param classNames services of this app, by class name
     * @return whether the system settings have every one of them turned on
     */
    public static boolean isAccServiceEnabled(String[] classNames) {
        // An empty array counts as enabled. Each class leads to a fresh read and parse of the
        // secure setting through DeviceUtils.
        for (String className : classNames) {
            if (!DeviceUtils.isServiceEnabled(AppUtils.getPackageName(), className)) {
                return false;
            }
        }
        return true;
    }

    public static void openAccServiceSettings(Context context) {
        DeviceUtils.startActivity(context, new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
    }

    /**
     * Sends the user to the accessibility settings to turn the service on.
     */
    public static void requestEnable(Context context) {
        openAccServiceSettings(context);
    }

    /**
     * Null until the service connects, and null again after it unbinds or is destroyed.
     */
    public static BaseAccessibilityService getService() {
        return BaseAccessibilityService.instance;
    }

    public static AccessibilityNodeInfo getRootInfo(BaseAccessibilityService service) {
        return service == null ? null : service.getRootInActiveWindow();
    }

    /**
     * Unlike getRootInfo, this needs a non-null service.
     */
    public static boolean performGlobalAction(BaseAccessibilityService service, int action) {
        return service.performGlobalAction(action);
    }
}
