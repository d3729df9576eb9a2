/*
 * Wraps each subclass's screen in an inflated root layout that holds a Toolbar, a divider line and
 * a content container, and sets up the toolbar from overridable hooks. onCreate picks the
 * container, a ScrollView or a RelativeLayout, so it must run before setContentView, which puts
 * the subclass view into that container and then installs the root. refreshToolbar shows either
 * the view from createCustomView, cached after first use, or the standard icon, logo, title and
 * menu, and then sets the content's top margin. Registered ActivityListeners get onResume,
 * onActivityResult and onDestroy. A static weak reference points to the most recently started
 * instance.
 */
package com.welsabex.baseui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.menu.ActionMenuItemView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.welsabex.baseui.widget.ListenTouchLayout;
import com.welsabex.utils.ScreenUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class BaseActivity extends AppCompatActivity implements Toolbar.OnMenuItemClickListener {
    /**
     * Created lazily by showProgress on the UI thread and reused by later calls.
     */
    protected ProgressDialog progressDialog;
    private ListenTouchLayout rootLayout;
    private Toolbar toolbar;
    private View toolbarLine;
    private ViewGroup contentContainer;

    /**
     * A value of 0 means onCreateOptionsMenu inflates nothing.
     */
    private int menuResId;

    private View toolbarCustomView; // 当前加在 Toolbar 上的自定义视图
    /**
     * Caches what createCustomView returned on the first refreshToolbar, so later refreshes reuse
     * it; while it stays null, createCustomView is asked again on each refresh.
     */
    private View defaultCustomView;
    /**
     * Read once in onCreate; it decides both the container type and the layout params used in
     * setContentView.
     */
    private boolean scrollLayout;

    /**
     * Set in onStart and cleared in onDestroy only if it still points to this activity. Destroying
     * an older activity after a newer one has started therefore leaves the newer reference in
     * place.
     */
    private static WeakReference<BaseActivity> instance;

    /**
     * A copy-on-write set lets a listener add or remove listeners while a callback is being
     * dispatched, and adding an equal listener twice has no effect.
     */
    private Set<ActivityListener> listeners = new CopyOnWriteArraySet<ActivityListener>();

    public static BaseActivity getInstance() {
        // Returns null if no activity has started, if the last one was destroyed, or if it has
        // been garbage-collected.
        return instance == null ? null : instance.get();
    }

    /**
     * Each hook does nothing by default, so a listener overrides only the callbacks it needs.
     */
    public static class ActivityListener {
        protected void onResume() {
        }

        protected void onDestroy() {
        }

        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        }
    }

    /**
     * Backs isActivityDestroyed on API levels that lack the platform isDestroyed.
     */
    private boolean destroyed = false;

    private void disablePermanentMenuKey() {
        // 让系统认为没有实体菜单键，从而显示 overflow 菜单
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            // If the field is missing or not accessible, the exception is ignored and the system
            // default stays in effect.
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            menuKeyField.setAccessible(true);
            menuKeyField.setBoolean(config, false);
        } catch (Exception e) {
        }
    }

    /**
     * Removes any view attached earlier before storing the new one. A non-null view is shown
     * alone: navigation icon, logo, title and menu are cleared and the view fills the toolbar.
     * Passing null only removes the old view.
     */
    private void applyToolbarView(View root) {
        if (toolbarCustomView != null) {
            toolbar.removeView(toolbarCustomView);
        }
        toolbarCustomView = root;
        if (root != null) {
            setToolbarNavigationIcon(null);
            setToolbarLogo(null);
            setToolbarTitle("");
            setToolbarMenu(0, null);
            Toolbar.LayoutParams p = new Toolbar.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            toolbar.addView(root, p);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each listener is called inside its own try block, so an exception in one listener
        // neither stops the others nor reaches the activity.
        for (ActivityListener l : listeners) {
            if (l != null) {
                try {
                    l.onActivityResult(requestCode, resultCode, data);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                // Excludes the whole window, decor view and descendants, from autofill.
                getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
            } catch (Exception e) {
                e.getMessage();
            }
        }
        disablePermanentMenuKey();
        // Inflated without a parent; it becomes the window content only when setContentView runs.
        rootLayout = (ListenTouchLayout) View.inflate(this, R.layout.baseui_activity_base, null);
        toolbar = (Toolbar) rootLayout.findViewById(R.id.toolbar);
        toolbarLine = rootLayout.findViewById(R.id.toolbarLine);
        scrollLayout = usesScrollLayout();
        if (scrollLayout) {
            contentContainer = (ScrollView) rootLayout.findViewById(R.id.base_scroll_content);
        } else {
            contentContainer = (RelativeLayout) rootLayout.findViewById(R.id.base_content);
        }
        // Forces the chosen container visible whatever the layout file says.
        contentContainer.setVisibility(View.VISIBLE);
        // The toolbar must be the support action bar before refreshToolbar runs, so that the title
        // set through setTitle and the menu from onCreateOptionsMenu appear on it.
        setSupportActionBar(toolbar);
        refreshToolbar();
        destroyed = false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (menuResId != 0) {
            getMenuInflater().inflate(menuResId, menu);
        }
        // On Lollipop and later the method returns here and the height stretching below is
        // skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return true;
        }
        // Looks one level into the toolbar's children and sets the height of each
        // ActionMenuItemView found there to MATCH_PARENT.
        int count = toolbar.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = toolbar.getChildAt(i);
            // 让菜单项撑满 Toolbar 的高度
            if (child instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) child;
                int itemCount = group.getChildCount();
                for (int k = 0; k < itemCount; k++) {
                    View item = group.getChildAt(k);
                    if (item instanceof ActionMenuItemView) {
                        ViewGroup.LayoutParams params = item.getLayoutParams();
                        if (null != params) {
                            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                            item.setLayoutParams(params);
                        }
                    }
                }
            }
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set before listeners run, so isActive already returns false inside their onDestroy.
        destroyed = true;
        dismissProgressDialog();
        if (instance != null && instance.get() == this) {
            instance = null;
        }
        for (ActivityListener l : listeners) {
            if (l != null) {
                try {
                    l.onDestroy();
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }
        // Listeners are dropped after being told of the destroy, so none is called again.
        listeners.clear();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the menu key press whenever the overflow can show, so that onKeyUp alone
        // toggles it. A repeat count of 0 ignores the repeats sent while the key is held.
        if (keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0 && toolbar != null && toolbar.canShowOverflowMenu()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0 && toolbar != null && toolbar.canShowOverflowMenu()) {
            if (toolbar.isOverflowMenuShowing()) {
                toolbar.hideOverflowMenu();
            } else {
                toolbar.showOverflowMenu();
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Sends toolbar item clicks to onOptionsItemSelected, so subclasses handle all menu items
        // in one place.
        return onOptionsItemSelected(item);
    }

    @Override
    protected boolean onPrepareOptionsPanel(View view, Menu menu) {
        // 通过反射让类名为 MenuBuilder 的菜单在 overflow 中显示图标
        if (menu != null && "MenuBuilder".equals(menu.getClass().getSimpleName())) {
            // A missing method or a failed call is ignored, and the icons simply stay hidden.
            try {
                Method m = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", Boolean.TYPE);
                m.setAccessible(true);
                m.invoke(menu, true);
            } catch (Exception e) {
            }
        }
        return super.onPrepareOptionsPanel(view, menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (ActivityListener l : listeners) {
            if (l != null) {
                try {
                    l.onResume();
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Recorded in onStart, so the activity most recently made visible becomes the current
        // instance.
        instance = new WeakReference<BaseActivity>(this);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Inflating with a null root drops the layout attributes of the layout's root element;
        // setContentView(View) supplies MATCH_PARENT parameters in their place.
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null));
    }

    /**
     * 允许使用用户外加的视图作为 Toolbar
     *
     * @param rootView 用户外加的视图
     */
    public void setToolBarCustomView(View rootView) {
        // Passing null removes the custom view; refreshToolbar then reapplies the cached
        // defaultCustomView if there is one, or else the standard toolbar.
        applyToolbarView(rootView);
        if (rootView == null) {
            refreshToolbar();
        }
    }

    public View getContentView() {
        // Returns the subclass view once one is set, or the empty container before that.
        if (contentContainer.getChildCount() > 0) {
            return contentContainer.getChildAt(0);
        }
        return contentContainer;
    }

    /**
     * 隐藏等待窗口
     */
    public void dismissProgressDialog() {
        // Posted through runOnUiThread so it can be called from any thread; an exception from
        // dismiss is ignored.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            }
        });
    }

    public boolean isActive() {
        // Returns false once the activity is destroyed or finishing.
        return !(isActivityDestroyed() || isFinishing());
    }

    public void showToast(CharSequence text) {
        ScreenUtils.showToast(text);
    }

    public void setToolbarOverflowIcon(Drawable drawable) {
        toolbar.setOverflowIcon(drawable);
    }

    public void showContent() {
        contentContainer.setVisibility(View.VISIBLE);
    }

    public void showLongToastRes(int resId) {
        showLongToast(getString(resId));
    }

    protected Drawable getDefaultNavigationIcon() {
        return ContextCompat.getDrawable(this, R.drawable.baseui_icon_toolbar_back);
    }

    public void removeListener(ActivityListener l) {
        listeners.remove(l);
    }

    public void setToolbarMenu(int menuResId, Toolbar.OnMenuItemClickListener onMenuItemClickListener) {
        this.menuResId = menuResId;
        // The listener stays without a resource id too: a subclass may inflate its own menu in
        // onCreateOptionsMenu. invalidateOptionsMenu then makes onCreateOptionsMenu run again.
        setToolbarMenuListener(onMenuItemClickListener);
        invalidateOptionsMenu();
    }

    public void showToastRes(int resId) {
        showToast(getString(resId));
    }

    public void showLongToast(CharSequence text) {
        ScreenUtils.showLongToast(text);
    }

    public boolean isActivityDestroyed() {
        try {
            // From API 17 the platform's isDestroyed is also consulted; any Throwable falls back
            // to the local flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                return destroyed || super.isDestroyed();
            }
            return destroyed;
        } catch (Throwable t) {
            t.getMessage();
        }
        return destroyed;
    }

    public void setToolbarTitle(CharSequence title) {
        setTitle(title);
    }

    public void setTitleRes(@StringRes int titleId) {
        setTitle(getResources().getString(titleId));
    }

    /**
     * 刷新 Toolbar
     */
    public void refreshToolbar() {
        // For example, a subclass that only overrides getDefaultMenuResId gets the back icon, no
        // logo, the activity title, and that menu with this activity as click listener.
        if (hasToolbar()) {
            if (defaultCustomView != null) {
                applyToolbarView(defaultCustomView);
            } else {
                defaultCustomView = createCustomView();
                if (defaultCustomView != null) {
                    applyToolbarView(defaultCustomView);
                } else {
                    applyToolbarView(null);
                    setToolbarNavigationIcon(getDefaultNavigationIcon());
                    setToolbarLogo(getDefaultLogo());
                    setToolbarTitle(getToolbarTitle());
                    setToolbarMenu(getDefaultMenuResId(), this);
                    // A null hook result leaves the toolbar's current overflow icon unchanged.
                    if (null != getDefaultOverflowIcon()) {
                        setToolbarOverflowIcon(getDefaultOverflowIcon());
                    }
                }
            }
            setToolbarVisible(true);
        } else {
            applyToolbarView(null);
            setToolbarVisible(false);
        }
        // Runs after the visibility change, so a hidden toolbar gives a top margin of 0.
        adjustContentMargin(isContentOverlay());
    }

    /**
     * 显示等待
     *
     * @param msg 显示的内容
     */
    public void showProgress(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog is not cancelable, so it stays until dismissProgressDialog. A second
                // call changes the message of the same dialog instead of creating another.
                if (progressDialog == null) {
                    synchronized (BaseActivity.this) {
                        if (progressDialog == null) {
                            progressDialog = new ProgressDialog(BaseActivity.this);
                            progressDialog.setCancelable(false);
                        }
                    }
                }
                // Showing is skipped while the activity is destroyed or finishing; any exception
                // from show is ignored.
                if (isActive()) {
                    try {
                        progressDialog.setMessage(msg);
                        progressDialog.show();
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            }
        });
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public void startActivityOf(Class<?> activityClass) {
        startActivity(new Intent(this, activityClass));
    }

    /**
     * 显示导航（返回）按钮
     *
     * @param icon 导航图标，为 null 时不显示
     */
    public void setToolbarNavigationIcon(Drawable icon) {
        // The content description is set only for a non-null icon. The click listener is installed
        // in both cases and calls onBackPressed, ignoring any exception it throws.
        toolbar.setNavigationIcon(icon);
        if (icon != null) {
            toolbar.setNavigationContentDescription(R.string.baseui_back_page);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    onBackPressed();
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
    }

    public void addListener(ActivityListener l) {
        listeners.add(l);
    }

    /**
     * 获取 Toolbar 标题，默认使用 Activity 的标题
     */
    protected CharSequence getToolbarTitle() {
        return getTitle();
    }

    /**
     * 调整内容区域的布局
     *
     * @param overlay 内容区域是否覆盖 Toolbar
     */
    public void adjustContentMargin(boolean overlay) {
        // The cast requires the container's parent to be a FrameLayout. The top margin is the
        // toolbar's layout height, so content begins below a visible toolbar.
        FrameLayout.LayoutParams fp = (FrameLayout.LayoutParams) contentContainer.getLayoutParams();
        if (overlay || toolbar.getVisibility() == View.GONE) {
            fp.topMargin = 0;
        } else {
            fp.topMargin = toolbar.getLayoutParams().height;
        }
        contentContainer.setLayoutParams(fp);
    }

    /**
     * Subclasses override this and the hooks below; refreshToolbar reads them each time it runs.
     */
    protected boolean hasToolbar() {
        return true;
    }

    protected int getDefaultMenuResId() {
        return 0;
    }

    protected Drawable getDefaultOverflowIcon() {
        return null;
    }

    protected boolean isContentOverlay() {
        return false;
    }

    /**
     * 获取默认的 Toolbar Logo
     *
     * @return Logo 图标，为 null 时不显示
     */
    protected Drawable getDefaultLogo() {
        return null;
    }

    /**
     * Read only once in onCreate, so overriding it to return different values later has no effect.
     */
    protected boolean usesScrollLayout() {
        return false;
    }

    /**
     * Called by refreshToolbar only while no custom view has been cached.
     */
    protected View createCustomView() {
        return null;
    }

    public void hideContent() {
        // INVISIBLE keeps the content's layout space, so showContent restores it without any
        // layout shift.
        contentContainer.setVisibility(View.INVISIBLE);
    }

    public void showProgressRes(int resId) {
        showProgress(getString(resId));
    }

    /**
     * 设置 Toolbar 菜单项点击监听器
     *
     * @param listener 菜单项点击监听器
     */
    public void setToolbarMenuListener(Toolbar.OnMenuItemClickListener listener) {
        // The toolbar is null until onCreate has run, so calls made earlier do nothing.
        if (toolbar != null) {
            toolbar.setOnMenuItemClickListener(listener);
        }
    }

    public void setToolbarVisible(boolean visible) {
        // The divider line follows the toolbar, so hiding one hides both.
        toolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
        toolbarLine.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setToolbarLogo(Drawable icon) {
        toolbar.setLogo(icon);
    }

    @Override
    public void setContentView(View view) {
        // A later call replaces the content rather than stacking it under the old one.
        contentContainer.removeAllViews();
        // In scroll mode the child gets WRAP_CONTENT height so it can grow past the screen and
        // scroll; otherwise it fills the container.
        if (scrollLayout) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            contentContainer.addView(view, params);
        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            contentContainer.addView(view, params);
        }
        // The root is set as window content on every call, and ButterKnife binds afterwards so it
        // finds views in the newly added content.
        super.setContentView(rootLayout);
        ButterKnife.bind(this);
    }
}
