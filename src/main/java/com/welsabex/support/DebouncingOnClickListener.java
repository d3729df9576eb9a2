/*
 * One instance takes a click, blocks itself until a Runnable posted to the clicked view runs, and
 * passes the click to doClick; the block covers every view that shares this instance.
 */
package com.welsabex.support;

import android.view.View;

/**
 * Passes on one click per frame: clicks that follow before the next frame are dropped.
 */
public abstract class DebouncingOnClickListener implements View.OnClickListener {
    private boolean enabled = true;

    private final Runnable enableAgain = new Runnable() {
        @Override
        public void run() {
            enabled = true;
        }
    };

    @Override
    public final void onClick(View v) {
        if (enabled) {
            enabled = false;
            v.post(enableAgain);
            doClick(v);
        }
    }

    public abstract void doClick(View v);
}
