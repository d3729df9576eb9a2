/*
 * Holds the app's persisted settings as static typed preferences, each with a storage key and a
 * default, plus a singleton that keeps the two excluded-app lists parsed from their JSON
 * preferences. The lock count and use time are daily counters tied to the date in lockSaveDate.
 * Reading either one on a day other than the stored date runs the rollover, which reports the old
 * day's figures, resets both counters to zero and stamps the new date. The screen, Home and sensor
 * switches post a feature event whenever they are set to true.
 */
package com.pw.screenclicker.core;

import android.text.TextUtils;

import com.pw.screenclicker.MyApplication;
import com.pw.screenclicker.R;
import com.welsabex.baseui.AppWrapper;
import com.welsabex.support.BooleanPreference;
import com.welsabex.support.EventBus;
import com.welsabex.support.FeatureEnabledEvent;
import com.welsabex.support.IntPreference;
import com.welsabex.support.LicenseUtils;
import com.welsabex.support.LockCountEvent;
import com.welsabex.support.LongPreference;
import com.welsabex.support.Preference;
import com.welsabex.support.StringPreference;
import com.welsabex.support.TimeSource;
import com.welsabex.support.UserRecordTable;
import com.welsabex.support.UserTypeEvent;
import com.welsabex.support.licensing.model.LicenseInfo;
import com.welsabex.utils.DateUtils;

import java.util.Date;
import java.util.List;

public class AppSettings {
    public static final Preference<Boolean> autoRun = new BooleanPreference("AUTO_RUN", true);
    public static final Preference<Boolean> excludeFromRecents = new BooleanPreference("EXCLUDE_FROM_RECENTS", false);
    public static final Preference<Boolean> shareEnabled = new BooleanPreference("SP_SHARED", false);
    public static final Preference<Integer> lockCount = new IntPreference("SP_LOCK_COUNT", 0);
    public static final Preference<Long> useTime = new LongPreference("SP_USE_TIME", 0L);
    public static final Preference<String> excludeAppsJson = new StringPreference("SP_EXCLUDE_APPS", "[]");
    public static final Preference<String> excludeSensorAppsJson = new StringPreference("SP_EXCLUDE_SENSOR_APPS", "[]");
    /**
     * Only set(true) posts the event, and each such call posts it again, even when the value was
     * already true.
     */
    public static final Preference<Boolean> enableScreen = new BooleanPreference("SP_ENABLE_SCREEN", false) {
        @Override
        public void set(Boolean enabled) {
            super.set(enabled);
            if (enabled) {
                EventBus.post(new FeatureEnabledEvent("点击屏幕"));
            }
        }
    };
    public static final Preference<Integer> screenDelay = new IntPreference("SP_SCREEN_DELAY", 400);
    public static final Preference<Integer> screenClicks = new IntPreference("SP_SCREEN_CLICKS", 2);
    public static final Preference<Boolean> screenCancel = new BooleanPreference("SP_SCREEN_CANCEL", false);
    public static final Preference<Boolean> onlyLauncher = new BooleanPreference("SP_ONLY_LAUNCHER", true);
    public static final Preference<Boolean> sensorOnlyLauncher = new BooleanPreference("SP_SENSOR_ONLY_LAUNCHER", false);
    public static final Preference<Boolean> sensorCancel = new BooleanPreference("SP_SENSOR_CANCEL", true);
    /**
     * An empty value means no day has been recorded yet; the rollover then resets the counters
     * without reporting anything.
     */
    private static final Preference<String> lockSaveDate = new StringPreference("SP_LOCK_SAVE_DATE", "");
    public static final Preference<Boolean> enableHome = new BooleanPreference("SP_ENABLE_HOME", false) {
        @Override
        public void set(Boolean enabled) {
            super.set(enabled);
            if (enabled) {
                EventBus.post(new FeatureEnabledEvent("点击Home键"));
            }
        }
    };
    public static final Preference<Integer> homeDelay = new IntPreference("SP_HOME_DELAY", 400);
    public static final Preference<Integer> homeClicks = new IntPreference("SP_HOME_CLICKS", 2);
    public static final Preference<Boolean> showShortcut = new BooleanPreference("SP_SHOW_SHORTCUT", false);
    public static final Preference<Boolean> enableSensor = new BooleanPreference("SP_ENABLE_SENSOR", false) {
        @Override
        public void set(Boolean enabled) {
            super.set(enabled);
            if (enabled) {
                EventBus.post(new FeatureEnabledEvent("翻转手机"));
            }
        }
    };
    public static final Preference<Integer> sensorAngle = new IntPreference("SP_SENSOR_ANGLE", -5);
    public static final Preference<Integer> sensorMode = new IntPreference("SP_SENSOR_MODE", 0);
    public static final Preference<Integer> sensorTime = new IntPreference("SP_SENSOR_TIME", 0);
    /**
     * Static fields initialise in textual order, so this instance is built after excludeAppsJson
     * and excludeSensorAppsJson exist. Moving it above them would make its field initialisers read
     * null preferences.
     */
    private static AppSettings instance = new AppSettings();
    /**
     * Parsed once, when the singleton is created; later changes go through the setters, which
     * update this list and the JSON preference together.
     */
    public List<AppWrapper> excludedApps = AppWrapper.json2list(excludeAppsJson.get());
    public List<AppWrapper> excludedSensorApps = AppWrapper.json2list(excludeSensorAppsJson.get());

