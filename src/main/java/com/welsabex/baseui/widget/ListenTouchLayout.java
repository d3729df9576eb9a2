/*
 * A FrameLayout with only the two-argument constructor, which is the one XML inflation calls.
 */
package com.welsabex.baseui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The root of BaseActivity's layout.
 */
public class ListenTouchLayout extends FrameLayout {

    public ListenTouchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
