/*
 * Collects a title, message, list items and button texts with their listeners, and then create()
 * inflates the base dialog layout and shows only the parts that were set. Buttons go through
 * setButton, which shows the shared button bar as soon as either button has text. Each create() or
 * show() call builds a new BaseDialog from the current settings, so one builder can produce
 * several dialogs.
 */
package com.welsabex.baseui.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welsabex.baseui.R;

/**
 * Builds a BaseDialog: title, message, a single-choice list and two buttons. A button without
 * listener closes the dialog; one whose listener returns true keeps it open.
 */
public class DialogBuilder {
    private final Context context;
    private CharSequence title;
    /**
     * This gravity is applied only when a title is set.
     */
    private int titleGravity = Gravity.START;
    private CharSequence message;
    private CharSequence positiveText;
    private DialogClickListener positiveListener;
    private CharSequence negativeText;
    private DialogClickListener negativeListener;
    /**
     * Both default to true, so a dialog built without these calls closes on back and on a tap
     * outside it.
     */
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    private int width;
    private CharSequence[] items;
    private int checkedItem;
    private AdapterView.OnItemClickListener itemClickListener;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public DialogBuilder setTitle(int resId) {
        title = context.getString(resId);
        return this;
    }

    public DialogBuilder setTitleWithGravity(int resId, int gravity) {
        titleGravity = gravity;
        // The gravity is stored first, and setTitle then supplies the title text.
        return setTitle(resId);
    }

    public DialogBuilder setMessage(int resId) {
        message = context.getString(resId);
        return this;
    }

    public DialogBuilder setPositiveButton(int resId) {
        // A null listener makes the button simply close the dialog.
        return setPositiveButton(resId, null);
    }

    public DialogBuilder setPositiveButton(int resId, DialogClickListener listener) {
        positiveText = context.getString(resId);
        positiveListener = listener;
        return this;
    }

    public DialogBuilder setNegativeButton(int resId, DialogClickListener listener) {
        negativeText = context.getString(resId);
        negativeListener = listener;
        return this;
    }

    /**
     * Changes only the left button's text and keeps any listener set before; with no listener, the
     * button closes the dialog.
     */
    public DialogBuilder setNegativeText(int resId) {
        negativeText = context.getString(resId);
        return this;
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public DialogBuilder setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
        return this;
    }

    /**
     * @param width in px
     */
    public DialogBuilder setWidth(int width) {
        this.width = width;
        return this;
    }

    /**
     * A pick tells the listener and closes the dialog.
     */
    public DialogBuilder setSingleChoiceItems(CharSequence[] items, int checkedItem, AdapterView.OnItemClickListener listener) {
        this.items = items;
        this.checkedItem = checkedItem;
        itemClickListener = listener;
        return this;
    }

    public BaseDialog create() {
        final BaseDialog dialog = new BaseDialog(context);
        dialog.setContentView(R.layout.baseui_vw_dialog_base);
        dialog.setCancelable(cancelable);
        // Outside-touch cancelling is set only for a cancelable dialog; a dialog that cannot be
        // cancelled ignores canceledOnTouchOutside.
        if (cancelable) {
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
        dialog.setWidth(width);

        TextView titleView = (TextView) dialog.findViewById(R.id.title);
        if (title != null) {
            titleView.setText(title);
            titleView.setGravity(titleGravity);
            titleView.setVisibility(View.VISIBLE);
        }
        if (message != null) {
            TextView messageView = (TextView) dialog.findViewById(R.id.message);
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        }
        if (items != null) {
            ListView list = (ListView) dialog.findViewById(R.id.list);
            list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, items));
            list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            // Marks the starting position as checked; for example, checkedItem 2 shows the third
            // item selected.
            list.setItemChecked(checkedItem, true);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The dialog is dismissed before the listener runs, so anything the listener
                    // opens appears after this dialog is gone.
                    dialog.dismiss();
                    itemClickListener.onItemClick(parent, view, position, id);
                }
            });
            list.setVisibility(View.VISIBLE);
        }
        // The negative action sits on the left button and the positive action on the right.
        setButton(dialog, R.id.dialog_left_button, negativeText, negativeListener);
        setButton(dialog, R.id.dialog_right_button, positiveText, positiveListener);
        return dialog;
    }

    private static void setButton(final BaseDialog dialog, int id, CharSequence text, final DialogClickListener listener) {
        // With no text, the button stays hidden and gets no click handler.
        if (text == null) {
            return;
        }
        TextView button = (TextView) dialog.findViewById(id);
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null || !listener.onClick(v)) {
                    dialog.dismiss();
                }
            }
        });
        // The first button with text makes the bar visible, and a second call just sets it visible
        // again.
        dialog.findViewById(R.id.layout_dialog_button).setVisibility(View.VISIBLE);
    }

    public BaseDialog show() {
        BaseDialog dialog = create();
        dialog.show();
        return dialog;
    }
}
