package com.welsabex.support;

import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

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

    /**
     * Gives up device admin (the system refuses to uninstall an active admin), then opens the
     * system's uninstall screen for this app.
     */
    public static void uninstall(Context context) {
        if (isEnabled(context)) {
            manager(context).removeActiveAdmin(admin(context));
        }
        context.startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + context.getPackageName()))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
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
