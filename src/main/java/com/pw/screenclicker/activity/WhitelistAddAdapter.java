/*
 * Lists the launchable apps that are not yet on the whitelist, and addSelected appends the
 * selected ones to the stored list.
 */
package com.pw.screenclicker.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.pw.screenclicker.core.AppSettings;
import com.welsabex.baseui.AppListAdapter;
import com.welsabex.baseui.AppWrapper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

//可添加到白名单的应用：桌面上能启动且还不在白名单中的应用
class WhitelistAddAdapter extends AppListAdapter {
	WhitelistAddAdapter(Context context) {
		super(context);
		PackageManager pm = context.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		// The LinkedHashSet keeps the query order and, since AppWrapper is equal by package, holds
		// one entry per package: an app with two launcher activities shows once, with the first
		// label.
		Set<AppWrapper> apps = new LinkedHashSet<AppWrapper>();
		for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
			apps.add(new AppWrapper(info.activityInfo.packageName, info.loadLabel(pm).toString()));
		}
		// Drops the apps already on the whitelist, matched by package.
		apps.removeAll(AppSettings.getInstance().getExcludedApps());
		if (apps.isEmpty())
			showEmpty();
		else
			setApps(new ArrayList<AppWrapper>(apps));
	}

	//把选中的应用加入白名单
	void addSelected() {
		List<AppWrapper> apps = new ArrayList<AppWrapper>(AppSettings.getInstance().getExcludedApps());
		for (AppWrapper app : selected) {
			// Skips packages already stored, so adding an app twice does not duplicate it.
			if (!apps.contains(app))
				apps.add(app);
		}
		AppSettings.getInstance().setExcludedApps(apps);
	}
}
