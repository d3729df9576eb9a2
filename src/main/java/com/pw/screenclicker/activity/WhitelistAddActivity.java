/*
 * Lets the user pick apps through WhitelistAddAdapter while reusing the whitelist layout and its
 * header and footer views. The add menu action stores the selection through the adapter and then
 * opens WhitelistActivity.
 */
package com.pw.screenclicker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.pw.screenclicker.R;
import com.welsabex.baseui.BaseActivity;

public class WhitelistAddActivity extends BaseActivity {
	private ListView appListView;
	private WhitelistAddAdapter adapter;

	//初始化 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_whitelist);
		appListView = (ListView) findViewById(R.id.lvApps);
		View footerView = View.inflate(this, R.layout.list_footer, null);
		// Header and footer go in before setAdapter, as in WhitelistActivity.
		appListView.addFooterView(footerView);
		View headerView = View.inflate(this, R.layout.list_header, null);
		appListView.addHeaderView(headerView);
		adapter = new WhitelistAddAdapter(this);
		appListView.setAdapter(adapter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.add_white_list, menu);
		return true;
	}

	//菜单点击事件处理，添加选中的应用
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_add:
				// Adding comes first, so the selection is applied before WhitelistActivity is
				// launched.
				adapter.addSelected();
				startActivity(new Intent(this, WhitelistActivity.class));
				break;
		}
		return super.onOptionsItemSelected(item);
	}
}
