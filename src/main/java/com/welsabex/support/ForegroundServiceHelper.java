/*
 * Starts a service in the way each Android version allows and, once the service runs, makes it
 * foreground with a low-importance notification on its own channel. On Android O and later, a
 * service started through start() is expected to call startForeground soon after.
 */
package com.welsabex.support;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Starts services so they may run in the foreground, and puts them there with a notification.
 */
public class ForegroundServiceHelper {
    private static final String CHANNEL_ID = "service";
    private static final int NOTIFICATION_ID = 1;

    public static void start(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    @SuppressWarnings("deprecation")
    public static void startForeground(Service service) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            // Notification channels exist only from Android O, so older versions build the
            // notification without one.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    service.getString(R.string.service_channel_name), NotificationManager.IMPORTANCE_MIN));
            builder = new Notification.Builder(service, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(service);
        }
        Notification notification = builder.setSmallIcon(R.drawable.pw_ic_notification)
                .setContentTitle(service.getApplicationInfo().loadLabel(service.getPackageManager()))
                .setContentText(service.getString(R.string.service_running))
                .build();
        // startForeground needs a non-zero ID; the fixed ID 1 means every call uses the same
        // notification.
        service.startForeground(NOTIFICATION_ID, notification);
    }
}
