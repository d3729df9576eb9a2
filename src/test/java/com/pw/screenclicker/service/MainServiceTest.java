/*
 * Robolectric tests of MainService's lock triggers, driven through ServiceRig: screen taps,
 * home-key presses, gravity-sensor flips and widget commands. Each test enables a feature in
 * AppSettings, connects accessibility and starts the rig, and reports the foreground windows. It
 * then feeds input and advances the looper with idle. assertLocks checks that the list of
 * lock-screen global actions and the day's lock count agree, and the rig is stopped after each
 * test.
 */
package com.pw.screenclicker.service;

import static android.accessibilityservice.AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN;
import static com.pw.screenclicker.service.ServiceRig.APP;
import static com.pw.screenclicker.service.ServiceRig.LAUNCHER;
import static com.pw.screenclicker.service.ServiceRig.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Build;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.pw.screenclicker.activity.MainActivityTest;
import com.pw.screenclicker.core.AppSettings;
import com.welsabex.baseui.widget.FloatingView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MainServiceTest {
    private final ServiceRig rig = new ServiceRig();

    @After
    public void stop() {
        rig.stop();
    }

    private static int count() {
        return AppSettings.getInstance().getLockCount();
    }

    /**
     * Requiring both n actions and n counted locks catches a lock that is made without being
     * counted, and the reverse.
     */
    private void assertLocks(int n) {
        assertEquals(Collections.nCopies(n, GLOBAL_ACTION_LOCK_SCREEN), rig.globalActions());
        assertEquals(n, count());
    }

    @Test
    public void quickTapsOnTheLauncherLock() {
        AppSettings.enableScreen.set(true);
        rig.connectAccessibility().start();
        rig.window(LAUNCHER, ".Launcher");
        // Two quick taps on the launcher lock at once, since the cancel window is off. Taps 500 ms
        // apart are too far apart to join and do not lock.
        rig.tap();
        rig.tap();
        assertLocks(1);

        rig.tap();
        idle(500);
        rig.tap();
        idle(500);
        assertLocks(1);
    }

    @Test
    public void swipeUpOnTheCancelWindowStopsTheLock() {
        AppSettings.enableScreen.set(true);
        // With cancel on, the double tap shows a floating overlay instead of locking at once.
        AppSettings.screenCancel.set(true);
        rig.connectAccessibility().start();
        rig.window(LAUNCHER, ".Launcher");
        rig.tap();
        rig.tap();
        FloatingView overlay = rig.overlay(rig.service, "overlayWindow");
        assertTrue(overlay.isShowing());
        View cancel = overlay.getView();
        rig.touch(cancel, MotionEvent.ACTION_DOWN, 800);
        // Swipes up 40 dp from y 800, converting dp to pixels with the display density. Even after
        // 3000 ms this leaves no lock and hides the overlay.
        rig.touch(cancel, MotionEvent.ACTION_MOVE, 800 - 40 * cancel.getResources().getDisplayMetrics().density);
        idle(3000);
        assertLocks(0);
        assertFalse(overlay.isShowing());

        // A double tap with no swipe locks between 1400 and 1600 ms later, so the cancel window
        // ends within that span.
        rig.tap();
        rig.tap();
        idle(1400);
        assertLocks(0);
        idle(200);
        assertLocks(1);
    }

    /**
     * HomeLockManager times presses on the wall clock: it drops one within 100 ms of the last, and
     * the tests set a wide homeDelay so a slow machine still joins the two presses.
     */
    private static void pauseBetweenPresses() throws InterruptedException {
        Thread.sleep(150);
    }

    @Test
    public void homePressesLockAndReopenTheAppLeft() throws Exception {
        AppSettings.enableHome.set(true);
        // A wide 2000 ms homeDelay lets two presses join. Reporting APP and then the launcher
        // makes APP the app that was left, and it is started again after the lock.
        AppSettings.homeDelay.set(2000);
        rig.connectAccessibility().start();
        rig.window(APP, ".Main");
        rig.window(LAUNCHER, ".Launcher");
        Intent home = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey");
        rig.app.sendBroadcast(home);
        idle(0);
        pauseBetweenPresses();
        assertLocks(0);
        rig.app.sendBroadcast(home);
        idle(0);
        assertLocks(1);
        Intent launched = shadowOf(rig.app).getNextStartedActivity();
        assertEquals(APP, launched.getComponent().getPackageName());
    }

    private Sensor addGravitySensor() {
        Sensor gravity = ShadowSensor.newInstance(Sensor.TYPE_GRAVITY);
        shadowOf(sensors()).addSensor(gravity);
        return gravity;
    }

    private SensorManager sensors() {
        return (SensorManager) rig.app.getSystemService(Context.SENSOR_SERVICE);
    }

    @Test
    public void faceDownLocksAfterTheSensorTimeAndRearmsWhenRaised() {
        Sensor gravity = addGravitySensor();
        AppSettings.enableSensor.set(true);
        AppSettings.sensorTime.set(500);
        AppSettings.sensorCancel.set(false);
        rig.connectAccessibility().start();
        rig.window(LAUNCHER, ".Launcher");
        ShadowSensorManager shadowSensors = shadowOf(sensors());
        // down has z at -9.8, the face-down direction, while up has z at 9.8.
        SensorEvent down = SensorEventBuilder.newBuilder().setSensor(gravity).setValues(new float[]{0f, 0f, -9.8f}).build();
        SensorEvent up = SensorEventBuilder.newBuilder().setSensor(gravity).setValues(new float[]{0f, 0f, 9.8f}).build();

        // The lock comes 500 ms after the flip: none at 400 ms, one at 600 ms. Staying face down
        // does not lock again, but raising the phone and then turning it down gives a second lock.
        shadowSensors.sendSensorEventToListeners(down);
        idle(400);
        assertLocks(0);
        idle(200);
        assertLocks(1);
        shadowSensors.sendSensorEventToListeners(down);
        idle(1000);
        assertLocks(1);
        shadowSensors.sendSensorEventToListeners(up);
        shadowSensors.sendSensorEventToListeners(down);
        idle(600);
        assertLocks(2);
    }

    @Test
    public void scrollCancelsAPendingTapLockAndWindowChangesReachTheService() {
        AppSettings.enableScreen.set(true);
        rig.connectAccessibility().start();
        rig.window(APP, ".Main");
        // A window event sets currentPackage, and sets currentActivity as the package, a slash,
        // then the package plus the class name.
        assertEquals(APP, rig.service.currentPackage);
        assertEquals(APP + "/" + APP + ".Main", rig.service.currentActivity);

        KeyguardManager keyguard = (KeyguardManager) rig.app.getSystemService(Context.KEYGUARD_SERVICE);
        shadowOf(keyguard).setinRestrictedInputMode(true);
        shadowOf(keyguard).setIsKeyguardSecure(false);
        rig.tap();
        rig.tap();
        // A scroll event during the delay cancels the pending lock. A later double tap with no
        // scroll locks within 500 ms.
        rig.event(AccessibilityEvent.TYPE_VIEW_SCROLLED, APP, "");
        idle(500);
        assertLocks(0);
        rig.tap();
        rig.tap();
        idle(500);
        assertLocks(1);
    }

    @Test
    public void freeLimitRefusesTheTwentyFirstLockUntilShared() throws Exception {
        rig.connectAccessibility().start();
        // Stamps today's date, so the day's rollover does not reset the count set below.
        count();
        // At a count of 20 the widget command is refused: the count stays 20 and a rejecting
        // dialog appears. Its positive button leads, 300 ms later, to a second dialog, whose
        // negative button leads to sharing.
        AppSettings.lockCount.set(20);
        Intent widget = WidgetIntents.createWidgetClickIntent(rig.app);
        rig.command(widget);
        assertEquals(20, count());

        AlertDialog reject = (AlertDialog) ShadowDialog.getLatestDialog();
        reject.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(300);
        AlertDialog unlock = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(reject, unlock);
        unlock.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(AppSettings.shareEnabled.get());
        // Picking a share target is what sets shareEnabled.
        ServiceRig.pickShareTarget(rig.app);
        assertTrue(AppSettings.shareEnabled.get());

        // After sharing, six commands give five locks and a count of 25. The sixth is refused
        // again and shows a new dialog.
        for (int i = 0; i < 6; i++) {
            rig.command(widget);
        }
        assertEquals(Collections.nCopies(5, GLOBAL_ACTION_LOCK_SCREEN), rig.globalActions());
        assertEquals(25, count());
        assertNotSame(unlock, ShadowDialog.getLatestDialog());
    }

    @Test
    public void settingsSwitchTheRunningDetectors() throws Exception {
        addGravitySensor();
        AppSettings.homeDelay.set(2000);
        rig.connectAccessibility().start();
        rig.window(LAUNCHER, ".Launcher");
        Intent home = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey");
        // The same checks run first with all three features on and then with all off. The tap
        // overlay, the sensor listener and the home-press lock should follow the setting each
        // time.
        for (boolean on : new boolean[]{true, false}) {
            AppSettings.enableScreen.set(on);
            AppSettings.enableHome.set(on);
            AppSettings.enableSensor.set(on);
            assertEquals(on, rig.overlay(rig.service.screenClicker, "topView").isShowing());
            assertEquals(on, shadowOf(sensors()).hasListener(rig.service.sensorLockController));
            int locks = rig.globalActions().size();
            rig.app.sendBroadcast(home);
            idle(0);
            pauseBetweenPresses();
            rig.app.sendBroadcast(home);
            idle(0);
            assertEquals(on ? locks + 1 : locks, rig.globalActions().size());
        }
    }

    @Test
    public void withoutTheAccessibilityServiceALockOpensItsSettings() {
        // With accessibility never connected, a lock request opens the accessibility settings and
        // counts nothing.
        rig.start();
        rig.command(WidgetIntents.createWidgetClickIntent(rig.app));
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(rig.app).getNextStartedActivity().getAction());
        assertEquals(0, count());
    }

    @Test
    public void belowAndroidPDeviceAdminLocks() {
        rig.start();
        // Grants with the middle flag off and reports SDK 27 (O_MR1) only for the command,
        // restoring the real value in finally. That lock goes through the keyguard and is counted.
        MainActivityTest.grant(true, false, true);
        KeyguardManager keyguard = (KeyguardManager) rig.app.getSystemService(Context.KEYGUARD_SERVICE);
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.O_MR1);
        try {
            rig.command(WidgetIntents.createWidgetClickIntent(rig.app));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertTrue(keyguard.isKeyguardLocked());
        assertEquals(1, count());
    }
}
