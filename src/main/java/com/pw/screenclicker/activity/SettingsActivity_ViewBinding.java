/*
 * Fills SettingsActivity's two ItemView fields by id from the root view. unbind sets both fields
 * to null and drops the target. A second unbind throws IllegalStateException.
 */
package com.pw.screenclicker.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.pw.screenclicker.R;
import com.welsabex.baseui.widget.ItemView;
import com.welsabex.support.ViewFinder;

public class SettingsActivity_ViewBinding<T extends SettingsActivity> implements Unbinder {
    protected T target;

    @UiThread
    public SettingsActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mItemAutoStart = ViewFinder.find(source, R.id.item_auto_start, "field 'mItemAutoStart'", ItemView.class);
        target.mItemIncludeFromRecents = ViewFinder.find(source, R.id.item_include_from_recents, "field 'mItemIncludeFromRecents'", ItemView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means the fields were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mItemAutoStart = null;
        target.mItemIncludeFromRecents = null;

        this.target = null;
    }
}
