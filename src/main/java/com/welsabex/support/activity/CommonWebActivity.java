/*
 * Web page screen opened through start, which packs the address, the toolbar title and the
 * JavaScript switch into intent extras. onCreate and getToolbarTitle read those extras back.
 */
package com.welsabex.support.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welsabex.support.R;
import com.welsabex.utils.DeviceUtils;

/**
 * Shows a web page under a toolbar with its title.
 */
public class CommonWebActivity extends WPengBaseActivity {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_JAVASCRIPT = "javascript";

    /**
     * Goes through DeviceUtils.startActivity, so a non-activity context also works, because the
     * intent then gets a new-task flag.
     */
    public static void start(Context context, String url, String title, boolean javaScript) {
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_JAVASCRIPT, javaScript);
        DeviceUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pw_activity_base_web);
        WebView webView = (WebView) findViewById(R.id.webview);
        // JavaScript stays off unless the starting intent asked for it; a missing extra reads as
        // false.
        webView.getSettings().setJavaScriptEnabled(getIntent().getBooleanExtra(EXTRA_JAVASCRIPT, false));
        // Links open inside the screen.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    protected boolean showBackButton() {
        // Always true, so the back button shows even when this screen is the first of its task,
        // unlike the base rule.
        return true;
    }

    @Override
    protected CharSequence getToolbarTitle() {
        // Null when no title extra was given.
        return getIntent().getStringExtra(EXTRA_TITLE);
    }
}
