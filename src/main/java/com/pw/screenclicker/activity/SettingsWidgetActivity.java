package com.pw.screenclicker.activity;

import android.content.ComponentName;
import android.os.Bundle;
import android.widget.CompoundButton;

import butterknife.BindView;

import com.pw.screenclicker.R;
import com.pw.screenclicker.core.AppSettings;
import com.welsabex.baseui.widget.ItemView;
import com.welsabex.support.EventBus;
import com.welsabex.support.StatusEvent;
import com.welsabex.support.activity.WPengBaseActivity;

/**
 * Settings screen for the shortcut widget. The switch keeps the stored preference and the lock
 * screen activity's enabled state changing together.
 */
public class SettingsWidgetActivity extends WPengBaseActivity {

    @BindView(R.id.item_enable)
    ItemView mItemEnable;

    /**
     * 1 and 2 are the platform's enabled and disabled component states. Flag 1 keeps the app
     * process from being killed by the change.
     */
    private void setLockScreenEnabled(boolean z) {
        getPackageManager().setComponentEnabledSetting(
                new ComponentName(this, LockScreenActivity.class), z ? 1 : 2, 1);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131361825);
        EventBus.post(new StatusEvent("进入WIDGET设置"));
        initToolbar(null);
        this.mItemEnable.setChecked(AppSettings.showShortcut.get());
        this.mItemEnable.setOnCheckedChangeListener(new ItemView.OnItemCheckListener() {
            @Override
            public boolean onCheckedChanged(CompoundButton compoundButton, boolean z) {
                AppSettings.showShortcut.set(z);
                // Done after the preference write, so the stored flag and the launcher entry
                // follow the same toggle.
                SettingsWidgetActivity.this.setLockScreenEnabled(z);
                return false;
            }
        });
    }

}
