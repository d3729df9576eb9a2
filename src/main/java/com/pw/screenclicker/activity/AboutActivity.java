/*
 * Shows the about screen. onCreate builds the list from AboutListAdapter, writes the app's version
 * name into a separately inflated content view, and hides the score entries outside the special
 * channel. onClick then sends each tap, by view id, to one of four actions: opening an app page, a
 * feedback email chooser, a clipboard copy with a toast, or the app list screen.
 */
package com.pw.screenclicker.activity;

import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pw.common.ExternalAppHelper;
import com.pw.screenclicker.R;
import com.welsabex.baseui.BaseActivity;

public class AboutActivity extends BaseActivity {
	View aboutContent;

	//调用系统发送邮件发送反馈邮件
	public void sendFeedbackEmail() {
		// The recipient comes from a string resource. The chooser lets the user pick any app that
		// accepts the send intent.
		String[] mailto = { getString(R.string.my_email) };
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("plain/text");
		sendIntent.putExtra(Intent.EXTRA_EMAIL, mailto);
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.my_email_subject));
		startActivity(Intent.createChooser(sendIntent, ""));
	}

	//将文字复制到粘贴板
	@SuppressWarnings("deprecation")
	public void copyToClipboard(String contents) {
		ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		clipboard.setText(contents);
	}

	public void onClick(View view) {
		switch (view.getId()) {
			// Score and update share one action: both open the page for this app's own identifier.
			case R.id.itemScore:
			case R.id.itemUpdate:
				ExternalAppHelper.openAppPage(this,
						getString(R.string.screen_clicker_appIdentify));
				break;
			case R.id.itemEmail:
				sendFeedbackEmail();
				break;
			case R.id.itemQQ:
				copyToClipboard(getString(R.string.my_qq));
				Toast.makeText(this, R.string.copy_success, Toast.LENGTH_SHORT).show();
				break;
			case R.id.itemApps:
				Intent intent = new Intent(this, WpengAppsActivity.class);
				if (intent != null) {
					startActivity(intent);
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_container);
		ListView listView = (ListView) findViewById(R.id.lvContainer);
		aboutContent = View.inflate(this, R.layout.activity_about_content, null);
		listView.setAdapter(new AboutListAdapter(this));

		PackageManager pm = getPackageManager();
		try {
			// Flag 0 asks only for basic package info, which is enough for versionName. If the
			// lookup fails, the version text is left unchanged.
			PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
			TextView tvVersion = (TextView) aboutContent.findViewById(R.id.tvVersion);
			tvVersion.setText(packageInfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
		}

		// Outside the special channel, the score entry and its line view are hidden together so
		// neither is left showing alone.
		if (!ExternalAppHelper.isSpecialChannel()) {
			aboutContent.findViewById(R.id.itemScore).setVisibility(View.GONE);
			aboutContent.findViewById(R.id.itemScoreLine).setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
