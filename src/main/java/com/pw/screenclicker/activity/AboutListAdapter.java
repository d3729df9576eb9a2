package com.pw.screenclicker.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

//关于页的列表只有一行：关于内容
class AboutListAdapter extends BaseAdapter {
	private final AboutActivity activity;

	AboutListAdapter(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return 1;
	}

	@Override
	public Object getItem(int position) {
		return activity.aboutContent;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return activity.aboutContent;
	}
}
