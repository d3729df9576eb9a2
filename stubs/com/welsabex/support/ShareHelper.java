/*
 * Stand-in for the share SDK: shares through the system share sheet, and tells the listener only
 * once the user has picked an app there.
 */
package com.welsabex.support;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class ShareHelper {
    /** Told by the share sheet which app the user picked. */
    private static ShareListener pending;

    public interface ShareListener {
        void onShared(String from, String id);
    }

    public static void share(Context context, ShareListener listener) {
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_text));
        String title = context.getString(R.string.license_share);
        Intent chooser;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            pending = listener;
            PendingIntent chosen = PendingIntent.getBroadcast(context, 0,
                    new Intent(context, ChosenReceiver.class),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            chooser = Intent.createChooser(send, title, chosen.getIntentSender());
        } else {
            chooser = Intent.createChooser(send, title);
        }
        context.startActivity(chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static class ChosenReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ShareListener listener = pending;
            pending = null;
            if (listener != null) {
                ComponentName target = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);
                listener.onShared(target == null ? null : target.getPackageName(), null);
            }
        }
    }

    /**
     * The SDK asks for a store rating now and then; with no store here nothing is shown.
     */
    public static void showRatePrompt(Context context) {
    }
}
