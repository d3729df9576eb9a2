/*
 * Puts one prebuilt view into a list as its only row. getView returns that same view every time
 * and ignores convertView, so the view's state lasts as long as the adapter.
 */
package com.pw.screenclicker.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

//设置页的列表只有一行：设置内容
class MainListAdapter extends BaseAdapter {
	private final View content;

	/**
	 * Reads mainContent at construction, so this adapter must be built after that field is set.
	 */
	MainListAdapter(SettingsScreenActivity activity) {
		this(activity.mainContent);
	}

	MainListAdapter(View content) {
		this.content = content;
	}

	@Override
	public int getCount() {
		return 1;
	}

	@Override
	public Object getItem(int position) {
		return content;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return content;
	}
}
