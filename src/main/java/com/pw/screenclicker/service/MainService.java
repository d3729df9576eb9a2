/*
 * Runs as a foreground service that owns three lock triggers (ScreenClickManager, HomeLockManager,
 * SensorLockController) and carries out the screen locks they ask for. It forwards foreground-app
 * changes, setting changes and screen on/off/unlock broadcasts to those triggers. requestLock
 * first applies the license flag or a lock-count limit, then checks that the accessibility service
 * (API 28+) or device admin is available. It then either locks at once or shows a full-screen
 * overlay that locks after 1.5 s unless swiped up. The static instance lets other components reach
 * the running service, and a one-minute ticker adds screen-on time to the usage total.
 */
package com.pw.screenclicker.service;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityNodeInfo;

import com.pw.screenclicker.MyApplication;
import com.pw.screenclicker.R;
import com.pw.screenclicker.core.AppSettings;
import com.pw.screenclicker.core.HomeLockManager;
import com.pw.screenclicker.core.ScreenClickManager;
import com.pw.screenclicker.core.SensorLockController;
import com.welsabex.baseui.AppWrapper;
import com.welsabex.baseui.widget.FloatingView;
import com.welsabex.baseui.widget.MessageDialog;
import com.welsabex.baseui.widget.dialog.DialogClickListener;
import com.welsabex.support.AppChangeListener;
import com.welsabex.support.DeviceAdminHelper;
import com.welsabex.support.DialogEvent;
import com.welsabex.support.EventBus;
import com.welsabex.support.ForegroundServiceHelper;
import com.welsabex.support.LicenseUtils;
import com.welsabex.support.PermissionActions;
import com.welsabex.support.PreferenceHelper;
import com.welsabex.support.ScreenEvent;
import com.welsabex.support.ServiceHelper;
import com.welsabex.support.ShareEvent;
import com.welsabex.support.ShareHelper;
import com.welsabex.support.TimeSource;
import com.welsabex.support.accservice.AccServiceUtils;
import com.welsabex.support.accservice.BaseAccessibilityService;
import com.welsabex.support.activity.WPengVersionActivity;
import com.welsabex.support.licensing.handler.LicenseCallback;
import com.welsabex.support.licensing.handler.LicenseHandler;
import com.welsabex.support.multiprocess.BaseService;
import com.welsabex.support.multiprocess.Extra;
import com.welsabex.support.multiprocess.MultiProcessUtils;
import com.welsabex.utils.DeviceUtils;
import com.welsabex.utils.ScreenUtils;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// 主要功能实现
public class MainService extends BaseService implements TimeSource.Listener, AppChangeListener {
    /**
     * Set first in onCreate and cleared first in onDestroy; usageTicker stops rescheduling once it
     * is null.
     */
    static MainService instance;
    /**
     * Holds "package/class" strings built once in initialize; isTopActivityAllowed looks up the
     * current activity in this list.
     */
    private List<String> enabledComponents;
    private ScreenStateReceiver screenReceiver;
    private Handler handler;
    private ActivityManager activityManager;
    /**
     * True from showOverlay until the delayed lock runs or the fade-out ends; it blocks a second
     * showOverlay and turns a late delayedLockTask into a no-op.
     */
    private boolean animating;
    /**
     * True only between onCreate and the end of the first onStartCommand, so a USER_LAUNCH command
     * asks for permissions only on the start that created the service.
     */
    private boolean justCreated;
    private FloatingView overlayWindow;
    public KeyguardManager keyguardManager;
    /**
     * Starts true and is overwritten by the checkLicense callback.
     */
    private boolean licensed = true;
    private LicenseHandler licenseHandler;
    /**
     * Wall-clock millis of the last checkLicense call; refreshServiceStatus re-checks once this is
     * more than an hour old.
     */
    private long lastCheckTime;

