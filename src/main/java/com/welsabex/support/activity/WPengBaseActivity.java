/*
 * Screen base that turns a simpler set of overridable hooks into the default menu, logo and
 * navigation icon that BaseActivity asks for. It also sets the subtitle after each toolbar
 * refresh. The remaining public methods pass straight through to BaseActivity.
 */
package com.welsabex.support.activity;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.welsabex.baseui.BaseActivity;

/**
 * The app's screen base: its hooks are read by BaseActivity's toolbar.
 */
public class WPengBaseActivity extends BaseActivity {

    /**
     * @return the toolbar menu; its clicks reach onMenuItemClick
     */
    protected int getMenuResId() {
        // Zero is what getDefaultMenuResId hands on unless a subclass returns a menu resource.
        return 0;
    }

    /**
     * @return the toolbar logo, or null for none
     */
    protected Drawable getHeaderDrawable() {
        return null;
    }

    protected CharSequence getSubtitle() {
        return null;
    }

    /**
     * Every screen but the first of its task shows the back button.
     */
    protected boolean showBackButton() {
        return !isTaskRoot();
    }

    protected Drawable getNavigationIcon() {
        // Calls super explicitly, because the override below would route back through
        // showBackButton into this method again without end.
        return super.getDefaultNavigationIcon();
    }

    /**
     * Shows the custom view in the toolbar; null reads the hooks again.
     */
    protected void initToolbar(View customView) {
        setToolBarCustomView(customView);
    }

    public Toolbar getToolbarView() {
        return getToolbar();
    }

    public void openActivity(Class<?> activityClass) {
        startActivityOf(activityClass);
    }

    public void showToast(int resId) {
        showToastRes(resId);
    }

    @Override
    protected int getDefaultMenuResId() {
        return getMenuResId();
    }

    @Override
    protected Drawable getDefaultLogo() {
        return getHeaderDrawable();
    }

    @Override
    protected Drawable getDefaultNavigationIcon() {
        // Null when showBackButton is false, so by default a task's root screen gets no navigation
        // icon.
        return showBackButton() ? getNavigationIcon() : null;
    }

    @Override
    public void refreshToolbar() {
        super.refreshToolbar();
        // Set after super's refresh so it has the last word; a null subtitle clears any earlier
        // one.
        getToolbar().setSubtitle(getSubtitle());
    }
}
