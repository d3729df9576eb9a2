/*
 * Forwards each getter and setter to one AppSettings preference, so reads always see the stored
 * value and writes go straight to it. One eagerly built instance serves all callers.
 */
package com.pw.screenclicker.core;

/**
 * The older screens' view of AppSettings' preferences; it stores nothing of its own. The click
 * time is in milliseconds, as the tap detector reads it.
 */
public class SettingsManager {
    private static final SettingsManager instance = new SettingsManager();

    public static SettingsManager getInstance() {
        return instance;
    }

    public int getClickCount() {
        return AppSettings.screenClicks.get();
    }

    public void setClickCount(int clicks) {
        AppSettings.screenClicks.set(clicks);
    }

    public int getClickTime() {
        return AppSettings.screenDelay.get();
    }

    /**
     * Callers pass milliseconds; ClickTimeListener, for example, stores 300 for 0.3 s.
     */
    public void setClickTime(int millis) {
        AppSettings.screenDelay.set(millis);
    }

    public boolean isAutoRun() {
        return AppSettings.autoRun.get();
    }

    public void setAutoRun(boolean autoRun) {
        AppSettings.autoRun.set(autoRun);
    }

    public boolean isOnlyLauncher() {
        return AppSettings.onlyLauncher.get();
    }

    public void setOnlyLauncher(boolean onlyLauncher) {
        AppSettings.onlyLauncher.set(onlyLauncher);
    }
}
