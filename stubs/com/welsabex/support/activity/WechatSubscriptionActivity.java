/*
 * Stand-in for the WeChat subscription screen: the WeChat SDK is not here, so it is a plain
 * screen that names the official account.
 */
package com.welsabex.support.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.pw.screenclicker.R;

public class WechatSubscriptionActivity extends Activity {

    public static void launch(Context context, String source) {
        context.startActivity(new Intent(context, WechatSubscriptionActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(R.string.wechat_subscription_text);
        setContentView(text);
    }
}
