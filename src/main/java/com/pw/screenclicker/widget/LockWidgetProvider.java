/*
 * Builds the home-screen widget's view and makes its image start a service through a
 * PendingIntent. On each update it rebuilds one RemoteViews and applies it to every instance of
 * this provider, not only to the ids passed in. onEnabled also posts a FeatureEnabledEvent tagged
 * "WIDGET". The other callbacks only delegate to the superclass.
 */
package com.pw.screenclicker.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.pw.screenclicker.R;
import com.pw.screenclicker.service.WidgetIntents;
import com.welsabex.support.EventBus;
import com.welsabex.support.FeatureEnabledEvent;

public class LockWidgetProvider extends AppWidgetProvider {

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        EventBus.post(new FeatureEnabledEvent("WIDGET"));
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // The ids passed in are ignored, because updateWidgetViews looks up every id of this
        // provider itself.
        updateWidgetViews(context);
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }

    private void updateWidgetViews(Context context) {
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
        // From Android O, a background app may not start a plain service, so the foreground
        // variant is used there. Both branches use request code 0 with the same intent, so all
        // widget instances share one PendingIntent.
        PendingIntent pi = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? PendingIntent.getForegroundService(context, 0,
                WidgetIntents.createWidgetClickIntent(context), PendingIntent.FLAG_IMMUTABLE) : PendingIntent.getService(context, 0,
                WidgetIntents.createWidgetClickIntent(context), PendingIntent.FLAG_IMMUTABLE);
        rv.setOnClickPendingIntent(R.id.widget_iv_content, pi);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName thisWidget = new ComponentName(context, getClass());
        // Every placed instance gets the same views and the same click action, so updating all ids
        // together keeps them identical.
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
        appWidgetManager.updateAppWidget(appWidgetIds, rv);
    }
}
