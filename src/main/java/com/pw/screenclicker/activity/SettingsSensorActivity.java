/*
 * Binds each row of the flip-to-lock settings to an AppSettings preference: switches save on
 * change, and choice rows open a drop-down of labels read from paired resource arrays. bindChoice
 * and label turn a stored value into its label, and choose stores the picked value. The enable
 * switch first goes through MainActivity.ensurePermissions. As DeviceAdminHelper's callback, the
 * activity checks the enable row once device admin is granted.
 */
package com.pw.screenclicker.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import com.pw.screenclicker.R;
import com.pw.screenclicker.core.AppSettings;
import com.welsabex.baseui.widget.ItemView;
import com.welsabex.baseui.widget.dialog.DialogBuilder;
import com.welsabex.support.ClickEvent;
import com.welsabex.support.DeviceAdminHelper;
import com.welsabex.support.EventBus;
import com.welsabex.support.Preference;
import com.welsabex.support.StatusEvent;
import com.welsabex.support.activity.WPengBaseActivity;
import com.welsabex.utils.ScreenUtils;

/**
 * Settings for locking by turning the phone over: enable, mode, angle, delay, the cancel window
 * and locking only on the home screen.
 */
public class SettingsSensorActivity extends WPengBaseActivity implements DeviceAdminHelper.Callback {

    /**
     * Kept as a field so onDeviceAdminResult can check this row after the admin prompt returns.
     */
    private ItemView mItemEnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_sensor);
        EventBus.post(new StatusEvent("进入翻转设置"));

        mItemEnable = (ItemView) findViewById(R.id.item_enable);
        // The stored state is set before the listener is attached, so restoring it saves nothing.
        mItemEnable.setChecked(AppSettings.enableSensor.get());
        mItemEnable.setOnCheckedChangeListener(new ItemView.OnItemCheckListener() {
            @Override
            public boolean onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // As on the Home settings: while a prompt is shown the setting stays off.
                if (isChecked && MainActivity.ensurePermissions(SettingsSensorActivity.this, true, SettingsSensorActivity.this)) {
                    return true;
                }
                // Unchecking always saves at once; checking saves only when ensurePermissions
                // returns false.
                AppSettings.enableSensor.set(isChecked);
                return false;
            }
        });

        // bindChoice returns the row so the mode row can replace the array label with
        // AppSettings.getModeName.
        bindChoice(R.id.item_mode, AppSettings.sensorMode, R.array.sensor_mode_values, R.array.sensor_mode_entries)
                .setDes(AppSettings.getModeName(AppSettings.sensorMode.get()));
        bindChoice(R.id.item_angle, AppSettings.sensorAngle, R.array.sensor_angle_values, R.array.sensor_angle_entries);
        bindChoice(R.id.item_delay, AppSettings.sensorTime, R.array.sensor_delay_values, R.array.sensor_delay_entries);
        bindSwitch((ItemView) findViewById(R.id.item_cancel), AppSettings.sensorCancel);
        bindSwitch((ItemView) findViewById(R.id.item_only_launcher), AppSettings.sensorOnlyLauncher);
    }

    /**
     * values and entries are resource ids of an int array and a string array that must have the
     * same length and order, since one index picks from both.
     */
    private ItemView bindChoice(int id, final Preference<Integer> preference, final int values, final int entries) {
        final ItemView item = (ItemView) findViewById(id);
        item.setDes(label(preference.get(), values, entries));
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(item, preference, values, entries);
            }
        });
        return item;
    }

    private void bindSwitch(ItemView item, final Preference<Boolean> preference) {
        item.setChecked(preference.get());
        item.setOnCheckedChangeListener(new ItemView.OnItemCheckListener() {
            @Override
            public boolean onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                preference.set(isChecked);
                // Returns false after saving, as the enable row does when it saves.
                return false;
            }
        });
    }

    /**
     * Returns the label at the value's index, and a value not in the array shows as its number.
     * With values {1, 2} and labels {"one", "two"}, for example, 2 gives "two" and 5 gives "5".
     */
    private String label(int value, int valuesId, int labelsId) {
        int[] values = getResources().getIntArray(valuesId);
        String[] labels = getResources().getStringArray(labelsId);
        for (int i = 0; i < values.length; i++) {
            if (values[i] == value) {
                return labels[i];
            }
        }
        return String.valueOf(value);
    }

    /**
     * Shows the options under the row; a pick stores its value and shows its label.
     */
    private void choose(final ItemView item, final Preference<Integer> preference, int valuesId, int labelsId) {
        final int[] values = getResources().getIntArray(valuesId);
        final String[] labels = getResources().getStringArray(labelsId);
        // When no value matches, the index ends at values.length, past the last option, so no
        // option is marked.
        int currentIndex = 0;
        while (currentIndex < values.length && values[currentIndex] != preference.get()) {
            currentIndex++;
        }

        new DialogBuilder(this)
                .setWidth(ScreenUtils.dpToPx(140))
                .setSingleChoiceItems(labels, currentIndex, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // position indexes both arrays, and the row's text updates at once without
                        // reading the preference again.
                        preference.set(values[position]);
                        item.setDes(labels[position]);
                        // Each pick is posted as a click event that carries the picked label.
                        EventBus.post(new ClickEvent("翻转设置").setValue(labels[position]));
                    }
                })
                .create()
                .showAsDropDown(item.anchorView);
    }

    @Override
    public void onDeviceAdminResult(boolean success) {
        // On failure the row is left as it is.
        if (success) {
            mItemEnable.setChecked(true);
            showToast(R.string.enabled);
        }
    }
}