    private AppSettings() {
    }

    // Reports the previous day's statistics and resets the daily counters
    private void checkDateRollover() {
        // Reporting happens only when a stored date exists and differs from today. The reset below
        // runs in every case, including the first run, when the stored date is empty.
        String today = DateUtils.format(new Date(TimeSource.instance.currentMillis()), "yyyy-MM-dd");
        if (!TextUtils.isEmpty(lockSaveDate.get()) && !lockSaveDate.get().equals(today)) {
            EventBus.post(new LockCountEvent(lockCount.get()));
            LicenseInfo licenseInfo = LicenseUtils.getLicenseInfo();
            // The user counts as free when there is no license, or when the license is neither
            // paid nor grants lifetime access; otherwise the user counts as paid.
            if (licenseInfo == null || (!LicenseUtils.isPaidLicense(licenseInfo) && !LicenseUtils.hasLifetimeAccess())) {
                EventBus.post(new UserTypeEvent("免费版用户"));
            } else {
                EventBus.post(new UserTypeEvent("付费版用户"));
            }
        }
        lockSaveDate.set(DateUtils.today());
        lockCount.set(Integer.valueOf(0));
        useTime.set(0L);
        MyApplication.getInstance().refreshState();
    }

    public static AppSettings getInstance() {
        return instance;
    }

    /**
     * Looks the mode up in the parallel sensor_mode_values and sensor_mode_entries arrays and
     * returns the entry at the matching index; a mode with no match falls back to the second
     * entry.
     */
    public static String getModeName(int mode) {
        int[] values = MyApplication.getInstance().getResources().getIntArray(R.array.sensor_mode_values);
        String[] entries = MyApplication.getInstance().getResources().getStringArray(R.array.sensor_mode_entries);
        for (int i = 0; i < values.length; i++) {
            if (values[i] == mode) {
                return entries[i];
            }
        }
        return entries[1];
    }

    public void addLockCount() {
        // Reads through getLockCount, so on a new day the rollover first resets the count and this
        // call stores 1 rather than yesterday's total plus one.
        lockCount.set(Integer.valueOf(getLockCount() + 1));
        // A failure while recording usage is ignored, so the preference update above still stands.
        try {
            UserRecordTable.addUsage(1, 0L);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public void addUseTime(long millis) {
        // As in addLockCount, a new day resets the stored time first, so only the millis passed
        // here are kept.
        useTime.set(getUseTime() + millis);
        try {
            UserRecordTable.addUsage(0, millis);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Returns the live in-memory list; changes made to it are not written back unless the list is
     * passed to setExcludedApps.
     */
    public List<AppWrapper> getExcludedApps() {
        return this.excludedApps;
    }

    public List<AppWrapper> getExcludedSensorApps() {
        return this.excludedSensorApps;
    }

    public int getLockCount() {
        // The stored count is valid only for the stored date; any other date triggers the
        // rollover, and this method reports zero for today.
        if (DateUtils.today().equals(lockSaveDate.get())) {
            return lockCount.get().intValue();
        }
        checkDateRollover();
        return 0;
    }

    public long getUseTime() {
        if (DateUtils.today().equals(lockSaveDate.get())) {
            return useTime.get();
        }
        checkDateRollover();
        return 0;
    }

    /**
     * Writes the JSON first and then swaps the in-memory reference, so getExcludedApps returns
     * this same list object afterwards.
     */
    public void setExcludedApps(List<AppWrapper> list) {
        excludeAppsJson.set(AppWrapper.list2json(list));
        this.excludedApps = list;
    }

    public void setExcludedSensorApps(List<AppWrapper> list) {
        excludeSensorAppsJson.set(AppWrapper.list2json(list));
        this.excludedSensorApps = list;
    }
}
