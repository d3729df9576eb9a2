/*
 * Runs the older settings screen: one inflated content view sits as the only row of a list, and
 * its rows set the click count, click time, auto-run and only-launcher through SettingsManager.
 * The two dialogs hand their picks to ClickCountListener and ClickTimeListener. These read this
 * activity's package-private arrays and mainContent, so onCreate must fill them before any row is
 * clicked. setOtherAppsEnabled keeps only-launcher and the other-apps row in step, and onResume
 * falls back to only-launcher when the accessibility permission is gone.
 */
package com.pw.screenclicker.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ListView;
import android.widget.TextView;

import com.pw.common.ExternalAppHelper;
import com.pw.screenclicker.MyApplication;
import com.pw.screenclicker.R;
import com.welsabex.baseui.BaseActivity;
import com.pw.screenclicker.core.SettingsManager;
import com.pw.screenclicker.service.MainService;

public class SettingsScreenActivity extends BaseActivity implements OnCheckedChangeListener {
	private CheckBox autoRunSwitch, onlyLauncherSwitch;
	/**
	 * Inflated once in onCreate; the adapter and the dialog listeners find rows in it by id.
	 */
	View mainContent;
	/**
	 * The label and value arrays are paired by index, so one dialog position picks both.
	 */
	String[] clickCountLabels, clickTimeLabels;
	int[] clickCountValues;
	float[] clickTimeValues;
	private Handler handler = new Handler();

