/*
 * Robolectric tests for the main screen, which they enter through the launcher entry as a user
 * would. The static helpers set the permission state the app reads from the overlay setting, the
 * accessibility setting and the device policy. They also add a gravity sensor, drain the main
 * looper, and read the next started activity or a dialog's text. The tests check the first
 * display, the permission prompts behind each toggle, the navigation targets and the duration
 * formatter.
 */
package com.pw.screenclicker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pw.screenclicker.R;
import com.pw.screenclicker.core.AppSettings;
import com.pw.screenclicker.service.MainService;
import com.pw.screenclicker.service.ServiceRig;
import com.welsabex.support.DeviceAdminHelper;
import com.welsabex.support.activity.LauncherActivity;
import com.welsabex.support.activity.WechatSubscriptionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Sets what the permission checks read: overlay, accessibility service, device admin. */
    public static void grant(boolean overlay, boolean accessibility, boolean admin) {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(overlay);
        // The accessibility value is a flattened package/class name, as DeviceUtils parses it; an
        // empty string means no service is on.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                accessibility ? app.getPackageName() + "/com.pw.screenclicker.service.MyAccessibilityService" : "");
        ComponentName receiver = new ComponentName(app, DeviceAdminHelper.AdminReceiver.class);
        DevicePolicyManager dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
        // Nothing changes when the admin state already matches, so a removal is never asked for an
        // inactive receiver.
        if (admin == dpm.isAdminActive(receiver)) {
            return;
        } else if (admin) {
            // Activation goes through the shadow, since the platform only lets the user activate
            // an admin on a system screen.
            shadowOf(dpm).setActiveAdmin(receiver);
        } else {
            dpm.removeActiveAdmin(receiver);
        }
    }

    static void addGravitySensor() {
        Application app = RuntimeEnvironment.getApplication();
        // Without this, DeviceUtils.isSensorSupported finds no gravity sensor and the sensor
        // toggle reports an incompatible device.
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_GRAVITY));
    }

    static void idle() {
        // Runs everything queued on the main looper, so posted work and result handling finish
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String next() {
        Application app = RuntimeEnvironment.getApplication();
        // Each call consumes one recorded start on the application, so successive calls walk
        // through the starts in order.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    /** The text a dialog shows, all its text views joined. */
    static String dialogText(Dialog dialog) {
        StringBuilder sb = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        // isShown needs the view and all its ancestors to be visible, so text in hidden parts of
        // the dialog is left out.
        if (view instanceof TextView && view.isShown()) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    /** Starts the app as the launcher does: its launcher entry, then the screen that opens. */
    static MainActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        String entry = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        // Fails if the manifest's launcher entry stops being LauncherActivity.
        assertEquals(LauncherActivity.class.getName(), entry);
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class, intent).setup().get();
        // The entry must close itself after forwarding.
        assertTrue(launcher.isFinishing());
        // MainActivity is built from the intent the entry started, as the system would do.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        idle();
        return main;
    }

    @Test
    public void startShowsTheDayAndTheStoredToggles() {
        // All permissions are granted and the settings stored before launch, so the screen reads
        // them when it is created.
        grant(true, true, true);
        AppSettings.enableHome.set(true);
        AppSettings.homeClicks.set(3);
        MainActivity main = launch();

        // Launching the main screen starts MainService.
        assertEquals(MainService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // With no locks counted yet, the count line shows the zero message followed by the wake
        // text.
        assertEquals(main.getString(R.string.lock_screen_zero) + "\n\n" + main.getString(R.string.wake), main.mTvLockCount.getText().toString());
        assertFalse(main.mCbScreen.isChecked());
        assertTrue(main.mCbHome.isChecked());
        assertFalse(main.mCbSensor.isChecked());
        assertEquals("在桌面连按 Home 键 3 次锁屏", main.mTvHome.getText().toString());

        AppSettings.getInstance().addLockCount();
        AppSettings.getInstance().addLockCount();
        AppSettings.getInstance().addUseTime(3725000);
        // The line updates without any refresh call, so the screen follows changes to the
        // counters. 3725000 ms is 1 h 2 min 5 s, and it shows as 1 hour 2 minutes.
        assertEquals("今天已锁屏 2 次\n今天亮屏时间：1小时2分钟\n" + main.getString(R.string.wake), main.mTvLockCount.getText().toString());

        // A screen that is gone, as after a rotation, hears of no later change.
        ActivityController<MainActivity> gone = Robolectric.buildActivity(MainActivity.class).setup();
        TextView goneCount = gone.get().mTvLockCount;
        gone.destroy();
        AppSettings.getInstance().addLockCount();
        assertTrue(main.mTvLockCount.getText().toString().startsWith("今天已锁屏 3 次"));
        // Two earlier locks plus one give 3 on the live screen, while the destroyed screen's text
        // stays at 2.
        assertTrue(goneCount.getText().toString().startsWith("今天已锁屏 2 次"));
    }

    @Test
    public void togglesAskForWhatIsMissing() {
        grant(true, true, true);
        MainActivity main = launch();

        // With every permission present, the screen toggle turns on and is stored.
        main.mCbScreen.performClick();
        assertTrue(AppSettings.enableScreen.get());

        // With the overlay permission missing, the home toggle snaps back, is not stored, and the
        // permission dialog shows.
        grant(false, true, true);
        main.mCbHome.performClick();
        assertFalse(main.mCbHome.isChecked());
        assertFalse(AppSettings.enableHome.get());
        assertTrue(dialogText(ShadowDialog.getLatestDialog()).contains(main.getString(R.string.pw_permission_dialog_title)));

        grant(true, false, true);
        // Clears the recorded dialogs, so the next check sees only a dialog raised by this click.
        ShadowDialog.reset();
        main.mCbHome.performClick();
        assertFalse(main.mCbHome.isChecked());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        grant(true, true, true);
        // No gravity sensor has been added yet, so even with every permission the sensor toggle
        // refuses and explains that the device is incompatible.
        main.mCbSensor.performClick();
        assertFalse(main.mCbSensor.isChecked());
        assertTrue(dialogText(ShadowDialog.getLatestDialog()).contains(main.getString(R.string.msg_incompatible_device)));

        addGravitySensor();
        grant(true, true, false);
        // Earlier starts are cleared, so the next recorded start is the device-admin request.
        shadowOf(app).clearNextStartedActivities();
        main.mCbSensor.performClick();
        assertFalse(main.mCbSensor.isChecked());
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.getAction());
        // The user enables device admin on the system screen and comes back.
        grant(true, true, true);
        // The result is delivered for that request intent. After idling, the toggle is on and
        // stored, which shows the screen checks again when the result comes back.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, null);
        idle();
        assertTrue(main.mCbSensor.isChecked());
        assertTrue(AppSettings.enableSensor.get());
    }

    @Test
    public void entriesAndMenuItemsDoTheirJobs() throws Exception {
        grant(true, true, true);
        MainActivity main = launch();
        // Drops the starts made during launch, so next returns only the starts from the clicks
        // below.
        shadowOf(app).clearNextStartedActivities();

        // entries[i] must open screens[i]; the two arrays are read in step and must stay the same
        // length.
        int[] entries = {R.id.btn_settings_screen, R.id.btn_settings_home, R.id.layout_widget, R.id.btn_settings_sensor, R.id.tv_lock_count};
        Class<?>[] screens = {SettingsScreenActivity.class, SettingsHomeActivity.class, SettingsWidgetActivity.class,
                SettingsSensorActivity.class, HistoryDataActivity.class};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), next());
        }

        Toolbar toolbar = main.getToolbar();
        // Menu actions are run by id, the same path as picking them from the toolbar menu.
        toolbar.getMenu().performIdentifierAction(R.id.action_about, 0);
        assertEquals(AboutActivity.class.getName(), next());
        toolbar.getMenu().performIdentifierAction(R.id.action_settings, 0);
        assertEquals(SettingsActivity.class.getName(), next());
        toolbar.getMenu().performIdentifierAction(R.id.action_help, 0);
        assertEquals(HelpActivity.class.getName(), next());
        toolbar.getMenu().performIdentifierAction(R.id.action_subscribe, 0);
        assertEquals(WechatSubscriptionActivity.class.getName(), next());

        // The share action alone leaves shareEnabled off; it turns on only once
        // ServiceRig.pickShareTarget picks a target.
        toolbar.getMenu().performIdentifierAction(R.id.action_share, 0);
        assertFalse(AppSettings.shareEnabled.get());
        ServiceRig.pickShareTarget(app);
        assertTrue(AppSettings.shareEnabled.get());

        toolbar.getMenu().performIdentifierAction(R.id.action_uninstall, 0);
        Intent uninstall = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        // The uninstall request names this app through a package: URI.
        assertEquals("package:" + app.getPackageName(), uninstall.getDataString());

        toolbar.getMenu().performIdentifierAction(R.id.action_exit, 0);
        // Exit finishes the screen and stops MainService.
        assertTrue(main.isFinishing());
        assertEquals(MainService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void formatDuration() {
        // 3725000 ms is 1 h 2 min 5 s, and when hours are present the seconds are not shown. Under
        // a minute, only seconds show, and zero or negative input gives 0 seconds.
        assertEquals("1小时2分钟", MainActivity.formatDuration(app, 3725000));
        assertEquals("45秒", MainActivity.formatDuration(app, 45000));
        assertEquals("0秒", MainActivity.formatDuration(app, 0));
        assertEquals("0秒", MainActivity.formatDuration(app, -5000));
    }
}
