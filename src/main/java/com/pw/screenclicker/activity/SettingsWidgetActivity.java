/*
 * Shows a single switch bound to the showShortcut preference. Whenever the user flips it, the
 * activity stores the new value and enables or disables the LockScreenActivity component to match.
 */
package com.pw.screenclicker.activity;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.CompoundButton;

import butterknife.BindView;

import com.pw.screenclicker.R;
import com.pw.screenclicker.core.AppSettings;
import com.welsabex.baseui.widget.ItemView;
import com.welsabex.support.EventBus;
import com.welsabex.support.StatusEvent;
import com.welsabex.support.activity.WPengBaseActivity;

public class SettingsWidgetActivity extends WPengBaseActivity {

    @BindView(R.id.item_enable)
    ItemView mItemEnable;

    /**
     * DONT_KILL_APP keeps the app process from being killed by the change.
     */
    private void setLockScreenEnabled(boolean enabled) {
        // True maps to the explicitly enabled state and false to the explicitly disabled state, so
        // after the first toggle the manifest default no longer decides the component's state.
        getPackageManager().setComponentEnabledSetting(
                new ComponentName(this, LockScreenActivity.class), enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                        : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_widget);
        EventBus.post(new StatusEvent("进入WIDGET设置"));
        initToolbar(null);
        // The stored value is applied before the listener is attached, so restoring it does not
        // trigger a save or a component change.
        this.mItemEnable.setChecked(AppSettings.showShortcut.get());
        this.mItemEnable.setOnCheckedChangeListener(new ItemView.OnItemCheckListener() {
            @Override
            public boolean onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppSettings.showShortcut.set(isChecked);
                SettingsWidgetActivity.this.setLockScreenEnabled(isChecked);
                return false;
            }
        });
    }

}
