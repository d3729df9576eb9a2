/*
 * Lists related apps and opens each one's page through ExternalAppHelper, picking the identifier
 * from the tapped view's id. The special channel decides both whether the home manager entry is
 * shown and which PC controller identifier is used.
 */
package com.pw.screenclicker.activity;

import android.os.Bundle;
import android.view.View;

import com.pw.common.ExternalAppHelper;
import com.pw.screenclicker.R;
import com.welsabex.baseui.BaseActivity;

public class WpengAppsActivity extends BaseActivity {
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.appScreenClicker:
				ExternalAppHelper.openAppPage(this,
						getString(R.string.screen_clicker_appIdentify));
				break;
			case R.id.appDSB:
				ExternalAppHelper.openAppPage(this,
						getString(R.string.dsb_appIdentify));
				break;
			case R.id.appSSB:
				ExternalAppHelper.openAppPage(this,
						getString(R.string.smart_status_bar_appIdentify));
				break;
			case R.id.appHomeManager:
				ExternalAppHelper.openAppPage(this,
						getString(R.string.home_manager_appIdentify));
				break;
			case R.id.appPCController:
				// Special-channel builds open the pccontrollersf identifier; all others open the
				// pccontroller one.
				if (ExternalAppHelper.isSpecialChannel()) {
					ExternalAppHelper.openAppPage(this,
							getString(R.string.pccontrollersf_appIdentify));
				} else {
					ExternalAppHelper.openAppPage(this,
							getString(R.string.pccontroller_appIdentify));
				}
				break;
		}
	}

	//初始化
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wpeng_apps);
		// Outside the special channel the home manager entry is hidden, so its click case can only
		// be reached in the special channel.
		if (!ExternalAppHelper.isSpecialChannel()) {
			findViewById(R.id.appHomeManager).setVisibility(View.GONE);
		}
	}
}
