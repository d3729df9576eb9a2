/*
 * Shows a screen listing a floating-window permission, an accessibility service and any extra
 * items from a static PermissionProvider, each marked granted or not. setPermissionProvider must
 * run before start, because onCreate finishes at once when no provider is set. Status is re-read
 * on every resume and whenever the provider runs its listeners, both through statusChecker. A
 * change from not-all-granted to all-granted starts ACTION_ALL_GRANTED. A permission-changed
 * broadcast highlights the background section, and finish returns the all-granted result to the
 * caller as an extra.
 */
package com.welsabex.support.permission;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsabex.baseui.widget.ItemView;
import com.welsabex.baseui.widget.dialog.DialogBuilder;
import com.welsabex.baseui.widget.dialog.DialogClickListener;
import com.welsabex.support.PermissionActions;
import com.welsabex.support.R;
import com.welsabex.support.WindowStyleUtils;
import com.welsabex.support.accservice.AccServiceUtils;
import com.welsabex.support.activity.WPengBaseActivity;
import com.welsabex.utils.ActivityUtils;
import com.welsabex.utils.AppUtils;
import com.welsabex.utils.CollectionUtils;
import com.welsabex.utils.DeviceUtils;
import com.welsabex.utils.DialogUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 服务权限Activity
 */
public class ServicePermissionActivity extends WPengBaseActivity {

    /**
     * Built from the app's package name so the action belongs to this app; launchAllGrantedIntent
     * starts an activity with it.
     */
    public static final String ACTION_ALL_GRANTED = AppUtils.getPackageName() + ".ALL_GRANTED";
    /**
     * Static, and shared by every instance and by the static checks below.
     */
    static PermissionProvider permissionProvider;
    /**
     * Static so it survives leaving for system settings. onResume reads it and clears it.
     */
    private static boolean accServiceRequested = false;
    /**
     * Filled from the provider only inside setPermissionProvider.
     */
    private static List<PermissionItem> permissionItems;
    /**
     * Starts true, so the first check on resume never fires the all-granted intent. Only a later
     * change from false to true does.
     */
    boolean lastNecessaryGranted = true;
    BroadcastReceiver permissionReceiver;
    ItemView floatItem;
    ItemView accServiceItem;
    LinearLayout customItemsLayout;
    View necessaryTitleLayout;
    TextView necessaryTitleText;

