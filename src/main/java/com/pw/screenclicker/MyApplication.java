package com.pw.screenclicker;

import android.app.Application;

import com.welsabex.support.ContextHolder;
import com.welsabex.support.SettingsObserver;
import com.welsabex.support.permission.ServicePermissionActivity;

public class MyApplication extends Application {
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ContextHolder.set(this);
        ServicePermissionActivity.setPermissionProvider(new ServicePermissionActivity.PermissionProvider() {
            @Override
            protected String[] getAccServiceNames() {
                return new String[]{"com.pw.screenclicker.service.MyAccessibilityService"};
            }
        });
    }

    /**
     * Tells the SettingsObserver listeners that the stored data changed (the daily counters were
     * reset). May be called from any thread.
     */
    public void refreshState() {
        SettingsObserver.notifyDataChanged();
    }

    /**
     * Ends the app's process.
     */
    public void exitProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
