/*
 * Stand-in for the share SDK: shares through the system share sheet, then tells the listener.
 */
package com.welsabex.support;

import android.content.Context;
import android.content.Intent;

public class ShareHelper {

    public interface ShareListener {
        void onShared(String from, String id);
    }

    public static void share(Context context, ShareListener listener) {
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_text));
        context.startActivity(Intent.createChooser(send, context.getString(R.string.license_share))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        listener.onShared("system", null);
    }

    /**
     * The SDK asks for a store rating now and then; with no store here nothing is shown.
     */
    public static void showRatePrompt(Context context) {
    }
}
