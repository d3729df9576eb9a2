/*
 * Acts as a launcher entry that forwards the widget's click intent to the service through
 * ForegroundServiceHelper, then finishes in onCreate so that no screen is shown.
 */
package com.pw.screenclicker.activity;

import android.app.Activity;
import android.os.Bundle;

import com.pw.screenclicker.service.WidgetIntents;
import com.welsabex.support.ForegroundServiceHelper;

/**
 * The lock shortcut on the launcher (enabled from the widget settings): it sends the widget's
 * lock command to the service and closes.
 */
public class LockScreenActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ForegroundServiceHelper.start(this, WidgetIntents.createWidgetClickIntent(this));
        finish();
    }
}
