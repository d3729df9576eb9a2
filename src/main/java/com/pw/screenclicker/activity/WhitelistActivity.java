/*
 * Manages a whitelist of apps shown through WhitelistAdapter and switches between a normal menu
 * and an edit menu. enterEditMode and exitEditMode always change menuMode and the adapter's edit
 * flag together. invalidateOptionsMenu then makes onCreateOptionsMenu re-inflate the menu for the
 * new mode. Deleting removes the adapter's selected items and then leaves edit mode.
 */
package com.pw.screenclicker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.pw.screenclicker.R;
import com.welsabex.baseui.BaseActivity;

public class WhitelistActivity extends BaseActivity {
	private ListView appListView;
	private WhitelistAdapter adapter;
	private int menuMode = 0;

	//编辑模式为1，正常模式为0
	//使菜单进入编辑模式
	private void enterEditMode() {
		adapter.setEditMode(true);
		menuMode = 1;
		this.invalidateOptionsMenu();
	}

	private void exitEditMode() {
		adapter.setEditMode(false);
		menuMode = 0;
		this.invalidateOptionsMenu();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_whitelist);
		appListView = (ListView) findViewById(R.id.lvApps);
		View footerView = View.inflate(this, R.layout.list_footer, null);
		// Header and footer are added before setAdapter, which older Android versions require.
		appListView.addFooterView(footerView);
		View headerView = View.inflate(this, R.layout.list_header, null);
		appListView.addHeaderView(headerView);
		adapter = new WhitelistAdapter(this);
		appListView.setAdapter(adapter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (menuMode == 0) {
			getMenuInflater().inflate(R.menu.white_list, menu);
		} else if (menuMode == 1) {
			getMenuInflater().inflate(R.menu.manage_white_list, menu);
		}
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// In edit mode the back key only leaves edit mode. super is skipped so this press does not
		// close the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && menuMode == 1) {
			exitEditMode();
			return false;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_add:
				startActivity(new Intent(this, WhitelistAddActivity.class));
				break;
			case R.id.action_edit:
				enterEditMode();
				break;
			case R.id.action_delete:
				adapter.deleteSelected();
				exitEditMode();
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every return to this screen, including from WhitelistAddActivity, starts in normal mode
		// with the normal menu.
		exitEditMode();
	}
}
