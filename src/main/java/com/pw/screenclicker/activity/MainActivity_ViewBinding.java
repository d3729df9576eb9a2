/*
 * Wires MainActivity's six view fields by id from the given root view. unbind sets every one of
 * those fields back to null and drops the target. Calling unbind a second time throws, because
 * target is already null.
 */
package com.pw.screenclicker.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;

import com.pw.screenclicker.R;
import com.welsabex.support.ViewFinder;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MainActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup passes a field description, so a missing or wrong-type view can be reported
        // by the field it was meant for.
        target.mTvLockCount = ViewFinder.find(source, R.id.tv_lock_count, "field 'mTvLockCount'", TextView.class);
        target.mCbScreen = ViewFinder.find(source, R.id.cb_screen, "field 'mCbScreen'", CheckBox.class);
        target.mCbHome = ViewFinder.find(source, R.id.cb_home, "field 'mCbHome'", CheckBox.class);
        target.mCbSensor = ViewFinder.find(source, R.id.cb_sensor, "field 'mCbSensor'", CheckBox.class);
        target.mTvScreen = ViewFinder.find(source, R.id.tv_screen, "field 'mTvScreen'", TextView.class);
        target.mTvHome = ViewFinder.find(source, R.id.tv_home, "field 'mTvHome'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is the only state, so a null value means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvLockCount = null;
        target.mCbScreen = null;
        target.mCbHome = null;
        target.mCbSensor = null;
        target.mTvScreen = null;
        target.mTvHome = null;

        this.target = null;
    }
}
