/*
 * Robolectric tests across several settings screens: home key, general, widget, flip sensor and
 * history. Each test builds its activity, drives ItemView rows by clicking them or by picking from
 * the list dialog they open, and checks AppSettings and the row description text. Several tests
 * then start the service through ServiceRig and check which global lock actions it performs. grant
 * comes from MainActivityTest and sets permission state; idle comes from ServiceRig and advances
 * the main looper. A rig is stopped after each test only if that test started one.
 */
package com.pw.screenclicker.activity;

import static android.accessibilityservice.AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN;
import static com.pw.screenclicker.activity.MainActivityTest.grant;
import static com.pw.screenclicker.service.ServiceRig.APP;
import static com.pw.screenclicker.service.ServiceRig.LAUNCHER;
import static com.pw.screenclicker.service.ServiceRig.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.pw.screenclicker.R;
import com.pw.screenclicker.core.AppSettings;
import com.pw.screenclicker.service.ServiceRig;
import com.welsabex.baseui.widget.ItemView;
import com.welsabex.support.UserRecord;
import com.welsabex.support.TimeSource;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceRig rig;

    @After
    public void stop() {
        // Only some tests create a rig, so the others leave this null.
        if (rig != null) rig.stop();
    }

    /**
     * An ItemView row is not itself a CompoundButton, so its state is read from the switch_button
     * child.
     */
    private static boolean checked(ItemView item) {
        return ((CompoundButton) item.findViewById(R.id.switch_button)).isChecked();
    }

    private static String des(ItemView item) {
        return ((TextView) item.findViewById(R.id.tv_des)).getText().toString();
    }

    /** Clicks the row, then the option at position in the drop-down it opens. */
    private static void pick(ItemView item, int position) {
        // Runs pending main-looper work before the click, so earlier picks have settled before
        // this row opens its dialog.
        idle(0);
        item.performClick();
        // This drop-down is a plain dialog holding a ListView with id list, so it is found through
        // ShadowDialog rather than as an AlertDialog list.
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void homeSettingsStorePicksAndWaitForTheAdmin() {
        // Starts with the last grant flag off. The test turns that flag on only just before the
        // successful result further down.
        grant(true, true, false);
        SettingsHomeActivity screen = Robolectric.buildActivity(SettingsHomeActivity.class).setup().get();
        assertEquals("连按 2 次锁屏", des(screen.mItemClicks));
        assertEquals("中等", des(screen.mItemSpeed));

        // Position 2 of the clicks list stores 4 presses, and position 0 of the speed list stores
        // 300 ms. Each row's description follows its pick.
        pick(screen.mItemClicks, 2);
        assertEquals(4, (int) AppSettings.homeClicks.get());
        assertEquals("4次", des(screen.mItemClicks));
        pick(screen.mItemSpeed, 0);
        assertEquals(300, (int) AppSettings.homeDelay.get());
        assertEquals("快", des(screen.mItemSpeed));

        // Turning the feature on first starts an activity for result. The switch and the stored
        // setting stay off until that result comes back.
        screen.mItemEnable.performClick();
        assertFalse(checked(screen.mItemEnable));
        assertFalse(AppSettings.enableHome.get());
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        // A cancelled result leaves the feature off.
        shadowOf(screen).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertFalse(AppSettings.enableHome.get());
        screen.mItemEnable.performClick();
        request = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Only the full grant, followed by an OK result and a looper pass, turns the switch and
        // the setting on.
        grant(true, true, true);
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, null);
        idle(0);
        assertTrue(checked(screen.mItemEnable));
        assertTrue(AppSettings.enableHome.get());
    }

    @Test
    public void settingsStoreAutoStartAndHideTheTasks() {
        // Registers one app task, so the exclude-from-recents row has a task whose flag the last
        // assert can read.
        ActivityManager.AppTask task = ShadowAppTask.newInstance();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setAppTasks(Arrays.asList(task));
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertTrue(checked(screen.mItemAutoStart));

        screen.mItemAutoStart.performClick();
        assertFalse(AppSettings.autoRun.get());
        screen.mItemIncludeFromRecents.performClick();
        assertTrue(AppSettings.excludeFromRecents.get());
        assertTrue(shadowOf(task).isExcludedFromRecents());
    }

    @Test
    public void widgetSwitchShowsTheLockShortcutWhichLocks() {
        PackageManager pm = app.getPackageManager();
        // The lock shortcut is the LockScreenActivity component. The widget switch turns its
        // enabled state on and off in the package manager.
        ComponentName shortcut = new ComponentName(app, LockScreenActivity.class);
        SettingsWidgetActivity screen = Robolectric.buildActivity(SettingsWidgetActivity.class).setup().get();
        screen.mItemEnable.performClick();
        assertTrue(AppSettings.showShortcut.get());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(shortcut));

        rig = new ServiceRig().connectAccessibility().start();
        // The shortcut activity finishes at once and starts a service. The test hands that start
        // intent to the rig as a command, which yields exactly one lock-screen global action.
        assertTrue(Robolectric.buildActivity(LockScreenActivity.class).setup().get().isFinishing());
        rig.command(shadowOf(app).getNextStartedService());
        assertEquals(Collections.singletonList(GLOBAL_ACTION_LOCK_SCREEN), rig.globalActions());

        screen.mItemEnable.performClick();
        assertFalse(AppSettings.showShortcut.get());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(shortcut));
    }

    @Test
    public void flipSettingsDriveTheFlipDetector() {
        // Grants everything and adds a gravity sensor before the screen is built, so the flip
        // detector has a sensor to listen to once the service starts.
        grant(true, true, true);
        Sensor gravity = ShadowSensor.newInstance(Sensor.TYPE_GRAVITY);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(gravity);
        SettingsSensorActivity screen = Robolectric.buildActivity(SettingsSensorActivity.class).setup().get();
        ItemView mode = (ItemView) screen.findViewById(R.id.item_mode);
        ItemView angle = (ItemView) screen.findViewById(R.id.item_angle);
        ItemView delay = (ItemView) screen.findViewById(R.id.item_delay);
        assertEquals("屏幕朝下", des(mode));

        // After these picks and toggles, the asserts show mode 1, angle option 2 stored as -7,
        // delay option 1 stored as 500 ms, cancel off and launcher-only on.
        screen.findViewById(R.id.item_enable).performClick();
        pick(mode, 1);
        pick(angle, 2);
        pick(delay, 1);
        screen.findViewById(R.id.item_cancel).performClick();
        screen.findViewById(R.id.item_only_launcher).performClick();
        assertEquals("手机倒置", des(mode));
        assertEquals("一般", des(angle));
        assertEquals("0.5秒", des(delay));
        assertTrue(AppSettings.enableSensor.get());
        assertEquals(Arrays.asList(1, -7, 500), Arrays.asList(AppSettings.sensorMode.get(), AppSettings.sensorAngle.get(), AppSettings.sensorTime.get()));
        assertEquals(Arrays.asList(false, true), Arrays.asList(AppSettings.sensorCancel.get(), AppSettings.sensorOnlyLauncher.get()));

        rig = new ServiceRig().connectAccessibility().start();
        // Only the y value of upsideDown, -8, lies beyond the stored -7. tilted sits at -6, even
        // though its negative z points the face down, and upright has y at 9.8.
        SensorEvent upsideDown = SensorEventBuilder.newBuilder().setSensor(gravity).setValues(new float[]{0f, -8f, 9.8f}).build();
        SensorEvent tilted = SensorEventBuilder.newBuilder().setSensor(gravity).setValues(new float[]{0f, -6f, -9.8f}).build();
        SensorEvent upright = SensorEventBuilder.newBuilder().setSensor(gravity).setValues(new float[]{0f, 9.8f, 0f}).build();
        // Only on the launcher
        rig.window(APP, ".Main");
        // This flip happens while another app is in front, so launcher-only blocks it. The upright
        // event then resets the position before the launcher window is reported.
        shadowOf(sensors).sendSensorEventToListeners(upsideDown);
        idle(1000);
        shadowOf(sensors).sendSensorEventToListeners(upright);
        rig.window(LAUNCHER, ".Launcher");
        // Above the angle (and face down, which the mode ignores)
        shadowOf(sensors).sendSensorEventToListeners(tilted);
        idle(1000);
        assertEquals(Collections.emptyList(), rig.globalActions());
        // Upside down: locked after the delay, with no cancel window
        shadowOf(sensors).sendSensorEventToListeners(upsideDown);
        // With a 500 ms delay and the cancel window off, 600 ms is enough for exactly one lock.
        idle(600);
        assertEquals(Collections.singletonList(GLOBAL_ACTION_LOCK_SCREEN), rig.globalActions());
    }

    @Test
    public void historyShowsTheRecordedDays() {
        // The fake clock starts one day back, so the first lock and the 45 s of use land on
        // yesterday's record. Moving the clock one day forward puts the next values on today's
        // record.
        final long[] now = {System.currentTimeMillis() - 24L * 60 * 60 * 1000};
        TimeSource real = TimeSource.instance;
        // TimeSource.instance is static, so the real clock is restored in finally for the tests
        // that follow.
        TimeSource.instance = new TimeSource() {
            @Override
            public long currentMillis() {
                return now[0];
            }
        };
        try {
            AppSettings.getInstance().addLockCount();
            AppSettings.getInstance().addUseTime(45000);
            now[0] += 24L * 60 * 60 * 1000;
            AppSettings.getInstance().addLockCount();
            AppSettings.getInstance().addLockCount();
            AppSettings.getInstance().addUseTime(3725000);
            // Rows are listed newest first. 3725000 ms is 62 min 5 s and is shown as 1 hour 2
            // minutes with the seconds dropped, while 45000 ms is shown as 45 seconds.
            HistoryDataActivity screen = Robolectric.buildActivity(HistoryDataActivity.class).setup().get();
            ListView list = (ListView) screen.findViewById(R.id.lv_history);
            assertEquals(2, list.getCount());
            // Today's row is matched against the date from UserRecord.currentTime formatted as
            // yyyy-MM-dd. Yesterday's row is checked only by its suffix.
            String today = com.welsabex.utils.DateUtils.format(new java.util.Date(UserRecord.currentTime()), "yyyy-MM-dd");
            assertEquals(today + "\n锁屏 2 次，亮屏 1小时2分钟", list.getItemAtPosition(0));
            assertTrue(((String) list.getItemAtPosition(1)).endsWith("\n锁屏 1 次，亮屏 45秒"));
        } finally {
            TimeSource.instance = real;
        }
    }
}
