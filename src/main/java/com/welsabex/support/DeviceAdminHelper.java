/*
 * Wraps DevicePolicyManager for the app's own AdminReceiver component. It checks whether that
 * admin is active, asks the system to activate it, locks the screen through it, and drops it
 * before uninstalling. requestAdmin reports the outcome only when started from a BaseActivity with
 * a callback, by hooking that activity's result listeners.
 */
package com.welsabex.support;

import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.welsabex.baseui.BaseActivity;

/**
 * Device admin, which locks the screen below Android P (no accessibility lock action there).
 */
public class DeviceAdminHelper {

    public interface Callback {
        void onDeviceAdminResult(boolean success);
    }

    /**
     * This request code ties the system screen's result back to the listener added in
     * requestAdmin.
     */
    private static final int REQUEST_ADMIN = 0x7ad;

    private static ComponentName admin(Context context) {
        return new ComponentName(context, AdminReceiver.class);
    }

    private static DevicePolicyManager manager(Context context) {
        return (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
    }

    public static boolean isEnabled(Context context) {
        return manager(context).isAdminActive(admin(context));
    }

    /**
     * Opens the system screen that enables device admin. From a screen, the callback gets the
     * result when the system screen returns.
     */
    public static void requestAdmin(Context context, final Callback callback) {
        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN)
                .putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, admin(context))
                .putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, context.getString(R.string.device_admin_explanation));
        // Without a callback or a BaseActivity there is no result to deliver, so the system screen
        // is started in a new task, which a non-activity context needs.
        if (callback != null && context instanceof BaseActivity) {
            final BaseActivity activity = (BaseActivity) context;
            activity.addListener(new BaseActivity.ActivityListener() {
                @Override
                protected void onActivityResult(int requestCode, int resultCode, Intent data) {
                    if (requestCode == REQUEST_ADMIN) {
                        // The listener removes itself on the first matching result, so a later
                        // request adds a fresh listener; results with other codes leave it in
                        // place.
                        activity.removeListener(this);
                        // The callback gets the admin state read afterwards, not the screen's
                        // result code.
                        callback.onDeviceAdminResult(isEnabled(activity));
                    }
                }
            });
            activity.startActivityForResult(intent, REQUEST_ADMIN);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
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
            // Admin is removed only when it is active, and the uninstall screen opens either way.
            manager(context).removeActiveAdmin(admin(context));
        }
        context.startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + context.getPackageName()))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static class AdminReceiver extends DeviceAdminReceiver {
    }
}
