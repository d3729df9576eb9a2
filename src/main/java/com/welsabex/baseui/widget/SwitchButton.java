/*
 * A SwitchCompat with only the two-argument constructor, which is the one XML inflation calls.
 */
package com.welsabex.baseui.widget;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

/**
 * The on/off switch of settings rows and app lists.
 */
public class SwitchButton extends SwitchCompat {

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
