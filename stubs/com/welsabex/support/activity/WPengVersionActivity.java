/*
 * Stand-in for the paid-version screen: payment cannot be made here, so it only tells the user
 * that this copy is unpaid.
 */
package com.welsabex.support.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.welsabex.support.R;

public class WPengVersionActivity extends Activity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, WPengVersionActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(R.string.pw_version_unpaid);
        setContentView(text);
    }
}
