/*
 * Robolectric tests of AppSettings' daily counters, day records, change listeners and excluded-app
 * storage. Clock extends TimeSource and is installed as TimeSource.instance when a test has to
 * step between days. The real instance is saved when the test object is created and restored after
 * each test. events() collects the messages logged under the EventBus tag, which is how the tests
 * observe posted events.
 */
package com.pw.screenclicker.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welsabex.baseui.AppWrapper;
import com.welsabex.support.TimeSource;
import com.welsabex.support.UserRecord;
import com.welsabex.support.UserRecordTable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {
    private static final long DAY = 24L * 60 * 60 * 1000;

    /** A clock that the test moves. */
    static class Clock extends TimeSource {
        /**
         * Noon keeps each whole-day step well inside its date, even when a day is an hour longer
         * or shorter.
         */
        long now = new GregorianCalendar(2024, Calendar.JUNE, 15, 12, 0).getTimeInMillis();

        @Override
        public long currentMillis() {
            return now;
        }
    }

    /**
     * Captured before any test replaces the static clock, so restoreClock can put it back.
     */
    private final TimeSource realClock = TimeSource.instance;

    @After
    public void restoreClock() {
        TimeSource.instance = realClock;
    }

    private static List<String> events() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventBus")) {
            events.add(item.msg);
        }
        return events;
    }

    @Test
    public void countingRaisesTodayAndItsOneRow() {
        AppSettings settings = AppSettings.getInstance();
        settings.addLockCount();
        settings.addLockCount();
        settings.addUseTime(5000);

        assertEquals(2, settings.getLockCount());
        assertEquals(5000, settings.getUseTime());
        long today = UserRecord.currentTime();
        // The half-open range from today to today + DAY holds exactly today's row, which carries
        // both counters.
        List<UserRecord> rows = UserRecordTable.queryRange(today, today + DAY);
        assertEquals(1, rows.size());
        assertEquals(2, rows.get(0).lockCount);
        assertEquals(5000, rows.get(0).useTime);
    }

    @Test
    public void queryRangeIsHalfOpenAndNewestFirst() {
        Clock clock = new Clock();
        TimeSource.instance = clock;
        // today is taken before the clock moves back, so records land on today - 2 days, today - 1
        // day and today. The range ends at today exclusive, which leaves 2 rows, newest first, so
        // row 0 is today - DAY.
        long today = UserRecord.currentTime();
        clock.now -= 2 * DAY;
        AppSettings.getInstance().addLockCount();
        clock.now += DAY;
        AppSettings.getInstance().addLockCount();
        clock.now += DAY;
        AppSettings.getInstance().addLockCount();

        List<UserRecord> rows = UserRecordTable.queryRange(today - 2 * DAY, today);
        assertEquals(2, rows.size());
        assertTrue(rows.get(0).recordTime > rows.get(1).recordTime);
        assertEquals(today - DAY, rows.get(0).recordTime);
    }

    @Test
    public void newDayResetsCountersAndReportsYesterday() {
        Clock clock = new Clock();
        TimeSource.instance = clock;
        AppSettings settings = AppSettings.getInstance();
        // The first read only stamps the current day and posts nothing.
        assertEquals(0, settings.getLockCount());
        assertTrue("the first call only initialises", events().isEmpty());
        settings.addLockCount();
        settings.addLockCount();
        settings.addUseTime(700);

        // One day later, reading resets both the getters and the stored values to 0. It also posts
        // yesterday's count of 2, then a user-type event.
        clock.now += DAY;
        assertEquals(0, settings.getUseTime());
        assertEquals(0, settings.getLockCount());
        assertEquals(0, (int) AppSettings.lockCount.get());
        assertEquals(0L, (long) AppSettings.useTime.get());
        assertEquals(Arrays.asList("LockCountEvent(2)", "UserTypeEvent(免费版用户)"), events());
    }

    @Test
    public void setReachesListenersAndSwitchingOnPostsAnEvent() {
        final List<Object> heard = new ArrayList<>();
        TimeSource.Listener listener = new TimeSource.Listener() {
            @Override
            public void onSettingChanged(String key, Object value) {
                heard.add(key);
                heard.add(value);
            }
        };
        // The registered listener hears every set as a key/value pair in call order, including
        // enableHome set to false. It is unregistered in finally so later tests are not affected.
        TimeSource.register(listener);
        try {
            AppSettings.screenDelay.set(300);
            AppSettings.enableHome.set(false);
            AppSettings.enableScreen.set(true);
            AppSettings.enableHome.set(true);
            AppSettings.enableSensor.set(true);
        } finally {
            TimeSource.unregister(listener);
        }
        assertEquals(Arrays.<Object>asList("SP_SCREEN_DELAY", 300, "SP_ENABLE_HOME", false,
                "SP_ENABLE_SCREEN", true, "SP_ENABLE_HOME", true, "SP_ENABLE_SENSOR", true), heard);
        // Events are posted only when a feature is switched on, so the delay change and enableHome
        // false add none, leaving three events.
        assertEquals(Arrays.asList("FeatureEnabledEvent(点击屏幕)", "FeatureEnabledEvent(点击Home键)",
                "FeatureEnabledEvent(翻转手机)"), events());
    }

    @Test
    public void excludedAppsSurviveTheirJson() {
        // The round trip through the stored JSON keeps both the order and the package names.
        AppSettings.getInstance().setExcludedApps(Arrays.asList(new AppWrapper("com.a", "A"), new AppWrapper("com.b", "B")));

        List<AppWrapper> read = AppWrapper.json2list(AppSettings.excludeAppsJson.get());
        assertEquals(2, read.size());
        assertEquals("com.a", read.get(0).packageName);
        assertEquals("com.b", read.get(1).packageName);
    }
}
