/*
 * Binds the item_enable view of a SettingsWidgetActivity into its mItemEnable field on
 * construction and clears that field on unbind. unbind may run only once: a second call throws
 * because the target reference has already been dropped.
 */
package com.pw.screenclicker.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.pw.screenclicker.R;
import com.welsabex.baseui.widget.ItemView;
import com.welsabex.support.ViewFinder;

public class SettingsWidgetActivity_ViewBinding<T extends SettingsWidgetActivity> implements Unbinder {
    protected T target;

    @UiThread
    public SettingsWidgetActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.mItemEnable = ViewFinder.find(source,
                R.id.item_enable, "field 'mItemEnable'", ItemView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mItemEnable = null;
        this.target = null;
    }
}
