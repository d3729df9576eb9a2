/*
 * A Dialog in the library's dialog style that can take a fixed pixel width, applied to its window
 * just before each show, and can place itself directly below an anchor view.
 */
package com.welsabex.baseui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.welsabex.baseui.R;

/**
 * The dialog DialogBuilder makes; a width above 0 (px) is applied when it shows.
 */
public class BaseDialog extends Dialog {
    /**
     * A value of 0 means no width was set, and the window keeps its own layout.
     */
    private int width;

    public BaseDialog(Context context) {
        super(context, R.style.BaseUiDialog);
    }

    void setWidth(int width) {
        this.width = width;
    }

    @Override
    public void show() {
        if (width > 0) {
            getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        super.show();
    }

    /**
     * Shows the dialog just below the anchor, its right edge at the anchor's right edge when a
     * width is set, else at the anchor's left.
     */
    public void showAsDropDown(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.TOP | Gravity.START;
        // For example, an anchor at x 100 that is 300 wide, with width 250, gives x 150; with
        // width 500 the result would be -100, which is clamped to 0 at the screen's left edge.
        params.x = width > 0 ? Math.max(0, location[0] + anchor.getWidth() - width) : location[0];
        params.y = location[1] + anchor.getHeight();
        getWindow().setAttributes(params);
        show();
    }
}
