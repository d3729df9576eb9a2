/*
 * Launcher entry that reads its target class from its own manifest meta-data, starts that class
 * and then finishes itself. It also hides or shows the app's tasks in the recents list.
 */
package com.welsabex.support.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

/**
 * The launcher entry: opens the screen named by its "main_activity" meta-data and closes.
 */
public class LauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // GET_META_DATA is needed, otherwise info.metaData is not filled in.
            ActivityInfo info = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
            startActivity(new Intent().setClassName(this, info.metaData.getString("main_activity")));
        } catch (PackageManager.NameNotFoundException e) {
        }
        // Runs on both paths, so the entry never stays on screen, even when the lookup fails.
        finish();
    }

    /**
     * Shows or hides the app's tasks in the recents list.
     */
    public static void applyExcludeFromRecents(Context context, boolean exclude) {
        // getAppTasks only exists from API 21, so older systems are left as they are.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.AppTask task : am.getAppTasks()) {
            task.setExcludeFromRecents(exclude);
        }
    }
}