    public static MainService getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        justCreated = true;
        initialize();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Called again on every start command, as well as in initialize.
        ForegroundServiceHelper.startForeground(this);
        int result = super.onStartCommand(intent, flags, startId);
        justCreated = false;
        return result;
    }

    @Override
    public void onDestroy() {
        // Clearing instance first means a usageTicker already running will not post itself again;
        // the rest tears down receivers and triggers and then ends the process.
        instance = null;
        super.onDestroy();
        handler.removeCallbacks(usageTicker);
        TimeSource.unregister(this);
        PermissionActions.revoke(this);
        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver);
            screenReceiver = null;
        }
        ServiceHelper.detach(this);
        screenClicker.disable();
        homeLockManager.stop();
        sensorLockController.stop();
        MyApplication.getInstance().exitProcess();
    }

    @Override
    protected void onCommand(String command, Map<String, Serializable> extras) {
        // Sent by WidgetIntents; source 2 is not one of the sources that shouldShowCancelWindow
        // maps to the overlay, so a widget click always locks directly.
        if ("CMD_WIDGET_CLICKED".equals(command)) {
            requestLock(2);
        } else if ("USER_LAUNCH".equals(command) && justCreated) {
            PermissionActions.request(this);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onAppChanged(String pkgName, String activityClassName) {
        currentPackage = pkgName;
        // Relative class names are expanded, e.g. "com.a" with ".Main" becomes "com.a/com.a.Main",
        // the same format as enabledComponents.
        if (activityClassName != null && activityClassName.startsWith(".")) {
            activityClassName = pkgName + activityClassName;
        }
        currentActivity = pkgName + "/" + activityClassName;
        screenClicker.onAppChanged(pkgName, activityClassName);
        homeLockManager.onAppChanged(pkgName, activityClassName);
        sensorLockController.onAppChanged(pkgName, activityClassName);
    }

    @Override
    public void onSettingChanged(String key, Object value) {
        // The three enable flags are cast to boolean, so a non-Boolean value for these keys throws
        // ClassCastException; the exclude lists are rebuilt from their JSON text.
        if (AppSettings.enableScreen.matches(key)) {
            screenClicker.setEnabled((boolean) value);
        } else if (AppSettings.enableHome.matches(key)) {
            homeLockManager.setEnabled((boolean) value);
        } else if (AppSettings.enableSensor.matches(key)) {
            sensorLockController.setEnabled((boolean) value);
        } else if (AppSettings.excludeAppsJson.matches(key)) {
            AppSettings.getInstance().excludedApps = AppWrapper.json2list(value.toString());
        } else if (AppSettings.excludeSensorAppsJson.matches(key)) {
            AppSettings.getInstance().excludedSensorApps = AppWrapper.json2list(value.toString());
        }
    }

    @SuppressWarnings("deprecation")
    public boolean isTopActivityAllowed() {
        if (DeviceUtils.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
            if (runningTaskInfos != null && runningTaskInfos.size() > 0) {
                ActivityManager.RunningTaskInfo info = runningTaskInfos.get(0);
                ComponentName compName = info.topActivity;
                if (compName == null) return false;
                String activityClassName = compName.getClassName();
                if (activityClassName.startsWith(".")) {
                    activityClassName = info.topActivity.getPackageName() + activityClassName;
                }
                String name = info.topActivity.getPackageName() + "/" + activityClassName;
                return enabledComponents.contains(name);
            }
            return false;
        } else {
            if (!enabledComponents.contains(currentActivity)) return false;
            AccessibilityNodeInfo info = AccServiceUtils.getRootInfo(BaseAccessibilityService.instance);
            if (info != null && info.getPackageName() != null) {
                return currentActivity.contains(info.getPackageName());
            }
            return true;
        }
    }

    /**
     * Posted 1500 ms after showOverlay; if no swipe cleared animating, it locks and then hides the
     * overlay one second later.
     */
    private Runnable delayedLockTask = new Runnable() {
        @Override
        public void run() {
            if (!animating) return;
            animating = false;
            refreshServiceStatus(AccServiceUtils.getService());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    overlayWindow.hide();
                }
            }, 1000);
        }
    };

    /**
     * Drops the pending lock first so a swipe really cancels it, then fades alpha from 1 to 0 over
     * 300 ms; animating is cleared only when the fade ends.
     */
    private void hideOverlay() {
        handler.removeCallbacks(delayedLockTask);
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                overlayWindow.setAlpha((Float) animation.getAnimatedValue());
            }
        });
        animator.setDuration(300);
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        animating = false;
                        overlayWindow.hide();
                    }
                });
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        EventBus.post(new ScreenEvent("息屏_取消"));
    }

    /**
     * Performs the actual lock. On API 28+ it uses the accessibility global lock action; below
     * that, device admin locks.
     */
    private boolean refreshServiceStatus(BaseAccessibilityService service) {
        // Below API 28 the service argument is ignored.
        boolean success = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (service != null) {
                success = AccServiceUtils.performGlobalAction(service, BaseAccessibilityService.GLOBAL_ACTION_LOCK_SCREEN);
            }
        } else {
            success = DeviceAdminHelper.lockNow(MainService.this);
        }
        // The count grows whether or not the lock succeeded; requestLock compares it against the
        // limit while unlicensed.
        AppSettings.getInstance().addLockCount();
        EventBus.post(new ScreenEvent("息屏"));

        // 60 * 60 * 1000 = 3,600,000 ms; the hourly recheck happens only while currently licensed.
        if (licensed
                && System.currentTimeMillis() - lastCheckTime > 60 * 60 * 1000) {
            checkLicense();
        }

        return success;
    }

    private void showOverlay() {
        // Overlay starts fully transparent at the top-left and fades in over 300 ms; the lock is
        // rescheduled so only one delayed lock is pending.
        if (animating) return;
        animating = true;
        overlayWindow.setAlpha(0f);
        overlayWindow.moveTo(0, 0);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                overlayWindow.setAlpha((Float) animation.getAnimatedValue());
            }
        });
        animator.setDuration(300);
        animator.start();
        handler.removeCallbacks(delayedLockTask);
        handler.postDelayed(delayedLockTask, 1500);
    }

    /**
     * Source codes: 0 and 3 may use the overlay, 1 calls homeLockManager.checkLastApp after a
     * direct lock succeeds, and 2 comes from the widget.
     */
    private void handleLockRequest(int from) {
        boolean allowed = false;
        BaseAccessibilityService service = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            service = AccServiceUtils.getService();
            allowed = service != null;
        } else {
            allowed = DeviceAdminHelper.isEnabled(MainService.this);
        }
        if (allowed) {
            if (shouldShowCancelWindow(from)) {
                showOverlay();
            } else {
                boolean lockSuccess = refreshServiceStatus(service);
                if (lockSuccess) {
                    if (from == 1) {
                        homeLockManager.checkLastApp();
                    }
                }
            }
        } else {
            // Without the needed capability, the user is sent to enable it and nothing is locked.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                AccServiceUtils.requestEnable(MainService.this);
            } else {
                DeviceAdminHelper.requestAdmin(MainService.this, null);
            }
        }
    }

    /**
     * Unlicensed users get a free quota: "lock_times_share" (default 25) once shared, else
     * "lock_times" (default 20). For example, unshared with count 19 locks; at 20 it rechecks the
     * license. A non-numeric preference throws NumberFormatException.
     */
    public void requestLock(int from) {
        if (licensed) {
            handleLockRequest(from);
        } else {
            boolean shareEnabled = AppSettings.shareEnabled.get();
            int shareLockTimes = Integer.valueOf(PreferenceHelper.getString("lock_times_share", "25"));
            int noshareLockTimes = Integer.valueOf(PreferenceHelper.getString("lock_times", "20"));
            int times = shareEnabled? shareLockTimes : noshareLockTimes;
            if (AppSettings.getInstance().getLockCount() < times) {
                handleLockRequest(from);
            } else {
                checkLicense();
                // Read right after checkLicense, so it reflects the new result only if the
                // callback has already run.
                if (!licensed) {
                    EventBus.post(new ScreenEvent("息屏_禁止"));
                    MessageDialog.create(this, R.string.title_lock_reject)
                            .setButton(getString(R.string.tips_time_limit), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Waits 300 ms after the button click before opening the
                                    // unlock dialog.
                                    v.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            showUnlockDialog();
                                        }
                                    }, 300);
                                }
                            }).show();
                }
            }
        }
    }

    /**
     * Shows both limits in the message; the share button sets shareEnabled so the higher share
     * quota applies afterwards, and the other button opens the paid-version screen.
     */
    private void showUnlockDialog() {
        int shareLockTimes = Integer.valueOf(PreferenceHelper.getString("lock_times_share", "25"));
        int lockTimes = Integer.valueOf(PreferenceHelper.getString("lock_times", "20"));
        LicenseHandler.showDialog(this, getString(R.string.title_lock_reject),
                getString(R.string.tips_lock_reject_format, lockTimes, shareLockTimes),
                licenseHandler.getCode(), true, getString(com.welsabex.support.R.string.remove_limit),
                new DialogClickListener() {
                    @Override
                    public boolean onClick(View v) {
                        ShareHelper.share(MainService.this, new ShareHelper.ShareListener() {
                            @Override
                            public void onShared(String from, String id) {
                                AppSettings.shareEnabled.set(Boolean.TRUE);
                                EventBus.post(new ShareEvent("次数限制分享"));
                            }
                        });
                        EventBus.post(new DialogEvent("去分享"));
                        return false;
                    }
                }, new DialogClickListener() {
                    @Override
                    public boolean onClick(View v) {
                        WPengVersionActivity.launch(MainService.this);
                        EventBus.post(new DialogEvent("去付费"));
                        return false;
                    }
                }, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        EventBus.post(new DialogEvent("取消"));
                    }
                });
    }

    /**
     * Calls isKeyguardSecure by reflection; if that fails, secure stays false and the result is
     * simply whether the keyguard restricts input.
     */
    public boolean isUnsecuredKeyguardActive() {
        boolean secure = false;
        try {
            Method m = keyguardManager.getClass().getMethod("isKeyguardSecure");
            secure = (boolean) m.invoke(keyguardManager);
        } catch (Throwable e) {
        }

        return keyguardManager.inKeyguardRestrictedInputMode() && secure == false;
    }

    public ScreenClickManager screenClicker;
    public HomeLockManager homeLockManager;
    public SensorLockController sensorLockController;
    public String currentPackage = "";
    public String currentActivity = "";
    /**
     * Baseline for usage time; Long.MAX_VALUE while the screen is off makes the delta negative, so
     * nothing is added.
     */
    private long lastActiveTime;
    /**
     * Adds elapsed time every 60 s while the screen is on.
     */
    private Runnable usageTicker = new Runnable() {
        @Override
        public void run() {
            accumulateUsageTime();
            if (instance == null) return;
            handler.postDelayed(this, 60 * 1000);
        }
    };

    /**
     * Example: baseline 100,000 and now 160,000 adds 60,000 ms and moves the baseline to 160,000.
     */
    private void accumulateUsageTime() {
        long timeDelta = SystemClock.elapsedRealtime() - lastActiveTime;
        if (timeDelta > 0) {
            lastActiveTime = SystemClock.elapsedRealtime();
            AppSettings.getInstance().addUseTime(timeDelta);
        }
    }

    /**
     * The USER_LAUNCH extra makes onCommand request permissions if this start creates the service.
     */
    public static void startService(Context context) {
        Intent intent = MultiProcessUtils.createIntent(context, MainService.class,
                Extra.of("USER_LAUNCH"));
        ForegroundServiceHelper.start(context, intent);
    }

    /**
     * The handler must exist before the receiver and overlay can use it; the triggers start with
     * their saved enable flags, and the first usage tick fires 60 s later.
     */
    private void initialize() {
        ForegroundServiceHelper.startForeground(this);
        handler = new Handler();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        screenReceiver = new ScreenStateReceiver();
        registerReceiver(screenReceiver, intentFilter);
        keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        enabledComponents = new ArrayList<>();
        // Uses the same "package/class" form as currentActivity so contains() can match.
        for (ComponentName componentName : DeviceUtils.getEnabledComponents()) {
            enabledComponents.add(componentName.getPackageName() + "/" + componentName.getClassName());
        }
        ServiceHelper.attach(this);
        screenClicker = new ScreenClickManager();
        screenClicker.start(this);
        screenClicker.setEnabled(AppSettings.enableScreen.get());
        homeLockManager = new HomeLockManager();
        homeLockManager.start(this);
        homeLockManager.setEnabled(AppSettings.enableHome.get());
        sensorLockController = new SensorLockController();
        sensorLockController.init(this);
        sensorLockController.setEnabled(AppSettings.enableSensor.get());
        // The window is not focusable, but it still receives touches.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSPARENT);
        View view = View.inflate(this, R.layout.layout_bottom_view, null);
        // Overlay used by showOverlay/hideOverlay for the cancellable delayed lock.
        overlayWindow = new FloatingView(this, params, view);
        // 上滑取消息屏
        view.setOnTouchListener(new View.OnTouchListener() {
            // Per-gesture state, reset on each ACTION_DOWN.
            float downX, downY;
            boolean cancelled;
            int threshold = ScreenUtils.dpToPx(36f);

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Multi-finger gestures are consumed but never cancel the lock.
                if (event.getPointerCount() > 1) return true;
                float y, x;
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN: {
                        downX = event.getX();
                        downY = event.getY();
                        cancelled = false;
                        break;
                    }
                    case MotionEvent.ACTION_MOVE:
                        y = event.getY() - downY;
                        x = event.getX() - downX;
                        // Cancels on an upward move of more than 36 dp with less than 36 dp of
                        // sideways drift, once per swipe.
                        if (!cancelled && y < -threshold && Math.abs(x) < threshold) {
                            cancelled = true;
                            hideOverlay();
                        }
                        break;
                }
                // Consumes every touch so nothing beneath the overlay reacts while it is shown.
                return true;
            }
        });

        TimeSource.register(this);
        licenseHandler = new LicenseHandler(this);
        checkLicense();
        lastActiveTime = SystemClock.elapsedRealtime();
        handler.postDelayed(usageTicker, 60 * 1000);
    }

    /**
     * Records the time before checking, so the hourly recheck counts from the request, not from
     * the result.
     */
    private void checkLicense() {
        lastCheckTime = System.currentTimeMillis();
        licenseHandler.check(true, new LicenseCallback() {
            @Override
            public void onResult(LicenseHandler handler, boolean success,
                                 boolean paid, int trialTimes) {
                // 付费、剩余次数或会员都算授权
                licensed = paid || trialTimes > 0 || LicenseUtils.isVip();
            }
        });
    }

    private boolean shouldShowCancelWindow(int from) {
        // 锁屏状态不触发，不区分密码
        if (keyguardManager.inKeyguardRestrictedInputMode()) return false;
        boolean cancel = false;
        // Only sources 0 and 3 consult a setting; every other source returns false and locks
        // directly.
        switch (from) {
            case 0:
                cancel = AppSettings.screenCancel.get();
                break;
            case 3:
                cancel = AppSettings.sensorCancel.get();
                break;
        }
        return cancel;
    }

    /**
     * Fans screen broadcasts out to the three triggers and starts or pauses the usage ticker.
     */
    private class ScreenStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case Intent.ACTION_SCREEN_ON:
                    screenClicker.refreshBottomView();
                    homeLockManager.onScreenOn();
                    sensorLockController.enable();
                    lastActiveTime = SystemClock.elapsedRealtime();
                    // Removing first keeps a single ticker when SCREEN_ON arrives more than once.
                    handler.removeCallbacks(usageTicker);
                    handler.postDelayed(usageTicker, 60 * 1000);
                    break;
                case Intent.ACTION_SCREEN_OFF:
                    screenClicker.onScreenOff();
                    homeLockManager.onScreenOff();
                    sensorLockController.disable();
                    // Flushes time up to screen-off before parking the baseline.
                    accumulateUsageTime();
                    lastActiveTime = Long.MAX_VALUE;
                    handler.removeCallbacks(usageTicker);
                    break;
                case Intent.ACTION_USER_PRESENT:
                    screenClicker.hideBottomView();
                    homeLockManager.onUserPresent();
                    sensorLockController.onUserPresent();
                    break;
            }
        }
    }
}
