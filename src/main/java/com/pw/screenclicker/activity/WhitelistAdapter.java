/*
 * Lists the apps kept out of locking, read from AppSettings. In edit mode the rows can be
 * selected, and deleteSelected removes the selected apps from the stored list.
 */
package com.pw.screenclicker.activity;

import android.content.Context;

import com.pw.screenclicker.core.AppSettings;
import com.welsabex.baseui.AppListAdapter;
import com.welsabex.baseui.AppWrapper;

import java.util.ArrayList;
import java.util.List;

//白名单（不锁屏的应用）列表，编辑模式下可选中应用并删除
class WhitelistAdapter extends AppListAdapter {
	WhitelistAdapter(Context context) {
		super(context);
		setEditMode(false);
	}

	//切换模式时重新读取白名单并清空选择，编辑模式显示开关
	void setEditMode(boolean editMode) {
		selected.clear();
		setSingleChoice(!editMode);
		List<AppWrapper> apps = AppSettings.getInstance().getExcludedApps();
		if (apps.isEmpty())
			showEmpty();
		else
			setApps(apps);
	}

	//从白名单中删除选中的应用
	void deleteSelected() {
		// Works on a copy and writes it back; removeAll matches by package through
		// AppWrapper.equals. The rows shown change only when setEditMode reads the list again.
		List<AppWrapper> apps = new ArrayList<AppWrapper>(AppSettings.getInstance().getExcludedApps());
		apps.removeAll(selected);
		AppSettings.getInstance().setExcludedApps(apps);
		selected.clear();
	}
}
