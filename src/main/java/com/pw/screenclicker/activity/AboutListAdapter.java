/*
 * Shows the about page's content view as the single row of its list, reusing MainListAdapter.
 */
package com.pw.screenclicker.activity;

//关于页的列表只有一行：关于内容
class AboutListAdapter extends MainListAdapter {

	AboutListAdapter(AboutActivity activity) {
		super(activity.aboutContent);
	}
}
