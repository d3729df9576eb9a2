/*
 * Loads the icon of each whitelisted app into the shared icon cache one second after the settings
 * screen is created, so later lists can read the icons from that cache.
 */
package com.pw.screenclicker.activity;

import com.pw.screenclicker.core.AppSettings;
import com.welsabex.baseui.AppWrapper;
import com.welsabex.utils.AppUtils;

//设置页显示后再加载白名单应用的图标，打开其他应用页时可直接显示
class DelayedInitTask implements Runnable {
	private final SettingsScreenActivity activity;

	DelayedInitTask(SettingsScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Skipped when the screen is already closing.
		if (activity.isFinishing())
			return;
		for (AppWrapper app : AppSettings.getInstance().getExcludedApps()) {
			app.getIcon(AppUtils.getIconCache());
		}
	}
}
