/*
 * Wraps one view in an overlay window through WindowManager. The showing flag records whether the
 * view is added, so update adds it once and then moves it, and hide removes it only while it is
 * added.
 */
package com.welsabex.baseui.widget;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * A view shown in its own overlay window, above other apps.
 */
public class FloatingView {
    private final WindowManager windowManager;
    /**
     * The caller's params object is kept and changed in place: the constructor may set its type,
     * and update writes x and y.
     */
    private final WindowManager.LayoutParams params;
    private final View view;
    private boolean showing;

    public FloatingView(Context context, WindowManager.LayoutParams params) {
        // This form shows an empty View.
        this(context, params, new View(context));
    }

    public FloatingView(Context context, WindowManager.LayoutParams params, View view) {
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.params = params;
        this.view = view;
        // The legacy system window types may only be used by system apps from O on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
    }

    public View getView() {
        return view;
    }

    /**
     * Shows the window at x, y, or moves it there if it already shows.
     */
    public void update(int x, int y) {
        params.x = x;
        params.y = y;
        if (showing) {
            windowManager.updateViewLayout(view, params);
        } else {
            windowManager.addView(view, params);
            showing = true;
        }
    }

    public void moveTo(int x, int y) {
        // Behaves as update, so it also shows a hidden window.
        update(x, y);
    }

    public void hide() {
        if (showing) {
            windowManager.removeView(view);
            showing = false;
        }
    }

    public boolean isShowing() {
        return showing;
    }

    public void setAlpha(float alpha) {
        view.setAlpha(alpha);
    }
}
