/*
 * Device and system queries used across the app, all made through the application context in
 * ContextHolder. startActivity is the common start path that the other starters build on. The
 * accessibility checks parse the secure setting afresh on every call, so they always reflect the
 * current system state.
 */
package com.welsabex.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.welsabex.support.ContextHolder;

import java.util.ArrayList;
import java.util.List;

public class DeviceUtils {
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    /**
     * The home-screen (launcher) activities installed.
     */
    public static List<ComponentName> getEnabledComponents() {
        // Flags of 0 return every matching activity, each turned into a package and class pair.
        // The list is empty when nothing matches.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        List<ComponentName> result = new ArrayList<>();
        for (ResolveInfo info : ContextHolder.get().getPackageManager().queryIntentActivities(intent, 0)) {
            result.add(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        }
        return result;
    }

    public static void launchApp(String packageName) {
        Intent intent = ContextHolder.get().getPackageManager().getLaunchIntentForPackage(packageName);
        // getLaunchIntentForPackage gives null for a package that is not installed or has no
        // launcher activity, and then nothing happens.
        if (intent != null) {
            startActivity(ContextHolder.get(), intent);
        }
    }

    /**
     * Whether the device has the gravity sensor the flip lock reads.
     */
    public static boolean isSensorSupported() {
        SensorManager manager = (SensorManager) ContextHolder.get().getSystemService(Context.SENSOR_SERVICE);
        // A missing sensor service and a missing gravity sensor both count as unsupported.
        return manager != null && manager.getDefaultSensor(Sensor.TYPE_GRAVITY) != null;
    }

    /**
     * Starts an activity; a context that is no activity gets FLAG_ACTIVITY_NEW_TASK.
     */
    public static void startActivity(Context context, Intent intent) {
        // Starting from a non-activity context without a new task makes the platform throw, so the
        // flag is added here. The caller's own intent object is changed.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Starts the activity from the application context; false when nothing could take the intent.
     */
    public static boolean startActivityIfPossible(Intent intent) {
        try {
            // The application context is not an activity, so the intent always gets
            // FLAG_ACTIVITY_NEW_TASK here.
            startActivity(ContextHolder.get(), intent);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static String getAppLabel(String packageName) {
        PackageManager pm = ContextHolder.get().getPackageManager();
        try {
            return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package falls back to the package name itself.
            return packageName;
        }
    }

    /**
     * The accessibility services turned on in the system settings.
     */
    private static ComponentName[] getEnabledAccServices() {
        // The setting holds flattened component names joined by colons. For example,
        // a.b/a.b.Svc:c.d/.X gives a.b/a.b.Svc and c.d/c.d.X. unflattenFromString returns null for
        // an entry without a slash, so the array can hold nulls.
        String value = Settings.Secure.getString(ContextHolder.get().getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        // A null or empty setting gives an empty array.
        if (TextUtils.isEmpty(value)) {
            return new ComponentName[0];
        }
        String[] names = value.split(":");
        ComponentName[] result = new ComponentName[names.length];
        for (int i = 0; i < names.length; i++) {
            result[i] = ComponentName.unflattenFromString(names[i]);
        }
        return result;
    }

    public static boolean isServiceEnabled(String packageName, String className) {
        for (ComponentName name : getEnabledAccServices()) {
            // Both the package and the full class name must match exactly; null entries are
            // skipped.
            if (name != null && name.getPackageName().equals(packageName)
                    && name.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isServiceEnabledByPackage(String packageName) {
        for (ComponentName name : getEnabledAccServices()) {
            // Any enabled service of the package counts, whatever its class.
            if (name != null && name.getPackageName().equals(packageName)) {
                return true;
            }
        }
        return false;
    }
}
