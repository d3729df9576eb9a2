/*
 * Shows the home-feature settings: an enable toggle that is gated by
 * MainActivity.ensurePermissions, a click-count picker and a speed picker. Each picker finds the
 * index of the stored value, shows a single-choice drop-down under its item, then stores the
 * picked value, updates the item's description and posts a ClickEvent. A device-admin request
 * started from the toggle returns through onDeviceAdminResult, which checks the item on success.
 */
package com.pw.screenclicker.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.pw.screenclicker.MyApplication;
import com.pw.screenclicker.R;
import com.pw.screenclicker.core.AppSettings;
import com.welsabex.baseui.widget.ItemView;
import com.welsabex.baseui.widget.dialog.DialogBuilder;
import com.welsabex.support.ClickEvent;
import com.welsabex.support.DeviceAdminHelper;
import com.welsabex.support.EventBus;
import com.welsabex.support.StatusEvent;
import com.welsabex.support.activity.WPengBaseActivity;
import com.welsabex.utils.ScreenUtils;

public class SettingsHomeActivity extends WPengBaseActivity implements DeviceAdminHelper.Callback {

    @BindView(R.id.item_enable)
    ItemView mItemEnable;
    @BindView(R.id.item_clicks)
    ItemView mItemClicks;
    @BindView(R.id.item_speed)
    ItemView mItemSpeed;

    /**
     * clickValues and clickLabels are parallel: the label at index i names the value at index i,
     * and a picked position indexes both. The labels are built from the application's resources
     * when the field is set up.
     */
    private final int[] clickValues = {2, 3, 4, 5};
    private final String[] clickLabels = {
            MyApplication.getInstance().getString(R.string.x_times, clickValues[0]),
            MyApplication.getInstance().getString(R.string.x_times, clickValues[1]),
            MyApplication.getInstance().getString(R.string.x_times, clickValues[2]),
            MyApplication.getInstance().getString(R.string.x_times, clickValues[3]),
    };

    /**
     * These two resource arrays are also parallel. Both pickers and onCreate index them by the
     * same position, so they must have the same length.
     */
    private final int[] speedValues = MyApplication.getInstance().getResources().getIntArray(R.array.intervals_integer);
    private final String[] speedLabels = MyApplication.getInstance().getResources().getStringArray(R.array.intervals);

    @OnClick
    public void onClickItemClicks() {
        // For example, a stored count of 4 matches at index 2, so the third label is shown as
        // selected.
        int value = AppSettings.homeClicks.get();
        // Stays at clickValues.length when the stored value is not one of the options
        int currentIndex = 0;
        while (currentIndex < clickValues.length && clickValues[currentIndex] != value) {
            currentIndex++;
        }

        new DialogBuilder(this)
                .setWidth(ScreenUtils.dpToPx(140))
                .setSingleChoiceItems(clickLabels, currentIndex, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The position given by the dialog indexes clickValues and clickLabels, so
                        // the stored number and the shown label always match.
                        AppSettings.homeClicks.set(clickValues[position]);
                        mItemClicks.setDes(clickLabels[position]);
                        EventBus.post(new ClickEvent("点击次数").setValue(clickLabels[position]));
                    }
                })
                .create()
                .showAsDropDown(mItemClicks.anchorView);
    }

    @OnClick
    public void onClickItemSpeed() {
        // Same search as the click count, but over speedValues and the stored home delay.
        int value = AppSettings.homeDelay.get();
        // Stays at speedValues.length when the stored value is not one of the options
        int currentIndex = 0;
        while (currentIndex < speedValues.length && speedValues[currentIndex] != value) {
            currentIndex++;
        }

        new DialogBuilder(this)
                .setWidth(ScreenUtils.dpToPx(140))
                .setSingleChoiceItems(speedLabels, currentIndex, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Stores the resource integer, not the label, for the picked speed.
                        AppSettings.homeDelay.set(speedValues[position]);
                        mItemSpeed.setDes(speedLabels[position]);
                        EventBus.post(new ClickEvent("点击速度").setValue(speedLabels[position]));
                    }
                })
                .create()
                .showAsDropDown(mItemSpeed.anchorView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_home);

        EventBus.post(new StatusEvent("进入连点HOME设置"));

        mItemEnable.setChecked(AppSettings.enableHome.get());
        mItemEnable.setOnCheckedChangeListener(new ItemView.OnItemCheckListener() {
            @Override
            public boolean onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only enabling is gated. When ensurePermissions shows a prompt, true is returned
                // and enableHome is not written. The sensor check is skipped by passing false.
                if (isChecked) {
                    if (MainActivity.ensurePermissions(SettingsHomeActivity.this, false, SettingsHomeActivity.this)) {
                        return true;
                    }
                }

                AppSettings.enableHome.set(isChecked);
                return false;
            }
        });

        // The first description is built from a summary string and the raw stored count. After a
        // pick, it is replaced by the matching clickLabels entry.
        mItemClicks.setDes(getString(R.string.item_home_clicks_summary, AppSettings.homeClicks.get()));
        // The description is the stored speed's label, as onClickItemSpeed sets it after a pick.
        int speedIndex = 0;
        // The loop stops at the last index, not past it. A stored delay that matches no option
        // therefore shows the last label, and speedLabels is never read out of range.
        while (speedIndex < speedValues.length - 1 && speedValues[speedIndex] != AppSettings.homeDelay.get()) {
            speedIndex++;
        }
        mItemSpeed.setDes(speedLabels[speedIndex]);
    }

    /**
     * Only success checks the item. A failed request leaves the item and enableHome as they are.
     */
    @Override
    public void onDeviceAdminResult(boolean success) {
        if (success) {
            mItemEnable.setChecked(true);
            showToast(R.string.enabled);
        }
    }
}
