/*
 * Shows a fixed help layout for each way of locking and has no logic beyond inflating it.
 */
package com.pw.screenclicker.activity;

import android.os.Bundle;

import com.pw.screenclicker.R;
import com.welsabex.support.activity.WPengBaseActivity;

/**
 * How each way of locking is used.
 */
public class HelpActivity extends WPengBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
    }
}
