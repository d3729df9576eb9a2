package com.welsabex.baseui.widget.dialog;

import android.view.View;

/**
 * A dialog button's click.
 */
public interface DialogClickListener {
    /**
     * @return true keeps the dialog open, false closes it
     */
    boolean onClick(View v);
}
