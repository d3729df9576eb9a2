/*
 * Holds process-wide state: a static instance, the context handed to ContextHolder, and a list of
 * live activities kept by lifecycle callbacks. The settings screens call it to check and request
 * the accessibility permission. Both the permission provider and hasOtherAppsPermission tie that
 * permission to MyAccessibilityService by class name, so the two must name the same service.
 * exitApplication finishes every tracked activity and stops MainService, while exitProcess kills
 * the process outright.
 */
package com.pw.screenclicker;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.pw.screenclicker.service.MainService;
import com.pw.screenclicker.service.MyAccessibilityService;
import com.welsabex.support.ContextHolder;
import com.welsabex.support.SettingsObserver;
import com.welsabex.support.accservice.AccServiceUtils;
import com.welsabex.support.permission.ServicePermissionActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MyApplication extends Application {
    private static MyApplication instance;
    /** The app's open screens, which exitApplication closes. */
    private final List<Activity> activities = new CopyOnWriteArrayList<>();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance and ContextHolder are set first so that the code below, and any later caller of
        // getInstance, finds them; before onCreate, getInstance returns null.
        instance = this;
        ContextHolder.set(this);
        ServicePermissionActivity.setPermissionProvider(new ServicePermissionActivity.PermissionProvider() {
            @Override
            protected String[] getAccServiceNames() {
                return new String[]{MyAccessibilityService.class.getName()};
            }
        });
        // Only the created and destroyed callbacks act, so an activity stays in the list from its
        // creation until its destruction.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    /**
     * Ends the app: closes every screen and stops the service.
     */
    public void exitApplication() {
        // The copy-on-write list iterates over a snapshot, so removals made by onActivityDestroyed
        // during the loop do not disturb it. finish only asks each screen to close, and the
        // process keeps running.
        for (Activity activity : activities) {
            activity.finish();
        }
        stopService(new Intent(this, MainService.class));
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

    /**
     * Locking in other apps than the launcher needs to know the current app, which the
     * accessibility service tells.
     */
    public boolean hasOtherAppsPermission() {
        return AccServiceUtils.isAccServiceEnabled(new String[]{MyAccessibilityService.class.getName()});
    }

    public void requestOtherAppsPermission(Activity activity) {
        AccServiceUtils.requestEnable(activity);
    }
}
