/*
 * Handles a pick in the click-time dialog: it stores the picked time in milliseconds, shows its
 * label on the row and closes the dialog.
 */
package com.pw.screenclicker.activity;

import android.content.DialogInterface;
import android.widget.TextView;

import com.pw.screenclicker.R;
import com.pw.screenclicker.core.SettingsManager;

//保存选中的点击时长（毫秒）并显示在点击时长选项上
class ClickTimeListener implements DialogInterface.OnClickListener {
	private final SettingsScreenActivity activity;

	ClickTimeListener(SettingsScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The options are seconds held as floats; rounding turns the float product into the
		// nearest whole millisecond, e.g. 0.3f * 1000 gives 300.
		SettingsManager.getInstance().setClickTime(Math.round(activity.clickTimeValues[which] * 1000));
		TextView itemClickTimeSub = (TextView) activity.mainContent.findViewById(R.id.itemClickTimeSub);
		itemClickTimeSub.setText(activity.clickTimeLabels[which]);
		dialog.dismiss();
	}
}
