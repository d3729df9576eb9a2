/*
 * Binds SettingsHomeActivity's three ItemView fields. The click-count and speed items also get
 * debounced click listeners that call onClickItemClicks and onClickItemSpeed on the activity.
 * Those two views are kept in clickView and speedView so unbind can remove their listeners along
 * with clearing the fields. A second unbind throws.
 */
package com.pw.screenclicker.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.pw.screenclicker.R;
import com.welsabex.baseui.widget.ItemView;
import com.welsabex.support.DebouncingOnClickListener;
import com.welsabex.support.ViewFinder;

public class SettingsHomeActivity_ViewBinding<T extends SettingsHomeActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listeners it added.
     */
    private View clickView;
    private View speedView;

    @UiThread
    public SettingsHomeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mItemEnable = ViewFinder.find(source, R.id.item_enable, "field 'mItemEnable'", ItemView.class);
        // Lookup and type check are separate steps here. The same found view is both stored as the
        // typed field and used as the click target.
        View view = ViewFinder.findView(source, R.id.item_clicks, "field 'mItemClicks' and method 'onClickItemClicks'");
        target.mItemClicks = ViewFinder.cast(view, R.id.item_clicks, "field 'mItemClicks'", ItemView.class);
        clickView = view;
        // Clicks go through DebouncingOnClickListener before doClick forwards them to the
        // activity's handler.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickItemClicks();
            }
        });
        view = ViewFinder.findView(source, R.id.item_speed, "field 'mItemSpeed' and method 'onClickItemSpeed'");
        target.mItemSpeed = ViewFinder.cast(view, R.id.item_speed, "field 'mItemSpeed'", ItemView.class);
        speedView = view;
        speedView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickItemSpeed();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mItemEnable = null;
        target.mItemClicks = null;
        target.mItemSpeed = null;
        // The listeners are removed here, because they hold the activity through target and would
        // otherwise keep it reachable from the views.
        clickView.setOnClickListener(null);
        clickView = null;
        speedView.setOnClickListener(null);
        speedView = null;

        this.target = null;
    }
}
