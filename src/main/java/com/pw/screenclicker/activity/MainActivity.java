/*
 * Runs the main screen, where three check boxes turn the screen, home and sensor features on or
 * off in AppSettings, and a text view sums up the lock count and use time. Turning a box on first
 * goes through ensurePermissions. If that shows a dialog or request, the box is put back to off
 * and kept in pendingButton until onDeviceAdminResult turns it on again. onResume reloads the box
 * states with listeners detached and restarts MainService. The count text is rebuilt after each
 * toggle, on resume, on lock-count or use-time setting changes and on TimeSource data changes.
 */
package com.pw.screenclicker.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;

import com.pw.screenclicker.MyApplication;
import com.pw.screenclicker.R;
import com.pw.screenclicker.core.AppSettings;
import com.pw.screenclicker.service.MainService;
import com.welsabex.baseui.widget.dialog.DialogBuilder;
import com.welsabex.support.DeviceAdminHelper;
import com.welsabex.support.EventBus;
import com.welsabex.support.SettingsObserver;
import com.welsabex.support.ShareEvent;
import com.welsabex.support.ShareHelper;
import com.welsabex.support.StatusEvent;
import com.welsabex.support.TimeSource;
import com.welsabex.support.UiHelper;
import com.welsabex.support.UpdateHelper;
import com.welsabex.support.activity.WPengBaseActivity;
import com.welsabex.support.activity.WechatSubscriptionActivity;
import com.welsabex.support.licensing.handler.LicenseHandler;
import com.welsabex.support.licensing.handler.LicenseListener;
import com.welsabex.support.permission.ServicePermissionActivity;

