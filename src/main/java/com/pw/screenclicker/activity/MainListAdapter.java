package com.pw.screenclicker.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

//设置页的列表只有一行：设置内容
class MainListAdapter extends BaseAdapter {
	private final SettingsScreenActivity activity;

	MainListAdapter(SettingsScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return 1;
	}

	@Override
	public Object getItem(int position) {
		return activity.mainContent;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return activity.mainContent;
	}
}
