/*
 * Builds an AlertDialog with a title and one positive button, gives its window an overlay type
 * chosen by Android version, and replaces the button's default handling with one that runs the
 * caller's listener and then dismisses.
 */
package com.welsabex.baseui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * A titled message box with one button that can be shown from a service, above other apps.
 */
public class MessageDialog {
    private final AlertDialog.Builder builder;
    private String buttonText;
    private View.OnClickListener buttonListener;

    private MessageDialog(Context context, int titleId) {
        builder = new AlertDialog.Builder(context).setTitle(titleId);
    }

    public static MessageDialog create(Context context, int titleId) {
        return new MessageDialog(context, titleId);
    }

    public MessageDialog setButton(String text, View.OnClickListener listener) {
        buttonText = text;
        buttonListener = listener;
        return this;
    }

    @SuppressWarnings("deprecation")
    public AlertDialog show() {
        final AlertDialog dialog = builder.setPositiveButton(buttonText, null).create();
        // Android O and later require TYPE_APPLICATION_OVERLAY for such windows, while older
        // versions take TYPE_SYSTEM_ALERT.
        dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.show();
        // The button exists only after show(), so its listener is set afterwards, replacing the
        // null handler given to the builder.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs while the button is still attached, so it may post to it.
                if (buttonListener != null) {
                    buttonListener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        return dialog;
    }
}
