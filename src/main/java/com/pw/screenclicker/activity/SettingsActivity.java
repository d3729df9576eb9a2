/*
 * Shows two toggles, backed by AppSettings.autoRun and AppSettings.excludeFromRecents. Each item
 * is first set from its stored value, and only then is its listener attached. A toggle writes the
 * new value straight to its setting. The recents toggle also applies the change to the launcher at
 * once through LauncherActivity.
 */
package com.pw.screenclicker.activity;

import android.os.Bundle;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pw.screenclicker.R;
import com.pw.screenclicker.core.AppSettings;
import com.welsabex.baseui.widget.ItemView;
import com.welsabex.support.activity.LauncherActivity;
import com.welsabex.support.activity.WPengBaseActivity;

public class SettingsActivity extends WPengBaseActivity {

    @BindView(R.id.item_auto_start)
    ItemView mItemAutoStart;
    @BindView(R.id.item_include_from_recents)
    ItemView mItemIncludeFromRecents;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Binding must come before the items are used below, since they are filled only by this
        // call.
        ButterKnife.bind(this);

        mItemAutoStart.setChecked(AppSettings.autoRun.get());
        mItemIncludeFromRecents.setChecked(AppSettings.excludeFromRecents.get());

        mItemAutoStart.setOnCheckedChangeListener(new ItemView.OnItemCheckListener() {
            @Override
            public boolean onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppSettings.autoRun.set(isChecked);
                return false;
            }
        });

        mItemIncludeFromRecents.setOnCheckedChangeListener(new ItemView.OnItemCheckListener() {
            @Override
            public boolean onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppSettings.excludeFromRecents.set(isChecked);
                // Storing the flag alone doesn't change the current launcher entry, so it is
                // applied here as well, with the same value.
                LauncherActivity.applyExcludeFromRecents(SettingsActivity.this, isChecked);
                return false;
            }
        });
    }
}
