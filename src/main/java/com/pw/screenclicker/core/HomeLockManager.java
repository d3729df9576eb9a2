/*
 * Detects repeated Home key presses through the close-system-dialogs broadcast whose reason is
 * "homekey", and requests a lock once the configured number of presses land within the delay
 * window. Through onAppChanged it also tracks the last two distinct foreground packages and the
 * time the launcher last came up, so checkLastApp can relaunch the app that was showing before
 * Home. start must run first, because it registers the receiver and creates the handler and the
 * package list; stop unregisters the receiver. Presses are ignored while disabled.
 */
package com.pw.screenclicker.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import com.pw.screenclicker.service.MainService;
import com.welsabex.support.AppChangeListener;
import com.welsabex.utils.DeviceUtils;

import java.util.LinkedList;

public class HomeLockManager extends BroadcastReceiver implements AppChangeListener {

    private Handler handler;
    private boolean enabled = false;
    private MainService service;
    private long lastHomeTime;
    private LinkedList<String> recentPackages;
    private String homePackage;
    /**
     * True while no press sequence is open, which lets the first press count regardless of how
     * long ago the previous one was.
     */
    private boolean clickReady = true;
    private long lastClickTime;
    private int clickCount = 0;
    /**
     * Runs either at once, when the last press completes the count, or after the delay. It locks
     * only when the count equals homeClicks exactly, then reopens for a new sequence.
     */
    private Runnable clickResetTask = new Runnable() {
        @Override
        public void run() {
            if (clickCount == AppSettings.homeClicks.get()) {
                service.requestLock(1);
            }
            clickCount = 0;
            clickReady = true;
        }
    };

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            String reason = intent.getStringExtra("reason");
            if (reason != null && reason.equals("homekey")) {
                onHomeKeyPressed();
            }
        }
    }

    private void onHomeKeyPressed() {
        if (!enabled) {
            return;
        }
        long now = System.currentTimeMillis();
        long previousClickTime = this.lastClickTime;
        // If the clock has moved back past the stored time, the last press is treated as 100 ms
        // ago, so the repeat filter below lets this press through.
        if (previousClickTime > now) {
            previousClickTime = now - 100;
        }
        this.lastClickTime = previousClickTime;
        // Ignore repeated broadcasts of the same key press
        if (now - this.lastClickTime < 100) {
            return;
        }
        int delay = AppSettings.homeDelay.get();
        // Example with the defaults of 400 ms and 2 presses: a first press counts 1 and schedules
        // the reset for 400 ms later. A second press 250 ms after it counts 2, runs the task at
        // once and requests lock reason 1.
        if (now - this.lastClickTime < delay || this.clickReady) {
            this.clickReady = false;
            this.clickCount++;
            this.handler.removeCallbacks(this.clickResetTask);
            if (this.clickCount == AppSettings.homeClicks.get()) {
                this.clickResetTask.run();
            } else {
                this.handler.postDelayed(this.clickResetTask, delay);
            }
            this.lastClickTime = now;
        }
    }

    @Override
    public void onAppChanged(String pkgName, String activityClassName) {
        // Skips null, this app's own package and a repeat of the newest entry, so the list holds
        // the last two distinct foreground packages.
        if (pkgName == null || pkgName.equals(this.service.getPackageName())
                || !recentPackages.isEmpty() && pkgName.equals(recentPackages.getLast())) {
            return;
        }

        if (pkgName.equals(this.homePackage)) {
            this.lastHomeTime = System.currentTimeMillis();
        }
        this.recentPackages.add(pkgName);
        while (this.recentPackages.size() > 2) {
            this.recentPackages.removeFirst();
        }
    }

    private String resolveHomePackage() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        return this.service.getPackageManager().resolveActivity(intent, 0).activityInfo.packageName;
    }

    public void start(MainService service) {
        this.service = service;
        service.registerReceiver(this, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        this.handler = new Handler();
        this.homePackage = resolveHomePackage();
        this.recentPackages = new LinkedList<>();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void checkLastApp() {
        if (this.recentPackages.size() == 0) {
            return;
        }

        homePackage = resolveHomePackage();
        // Acts only within 2000 ms of the launcher coming to the front. If the newest package is
        // the launcher, the one before it is used, and that package is launched only when it is
        // not the launcher.
        if (System.currentTimeMillis() - this.lastHomeTime > 2000) {
            return;
        }
        String last = this.recentPackages.getLast();
        if (last == null || last.equals(this.homePackage)) {
            if(this.recentPackages.size() >= 2){
                last = this.recentPackages.get(this.recentPackages.size() - 2);
            }
        }
        if (last != null && !last.equals(this.homePackage)) {
            DeviceUtils.launchApp(last);
        }
    }

    public void stop() {
        setEnabled(false);
        this.service.unregisterReceiver(this);
    }

    public void onScreenOff() {

    }

    public void onScreenOn() {

    }

    public void onUserPresent() {

    }
}