	/**
	 * The other-apps row greys out and stops taking clicks while only-launcher is on. INVISIBLE
	 * keeps the arrow's space, so the row layout does not shift.
	 */
	private void setOtherAppsEnabled(boolean checked) {
		// Both lookups below go through the other-apps row, so the title and the arrow must be its
		// children in the layout.
		View itemOtherApps = mainContent.findViewById(R.id.itemOtherApps);
		TextView itemOtherAppsTitle = (TextView) itemOtherApps
				.findViewById(R.id.itemOtherAppsTitle);
		View itemOtherAppsMoreIcon = itemOtherApps.findViewById(R.id.itemOtherAppsMoreIcon);
		if (checked) {
			itemOtherApps.setClickable(true);
			itemOtherAppsMoreIcon.setVisibility(View.VISIBLE);
			itemOtherAppsTitle.setTextColor(getResources().getColor(
					R.drawable.text_name_background));
		} else {
			itemOtherApps.setClickable(false);
			itemOtherAppsMoreIcon.setVisibility(View.INVISIBLE);
			itemOtherAppsTitle.setTextColor(getResources().getColor(R.color.text_des));
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Both switches share this listener, and the view id tells them apart.
		switch (buttonView.getId()) {
			case R.id.swAutoRun:
				SettingsManager.getInstance().setAutoRun(isChecked);
				break;
			case R.id.swOnlyLauncher:
				// Turning only-launcher on is always allowed. Turning it off needs the other-apps
				// permission.
				if (isChecked || MyApplication.getInstance().hasOtherAppsPermission()) {
					SettingsManager.getInstance().setOnlyLauncher(isChecked);
					setOtherAppsEnabled(!isChecked);
				} else {
					// This fires this listener again with isChecked true, which saves
					// only-launcher as on and disables the other-apps row before the permission is
					// requested.
					buttonView.setChecked(true);
					// When the user comes back, onResume finds only-launcher on and changes
					// nothing, so the user must turn the switch off again to use the new
					// permission.
					MyApplication.getInstance().requestOtherAppsPermission(this);
				}
				break;
		}
	}

	/**
	 * Handles clicks on the content rows by view id; ids not listed here do nothing.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.itemClicks:
				final int currentClicks = SettingsManager.getInstance().getClickCount();
				// If the stored count is not one of the options, the index stays at length, past
				// the last option, so no option matches it.
				int currentClicksIndex = clickCountValues.length;
				//选中已经设置的连击次数选项 
				for (int i = 0; i < clickCountValues.length; ++i) {
					if (clickCountValues[i] == currentClicks) {
						// The first equal value wins, so if two options held the same value, the
						// earlier one would be checked.
						currentClicksIndex = i;
						break;
					}
				}
				// The dialog marks the current option; ClickCountListener saves the pick and
				// closes the dialog.
				AlertDialog clickCountDialog = new AlertDialog.Builder(this)
						.setSingleChoiceItems(clickCountLabels, currentClicksIndex,
								new ClickCountListener(this)).create();
				clickCountDialog.show();
				break;
			case R.id.itemClickTime:
				final int currentClickTime = SettingsManager.getInstance().getClickTime();
				int currentClickTimeIndex = clickTimeValues.length;
				//选中已经设置的录入时长选项
				for (int i = 0; i < clickTimeValues.length; ++i) {
					// Click time is stored in milliseconds and options are in seconds, e.g. 0.2f *
					// 1000 == 200. Only an exact match selects an option.
					if (clickTimeValues[i] * 1000 == currentClickTime) {
						currentClickTimeIndex = i;
						break;
					}
				}
				// The click time follows the same pattern, with ClickTimeListener saving the pick
				// in milliseconds.
				AlertDialog clickTimeDialog = new AlertDialog.Builder(this)
						.setSingleChoiceItems(clickTimeLabels, currentClickTimeIndex,
								new ClickTimeListener(this)).create();
				clickTimeDialog.show();
				break;
			case R.id.itemAutoRun:
				// Toggling the switch goes through onCheckedChanged, so the row and the switch
				// share one save path.
				autoRunSwitch.toggle();
				break;
			case R.id.itemOnlyLauncher:
				onlyLauncherSwitch.toggle();
				break;
			case R.id.itemOtherApps:
				startActivity(new Intent(this, WhitelistActivity.class));
				break;
			case R.id.itemAbout:
				startActivity(new Intent(this, AboutActivity.class));
				break;
			case R.id.itemExitApp:
				// Finishes every tracked screen, this one included, and stops MainService.
				MyApplication.getInstance().exitApplication();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_container);
		//初始化设置
		ListView listView = (ListView) findViewById(R.id.lvContainer);
		// Inflated with no parent; the list adds it as its single row.
		mainContent = View.inflate(this, R.layout.activity_main_content, null);
		// The adapter reads mainContent in its constructor, so the view must be inflated first.
		// Each switch below gets its stored state before its listener is attached, so restoring
		// that state saves nothing.
		listView.setAdapter(new MainListAdapter(this));
		//开机自启动开关
		autoRunSwitch = (CheckBox) mainContent.findViewById(R.id.swAutoRun);
		//设置开机自启动开关的标志位
		autoRunSwitch.setChecked(SettingsManager.getInstance().isAutoRun());
		//添加开机自启动开关的点击事件
		autoRunSwitch.setOnCheckedChangeListener(this);
		//只在桌面生效开关
		onlyLauncherSwitch = (CheckBox) mainContent.findViewById(R.id.swOnlyLauncher);
		//设置只在桌面生效开关的标志位
		onlyLauncherSwitch.setChecked(SettingsManager.getInstance().isOnlyLauncher());
		//添加只在桌面生效开关的点击事件
		onlyLauncherSwitch.setOnCheckedChangeListener(this);
		//只在桌面生效时其他应用选项不可用
		setOtherAppsEnabled(!SettingsManager.getInstance().isOnlyLauncher());
		//录入时长选项标签配置  
		clickTimeValues = new float[]{0.2f, 0.3f, 0.4f, 0.5f, 0.7f, 1f};
		// Labels are built index for index from clickTimeValues, so one dialog index names both
		// the label and the value. Keep both arrays the same length and order.
		clickTimeLabels = new String[]{
				getString(R.string.less_second, clickTimeValues[0]),
				getString(R.string.less_second, clickTimeValues[1]),
				getString(R.string.less_second, clickTimeValues[2]),
				getString(R.string.less_second, clickTimeValues[3]),
				getString(R.string.less_second, clickTimeValues[4]),
				getString(R.string.less_second, clickTimeValues[5])
		};
		//连击次数选项标签配置  
		clickCountValues = new int[]{2, 3, 4, 5};
		// Same index pairing as the click-time labels: four counts, four labels.
		clickCountLabels = new String[]{
				getString(R.string.open_service, clickCountValues[0]),
				getString(R.string.open_service, clickCountValues[1]),
				getString(R.string.open_service, clickCountValues[2]),
				getString(R.string.open_service, clickCountValues[3])
		};
		//初始化连击次数和点击时长选项的标签显示内容
		//连击次数
		int clickCount = SettingsManager.getInstance().getClickCount();
		TextView tvClicks = (TextView) mainContent.findViewById(R.id.tvClicks);
		// The count is formatted directly, so a stored count outside the options still shows: 6,
		// for example, reads as the label for 6, though the dialog then checks nothing.
		tvClicks.setText(getString(R.string.open_service, clickCount));
		//点击时长
		int clickTime = SettingsManager.getInstance().getClickTime();
		TextView itemClickTimeSub = (TextView) mainContent.findViewById(R.id.itemClickTimeSub);
		// If the stored time matches no option, the subtitle keeps its layout text.
		for (int i = 0; i < clickTimeValues.length; ++i)
			if (clickTimeValues[i] * 1000 == clickTime) {
				itemClickTimeSub.setText(clickTimeLabels[i]);
				break;
			}
		// The two notice rows show only on the special channel; elsewhere GONE also removes their
		// space.
		if (!ExternalAppHelper.isSpecialChannel()) {
			mainContent.findViewById(R.id.meizu_notice).setVisibility(View.GONE);
			mainContent.findViewById(R.id.meizu_auto_run_notice).setVisibility(View.GONE);
		}

		// Runs one second after creation on the main thread. The handler was made on that thread
		// when the activity was constructed.
		handler.postDelayed(new DelayedInitTask(this), 1000);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The service is started on every resume, not only on first creation.
		startService(new Intent(this, MainService.class));
		// The permission may have been taken away while this screen was in the background. If so,
		// the stored setting falls back to only-launcher.
		if (!SettingsManager.getInstance().isOnlyLauncher() && !MyApplication.getInstance().hasOtherAppsPermission()) {
			//没有其他应用的生效权限时恢复为只在桌面生效
			SettingsManager.getInstance().setOnlyLauncher(true);
			setOtherAppsEnabled(false);
			// setChecked(true) fires onCheckedChanged, which saves only-launcher and disables the
			// row a second time; the outcome is the same.
			onlyLauncherSwitch.setChecked(true);
		}
	}

}
