package com.welsabex.support;

import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Device admin, which locks the screen below Android P (no accessibility lock action there).
 */
public class DeviceAdminHelper {

    public interface Callback {
        void onDeviceAdminResult(boolean success);
    }

    /**
     * Told when the user has enabled device admin after requestAdmin.
     */
    private static Callback pendingCallback;

    private static ComponentName admin(Context context) {
        return new ComponentName(context, AdminReceiver.class);
    }

    private static DevicePolicyManager manager(Context context) {
        return (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
    }

    public static boolean isEnabled(Context context) {
        return manager(context).isAdminActive(admin(context));
    }

    public static void requestAdmin(Context context, Callback callback) {
        pendingCallback = callback;
        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN)
                .putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, admin(context))
                .putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, context.getString(R.string.device_admin_explanation))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Locks the screen if device admin is enabled.
     */
    public static boolean lockNow(Context context) {
        if (!isEnabled(context)) return false;
        manager(context).lockNow();
        return true;
    }

    public static class AdminReceiver extends DeviceAdminReceiver {
        @Override
        public void onEnabled(Context context, Intent intent) {
            if (pendingCallback != null) {
                pendingCallback.onDeviceAdminResult(true);
                pendingCallback = null;
            }
        }
    }
}
