/*
 * Handles a pick in the click-count dialog: it stores the count at the picked index, writes the
 * matching label on the row and closes the dialog.
 */
package com.pw.screenclicker.activity;

import android.content.DialogInterface;
import android.widget.TextView;

import com.pw.screenclicker.R;
import com.pw.screenclicker.core.SettingsManager;

//保存选中的连击次数并显示在连击次数选项上
class ClickCountListener implements DialogInterface.OnClickListener {
	private final SettingsScreenActivity activity;

	ClickCountListener(SettingsScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which indexes clickCountValues and clickCountLabels alike, so both arrays must keep the
		// same order.
		SettingsManager.getInstance().setClickCount(activity.clickCountValues[which]);
		TextView tvClicks = (TextView) activity.mainContent.findViewById(R.id.tvClicks);
		tvClicks.setText(activity.clickCountLabels[which]);
		dialog.dismiss();
	}
}