    /**
     * 显示权限说明框
     */
    public static void showPermissionDialog(Context context) {
        DialogUtils.show(createPermissionDialog(context));
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ServicePermissionActivity.class);
        DeviceUtils.startActivity(context, intent);
    }

    private void launchAllGrantedIntent() {
        Intent intent = new Intent(ACTION_ALL_GRANTED);
        ActivityUtils.startActivity(this, intent, true);
    }

    /**
     * Precondition: permissionItems is not empty, which onCreate checks. Each row keeps its
     * PermissionItem as its tag, and refreshItemStates reads the tag back. Only the last row loses
     * its bottom line, e.g. index 2 of 3.
     */
    private void addCustomItems() {
        int count = permissionItems.size();
        for (int i = 0; i < count; i++) {
            PermissionItem item = permissionItems.get(i);
            ItemView itemView = (ItemView) View.inflate(this, R.layout.pw_item_custom_perm, null);
            itemView.setTag(item);
            itemView.setTitle(item.getName());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.requestPermission(ServicePermissionActivity.this);
                }
            });
            if (i == count - 1) {
                itemView.setBottomLine(false);
            }
            customItemsLayout.addView(itemView);
        }
        customItemsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Items are read once here, so a later change in what getItems returns is not picked up.
     */
    public static void setPermissionProvider(PermissionProvider permProvider) {
        permissionProvider = permProvider;
        permissionItems = permProvider.getItems();
    }

    public static boolean isAccServiceRequested() {
        return accServiceRequested;
    }

    /**
     * The float permission counts only when isSupported is true, and the accessibility service
     * only when names are given. After that, every custom item must be granted; a null or empty
     * list passes. A provider must already be set.
     */
    public static boolean isAllGranted() {
        if (permissionProvider.isSupported() && !FloatPermissionHelper.isGranted()) {
            return false;
        }
        if (permissionProvider.getAccServiceNames() != null) {
            if (!AccServiceUtils.isAccServiceEnabled(permissionProvider.getAccServiceNames())) {
                return false;
            }
        }
        if (CollectionUtils.isEmpty(permissionItems)) {
            return true;
        }
        for (PermissionItem item : permissionItems) {
            if (!item.isGranted()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Turns the background title and tips red and swaps the tips text. On API 21 or higher it also
     * plays a fake press effect on the title.
     */
    private void updateBackgroundTitle() {
        final int backgroundTitleColor = ContextCompat.getColor(this, R.color.material_red_500);
        TextView backgroundTextView = (TextView) findViewById(R.id.tv_title_background);
        TextView backgroundTipsTextView = (TextView) findViewById(R.id.tv_tips_background);
        backgroundTextView.setTextColor(backgroundTitleColor);
        backgroundTipsTextView.setText(R.string.pw_permission_background_tips2);
        backgroundTipsTextView.setTextColor(backgroundTitleColor);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        final View titleBackground = findViewById(R.id.layout_title_background);
        // An empty listener makes the view clickable, so onTouchEvent shows a pressed state.
        titleBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Presses at the centre. Before layout, width and height are 0, so x and y are 0.
        final int x = titleBackground.getWidth() / 2;
        final int y = titleBackground.getHeight() / 2;
        // 模拟三次按下/抬起，以按压效果提示该项
        for (int i = 0; i < 3; i++) {
            // Delays of 0, 600 and 1200 ms give three down/up pairs. Each pair runs inside one
            // runnable.
            titleBackground.postDelayed(new Runnable() {
                @Override
                public void run() {
                    long now = System.currentTimeMillis();
                    MotionEvent motionEvent = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
                    titleBackground.onTouchEvent(motionEvent);
                    // Each obtained event goes back to the pool once it is used; a fresh one is
                    // obtained for ACTION_UP.
                    motionEvent.recycle();

                    now = System.currentTimeMillis();
                    motionEvent = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0);
                    titleBackground.onTouchEvent(motionEvent);
                    motionEvent.recycle();
                }
            }, i * 600);
        }
    }

    /**
     * 提供权限信息及变化回调
     */
    public static class PermissionProvider {
        /**
         * Copy-on-write list: adds and removes never disturb an iteration already in progress.
         */
        private final List<Runnable> listeners = new CopyOnWriteArrayList<>();

        public void removeListener(Runnable runnable) {
            listeners.remove(runnable);
        }

        public void addListener(Runnable runnable) {
            listeners.add(runnable);
        }

        /**
         * @return 是否支持，若为false，则界面上不显示悬浮窗权限项，也不检查该权限
         */
        protected boolean isSupported() {
            return true;
        }

        /**
         * @return 返回无障碍服务名，若为null则不检测
         */
        protected @Nullable String[] getAccServiceNames() {
            // The base version throws a NullPointerException, so any provider must override this.
            // Callers here invoke it on every check.
            throw null;
        }

        /**
         * 其它自定义权限项
         */
        protected @Nullable List<PermissionItem> getItems() {
            // The default null means no custom rows are added.
            return null;
        }

    }

    /**
     * Not cancelable, so only a button closes it. The positive button opens this activity.
     */
    public static Dialog createPermissionDialog(final Context context) {
        return new DialogBuilder(context)
                .setCancelable(false)
                .setTitleWithGravity(R.string.pw_permission_dialog_title, Gravity.CENTER)
                .setNegativeButton(R.string.pw_cancel, null)
                .setPositiveButton(R.string.pw_permission_request, new DialogClickListener() {
                    @Override
                    public boolean onClick(View v) {
                        start(context);
                        return false;
                    }
                }).create();

    }

    /**
     * Runs from onResume and as a provider listener, added in onCreate and removed in onDestroy.
     */
    private Runnable statusChecker = new Runnable() {
        @Override
        public void run() {
            boolean allGranted = isAllGranted();
            // The non-short-circuit & gives the same result as &&. It fires only on false to true:
            // last false and now true starts the intent, while true then true does nothing.
            if (!lastNecessaryGranted & allGranted) {
                launchAllGrantedIntent();
            }
            lastNecessaryGranted = allGranted;
            refreshItemStates();
        }
    };

    /**
     * visible records whether any row shows; the "necessary" heading hides when there is none.
     */
    private void refreshItemStates() {
        boolean visible = false;
        if (permissionProvider.isSupported()) {
            visible = true;
            boolean granted = FloatPermissionHelper.isGranted();
            floatItem.setRightText(granted ? R.string.pw_permission_granted : R.string.pw_permission_request);
            int rightColor = ContextCompat.getColor(this, granted ? R.color.material_green_500 : R.color.material_red_500);
            floatItem.rightTextView.setTextColor(rightColor);
            floatItem.setVisibility(View.VISIBLE);
        } else {
            floatItem.setVisibility(View.GONE);
        }

        // Only the status text is updated here. Row visibility was set once in onCreate.
        if (permissionProvider.getAccServiceNames() != null) {
            visible = true;
            boolean granted = AccServiceUtils.isAccServiceEnabled(permissionProvider.getAccServiceNames());
            accServiceItem.setRightText(granted ? R.string.pw_permission_granted : R.string.pw_permission_request);
            int rightColor = ContextCompat.getColor(this, granted ? R.color.material_green_500 : R.color.material_red_500);
            accServiceItem.rightTextView.setTextColor(rightColor);
        }

        // Walks the inflated views rather than permissionItems, so status comes from each view's
        // tag.
        for (int i = 0; i < customItemsLayout.getChildCount(); i++) {
            visible = true;
            ItemView itemView = (ItemView) customItemsLayout.getChildAt(i);
            boolean granted = ((PermissionItem) itemView.getTag()).isGranted();
            itemView.setRightText(granted ? R.string.pw_permission_granted : R.string.pw_permission_request);
            int rightColor = ContextCompat.getColor(this, granted ? R.color.material_green_500 : R.color.material_red_500);
            itemView.rightTextView.setTextColor(rightColor);
        }

        // isAllGranted queries every permission again to colour the heading.
        int necessaryTitleTextColor = ContextCompat.getColor(this, isAllGranted() ? R.color.material_green_500 : R.color.material_red_500);
        necessaryTitleText.setTextColor(necessaryTitleTextColor);

        necessaryTitleLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    public void finish() {
        Intent data = new Intent();
        // The provider check comes first because onCreate can finish before a provider exists, and
        // isAllGranted would then use a null provider.
        data.putExtra("EXTRA_ALL_GRANTED", permissionProvider != null && isAllGranted());
        setResult(RESULT_OK, data);
        super.finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no provider there is nothing to show, so the screen closes and reports false.
        if (permissionProvider == null) {
            finish();
            return;
        }
        WindowStyleUtils.setupWindow(this);
        setContentView(R.layout.pw_activity_service_permission);
        getToolbarView().setBackgroundColor(Color.TRANSPARENT);
        findViewById(R.id.toolbarLine).setVisibility(View.INVISIBLE);

        customItemsLayout = (LinearLayout) findViewById(R.id.layout_custom_items);
        necessaryTitleText = (TextView) findViewById(R.id.tv_title_necessary);
        necessaryTitleLayout = findViewById(R.id.layout_title_necessary);
        floatItem = (ItemView) findViewById(R.id.item_float);
        accServiceItem = (ItemView) findViewById(R.id.item_acc_service);
        // Visibility is decided once here from whether the provider names accessibility services.
        accServiceItem.setVisibility(permissionProvider.getAccServiceNames() == null ? View.GONE : View.VISIBLE);
        String appName = DeviceUtils.getAppLabel(getPackageName());
        accServiceItem.setDes(getString(R.string.pw_permission_acc_service_tips_common, appName));

        floatItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServicePermissionActivity.this.openActivity(InnerActivity.class);
            }
        });

        accServiceItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set only if the service was off before leaving, so the return visit can check
                // whether enabling took effect.
                accServiceRequested = !AccServiceUtils.isAccServiceEnabled(permissionProvider.getAccServiceNames());
                AccServiceUtils.openAccServiceSettings(ServicePermissionActivity.this);
            }
        });

        // The bottom line on the accessibility row separates it from the custom rows added below
        // it.
        if (CollectionUtils.isNotEmpty(permissionItems)) {
            accServiceItem.setBottomLine(true);
            addCustomItems();
        }

        permissionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updateBackgroundTitle();
            }
        };
        // Registered here and unregistered in onDestroy.
        registerReceiver(permissionReceiver, new IntentFilter(PermissionActions.ACTION_PERMISSION_CHANGED));

        // Added after the views are bound, because statusChecker updates them.
        permissionProvider.addListener(statusChecker);

        findViewById(R.id.tv_guide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without accessibility names, opens the "/bg" guide variant.
                if (permissionProvider.getAccServiceNames() == null) {
                    PermissionHelper.openBackgroundGuide(v.getContext());
                } else {
                    PermissionHelper.openGuide(v.getContext());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Non-null only if onCreate got past the provider check, so this also gates removing the
        // listener.
        if (permissionReceiver != null) {
            unregisterReceiver(permissionReceiver);
            permissionProvider.removeListener(statusChecker);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes on every return, e.g. coming back from system settings.
        statusChecker.run();
        if (accServiceRequested) {
            // Cleared before the check, so the reboot dialog shows at most once per request.
            accServiceRequested = false;
            if (!AccServiceUtils.isAccServiceEnabled(permissionProvider.getAccServiceNames())) {
                new DialogBuilder(this)
                        .setCanceledOnTouchOutside(false)
                        .setTitle(R.string.pw_permission_acc_need_reboot_title)
                        .setMessage(R.string.pw_permission_acc_need_reboot)
                        .setNegativeText(R.string.pw_cancel)
                        .setPositiveButton(R.string.pw_permission_see_guide, new DialogClickListener() {
                            @Override
                            public boolean onClick(View v) {
                                PermissionHelper.openGuide(v.getContext());
                                return false;
                            }
                        })
                        .show();
            }
        }
    }

    @Override
    protected Drawable getNavigationIcon() {
        return ContextCompat.getDrawable(this, R.drawable.baseui_icon_toolbar_back_dark);
    }

    @Override protected CharSequence getToolbarTitle() {
        return "";
    }

    /**
     * Hosts the floating-window request. The first resume starts the request, and the next resume,
     * after the user returns, finishes it so the list screen comes back.
     */
    public static class InnerActivity extends AppCompatActivity {

        boolean firstResume = true;

        @Override
        protected void onResume() {
            super.onResume();
            if (firstResume) {
                FloatPermissionHelper.request();
                firstResume = false;
            } else {
                finish();
            }
        }
    }

    /**
     * Contract for custom rows. The name is the label, isGranted is read on every refresh, and
     * requestPermission runs on click with the activity as context.
     */
    public interface PermissionItem {
        String getName();
        boolean isGranted();
        void requestPermission(Context context);
    }
}
