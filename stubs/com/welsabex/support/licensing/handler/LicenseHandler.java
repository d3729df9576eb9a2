/*
 * Stand-in for the licence server client. The server cannot be reached, so every check answers
 * not paid with no trial left. The limit dialog still shows, with its message, the device code
 * and its share and pay buttons.
 */
package com.welsabex.support.licensing.handler;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import com.welsabex.baseui.widget.dialog.DialogClickListener;
import com.welsabex.support.R;

public class LicenseHandler {
    private final Context context;

    public LicenseHandler(Context context) {
        this.context = context;
    }

    public void check(boolean silent, LicenseCallback callback) {
        callback.onResult(this, true, false, 0);
    }

    /**
     * Answers not licensed.
     */
    public void verify(boolean silent, LicenseListener listener) {
        listener.onChecked(this, false, false, 0);
    }

    /**
     * The code the user quotes when buying a licence: the device's Android id.
     */
    public String getCode() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * A listener returning true keeps the dialog open.
     */
    @SuppressWarnings("deprecation")
    public static AlertDialog showDialog(Context context, String title, String message, String code,
                                         boolean shareable, String payText,
                                         final DialogClickListener shareListener,
                                         final DialogClickListener payListener,
                                         DialogInterface.OnCancelListener cancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message + "\n" + context.getString(R.string.license_code_format, code))
                .setOnCancelListener(cancelListener)
                .setPositiveButton(payText, null);
        if (shareable) {
            builder.setNegativeButton(R.string.license_share, null);
        }
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.show();
        bind(dialog, DialogInterface.BUTTON_POSITIVE, payListener);
        if (shareable) {
            bind(dialog, DialogInterface.BUTTON_NEGATIVE, shareListener);
        }
        return dialog;
    }

    private static void bind(final AlertDialog dialog, int which, final DialogClickListener listener) {
        dialog.getButton(which).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!listener.onClick(v)) {
                    dialog.dismiss();
                }
            }
        });
    }
}