public class MainActivity extends WPengBaseActivity
        implements CompoundButton.OnCheckedChangeListener, DeviceAdminHelper.Callback, TimeSource.Listener, SettingsObserver.Listener {

    @BindView(R.id.tv_lock_count)
    TextView mTvLockCount;
    @BindView(R.id.cb_screen)
    CheckBox mCbScreen;
    @BindView(R.id.cb_home)
    CheckBox mCbHome;
    @BindView(R.id.cb_sensor)
    CheckBox mCbSensor;
    @BindView(R.id.tv_screen)
    TextView mTvScreen;
    @BindView(R.id.tv_home)
    TextView mTvHome;

    /**
     * True until the first onResume finishes, so the rate prompt is never offered on the first
     * display, only on later returns to this screen.
     */
    private boolean firstResume = true;
    /**
     * Box whose enabling was stopped by ensurePermissions. onCheckedChanged sets it for any
     * blocking reason, but only onDeviceAdminResult uses it and clears it.
     */
    private CompoundButton pendingButton;

    /**
     * Splits millis into whole hours, minutes and seconds, and joins the matching strings. Seconds
     * appear only when there are no hours. For example, 3,725,000 ms gives hr=1, min=2, sec=5, and
     * the output is the hour and minute strings without seconds; 65,000 ms gives min=1, sec=5, and
     * both are shown.
     */
    public static String formatDuration(Context context, long millis) {
        int hr = (int) (millis / (60 * 60 * 1000));
        // Minutes come from what is left after whole hours are removed, so they stay in 0..59.
        int min = (int) ((millis % (60 * 60 * 1000)) / (60 * 1000));
        int sec = (int) ((millis % (60 * 1000)) / 1000);

        String result = "";
        if (hr > 0) {
            result += context.getString(R.string.hour_count, hr);
        }

        if (min > 0) {
            result += context.getString(R.string.min_count, min);
        }

        // Hours and seconds are never shown together, which keeps long durations short.
        if (hr == 0) {
            if (sec > 0) {
                result += context.getString(R.string.sec_count, sec);
            }
        }

        // With non-negative input, result is empty only when hr, min and sec are all zero, that is
        // under one second, so "0 seconds" is shown instead of an empty string.
        if (TextUtils.isEmpty(result)) {
            result = context.getString(R.string.sec_count, 0);
        }
        return result;
    }

    /**
     * Starts a license check, passing true as the first argument to verify. The listener has no
     * body, so nothing in this activity changes with the outcome.
     */
    private void checkLicense() {
        LicenseHandler licenseHandler = new LicenseHandler(this);

        licenseHandler.verify(true, new LicenseListener() {
            @Override
            public void onChecked(LicenseHandler handler, boolean licensed, boolean switched, int msgID) {

            }
        });
    }

    /**
     * Returns true when it has shown something the user must deal with first, and false when
     * nothing is missing. Checks run in order (service permissions, gravity sensor only if sensor
     * is true, then device admin) and stop at the first one missing, so only one prompt appears at
     * a time.
     */
    public static boolean ensurePermissions(final Context context, boolean sensor, final DeviceAdminHelper.Callback callback) {
        if (!ServicePermissionActivity.isAllGranted()) {
            ServicePermissionActivity.showPermissionDialog(context);
            return true;
        }

        // Only the sensor feature needs a gravity sensor. If there is none, a dialog that can't be
        // cancelled is shown and true is returned, so the sensor box can never stay on for that
        // device.
        if (sensor) {
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            Sensor gravitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
            if (gravitySensor == null) {
                new DialogBuilder(context)
                        .setCancelable(false)
                        .setMessage(R.string.msg_incompatible_device)
                        .setPositiveButton(R.string.ok)
                        .show();
                return true;
            }
        }

        // The admin request reports back through callback.onDeviceAdminResult. onResume passes
        // null here, so no box is re-enabled from that path.
        if (!DeviceAdminHelper.isEnabled(context)) {
            DeviceAdminHelper.requestAdmin(context, callback);
            return true;
        }
        return false;
    }

    /**
     * When both the lock count and the use time are zero, a fixed zero-state message is shown.
     * Otherwise the count and formatDuration(useTime) are shown. The wake line is added in both
     * cases.
     */
    private void updateLockCountText() {
        long useTime = AppSettings.getInstance().getUseTime();

        String text;
        if (AppSettings.getInstance().getLockCount() == 0 && useTime == 0) {
            text = getString(R.string.lock_screen_zero) + "\n\n" + getString(R.string.wake);
        } else {
            text = getString(R.string.lock_screen_count, String.valueOf(AppSettings.getInstance().getLockCount())) + "\n" +
                    getString(R.string.auto_lock_time, formatDuration(this, useTime)) + "\n" +
                    getString(R.string.wake);
        }

        mTvLockCount.setText(text);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only turning a box on is gated. Turning one off always reaches the settings write below.
        if (isChecked) {
            if (ensurePermissions(MainActivity.this, buttonView == mCbSensor, this)) {
                // The listener is detached while reverting. Otherwise setChecked(false) would call
                // this method again and write false to the setting.
                buttonView.setOnCheckedChangeListener(null);
                buttonView.setChecked(false);
                buttonView.setOnCheckedChangeListener(this);
                pendingButton = buttonView;
                return;
            }
        }

        // Each box writes only its own setting. A button that is none of the three writes nothing
        // but still refreshes the text.
        if (buttonView == mCbScreen) {
            AppSettings.enableScreen.set(isChecked);
        } else if (buttonView == mCbHome) {
            AppSettings.enableHome.set(isChecked);
        } else if (buttonView == mCbSensor) {
            AppSettings.enableSensor.set(isChecked);
        }

        updateLockCountText();
    }

    /**
     * Maps each clickable view id to the screen it opens. Ids not listed do nothing.
     */
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_settings_screen:
                intent = new Intent(this, SettingsScreenActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_settings_home:
                intent = new Intent(this, SettingsHomeActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_widget:
                intent = new Intent(this, SettingsWidgetActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_settings_sensor:
                intent = new Intent(this, SettingsSensorActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_lock_count:
                intent = new Intent(this, HistoryDataActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        checkLicense();

        // Runs the update check once the activity is visible. When the check calls onComplete, the
        // whole application is exited.
        UiHelper.runWhenVisible(this, new Runnable() {
            @Override
            public void run() {
                UpdateHelper.checkUpdate(false, new UpdateHelper.Callback() {
                    @Override
                    public void onComplete() {
                        MyApplication.getInstance().exitApplication();
                    }
                });
            }
        });

        // The text is filled once before the listeners are registered, so it isn't blank before
        // the first change event.
        updateLockCountText();

        // Paired with the unregister calls in onDestroy, so the listeners don't outlive this
        // activity.
        TimeSource.register(this);
        SettingsObserver.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TimeSource.unregister(this);
        SettingsObserver.unregister(this);
    }

    @Override
    protected Drawable getHeaderDrawable() {
        return null;
    }

    @Override
    protected CharSequence getSubtitle() {
        return null;
    }

    @Override
    protected int getMenuResId() {
        return R.menu.menu_main;
    }

    /**
     * Each item opens its screen or runs its action, and most also post a StatusEvent naming the
     * action. Every path still falls through to super.onMenuItemClick.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Intent intent;

        switch (item.getItemId()) {
            case R.id.action_about:
                intent = new Intent(this, AboutActivity.class);
                startActivity(intent);
                EventBus.post(new StatusEvent("进入关于"));
                break;
            case R.id.action_settings:
                intent = new Intent(this, SettingsActivity.class);
                startActivity(intent);
                EventBus.post(new StatusEvent("进入设置"));
                break;
            case R.id.action_help:
                intent = new Intent(this, HelpActivity.class);
                startActivity(intent);
                EventBus.post(new StatusEvent("进入帮助"));
                break;
            case R.id.action_exit:
                EventBus.post(new StatusEvent("退出"));
                MyApplication.getInstance().exitApplication();
                break;
            case R.id.action_uninstall:
                EventBus.post(new StatusEvent("卸载"));
                DeviceAdminHelper.uninstall(this);
                break;
            case R.id.action_share:
                // shareEnabled is set only inside onShared, after a share has completed. The
                // "share" status event is posted as soon as the share sheet is requested.
                ShareHelper.share(this, new ShareHelper.ShareListener() {
                    @Override
                    public void onShared(String source, String platform) {
                        AppSettings.shareEnabled.set(true);
                        EventBus.post(new ShareEvent("主界面分享"));
                    }
                });
                EventBus.post(new StatusEvent("分享"));
                break;
            case R.id.action_subscribe:
                WechatSubscriptionActivity.launch(this, "Main");
                break;
        }
        return super.onMenuItemClick(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The service is started on every resume, not only the first one.
        MainService.startService(this);

        // Listeners are removed while the boxes are restored from settings. Otherwise each
        // setChecked(true) would run onCheckedChanged and could start the permission flow again.
        mCbScreen.setOnCheckedChangeListener(null);
        mCbHome.setOnCheckedChangeListener(null);
        mCbSensor.setOnCheckedChangeListener(null);

        mCbScreen.setChecked(AppSettings.enableScreen.get());
        mCbHome.setChecked(AppSettings.enableHome.get());
        mCbSensor.setChecked(AppSettings.enableSensor.get());

        mCbScreen.setOnCheckedChangeListener(this);
        mCbHome.setOnCheckedChangeListener(this);
        mCbSensor.setOnCheckedChangeListener(this);

        mTvScreen.setText(getString(R.string.click_x_times, String.valueOf(AppSettings.screenClicks.get())));
        mTvHome.setText(getString(R.string.click_x_times_start_from_home, String.valueOf(AppSettings.homeClicks.get())));

        // showDialog is true only when a feature is on and a permission prompt was just shown. In
        // that case the rate prompt below is skipped, so two dialogs are not opened on the same
        // resume.
        boolean showDialog = false;
        if (mCbScreen.isChecked() || mCbHome.isChecked() || mCbSensor.isChecked()) {
            showDialog = ensurePermissions(this, false, null);
        }

        if (firstResume) {
            firstResume = false;
        } else {
            if (!showDialog) {
                ShareHelper.showRatePrompt(this);
            }
        }

        updateLockCountText();
    }

    @Override
    public void onSettingChanged(String key, Object value) {
        // Only the lock-count and use-time keys change the summary text. Other keys are ignored.
        if (AppSettings.lockCount.key.equals(key) || AppSettings.useTime.key.equals(key)) {
            updateLockCountText();
        }
    }

    @Override
    public void onDataChanged() {
        // The text view is updated through runOnUiThread, which runs the update at once if already
        // on the UI thread and posts it otherwise.
        runOnUiThread(this::updateLockCountText);
    }

    /**
     * On success the box is turned on with its listener attached. This runs onCheckedChanged
     * again, which calls ensurePermissions again: with admin now on, and nothing else missing, it
     * returns false and the setting is saved. pendingButton is cleared even on failure.
     */
    @Override
    public void onDeviceAdminResult(boolean success) {
        if (pendingButton != null && success) {
            pendingButton.setChecked(true);
            showToast(R.string.enabled);
        }
        pendingButton = null;
    }
}
