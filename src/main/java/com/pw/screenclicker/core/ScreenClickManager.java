/*
 * Turns taps anywhere on the screen into a lock request once the configured number of taps arrive
 * within the delay window. Two invisible 2x1 overlays watch for outside touches: the top one
 * counts taps while the bottom one is hidden and otherwise just hides it, and the bottom one
 * counts taps only while the keyguard restricts input. recordClick counts each tap and then
 * schedules or runs ClickRunnable, which decides whether the current screen allows a lock and
 * resets the count. start must run first, on a thread with a Looper, because it creates the
 * handler, the task and both overlays.
 */
package com.pw.screenclicker.core;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.pw.screenclicker.service.MainService;
import com.welsabex.baseui.AppWrapper;
import com.welsabex.baseui.widget.FloatingView;
import com.welsabex.support.AppChangeListener;
import com.welsabex.utils.DeviceUtils;

import java.util.Iterator;
import java.util.List;

public class ScreenClickManager implements AppChangeListener {

    /**
     * FLAG_WATCH_OUTSIDE_TOUCH delivers ACTION_OUTSIDE for touches elsewhere on the screen, and
     * FLAG_NOT_FOCUSABLE keeps the overlays from taking key input focus.
     */
    private static final int OVERLAY_FLAGS = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
            | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
            | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

    private MainService service;
    private Handler handler;
    private FloatingView bottomView;
    private FloatingView topView;
    private ClickRunnable clickTask;
    private KeyguardManager keyguardManager;
    private long lastClickTime = 0;
    private int clickCount = 0;
    /**
     * True when no tap sequence is open, so the next tap counts even if the previous one was long
     * ago.
     */
    private boolean firstClick = true;
    private boolean enabled;
    private ActivityManager activityManager;
    /**
     * Set by cancelClick and cleared by each new tap; the deferred lock on an unsecured keyguard
     * checks it before locking.
     */
    private boolean clickCancelled;

    /**
     * Returns true when the foreground package is not in the excluded list. Before Lollipop it
     * asks the task list and returns false if that list is empty; on later versions it uses the
     * package the service tracks. Prefixing an empty string turns a null package into the text
     * "null", so the comparison cannot throw.
     */
    private boolean isOutsideExcludedApps() {
        String topPackage;
        if (DeviceUtils.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.RunningTaskInfo> runningTasks = this.activityManager.getRunningTasks(1);
            if (runningTasks == null || runningTasks.size() <= 0) {
                return false;
            }
            topPackage = runningTasks.get(0).topActivity.getPackageName();
        } else {
            topPackage = this.service.currentPackage;
        }
        String packageText = "" + topPackage;
        Iterator<AppWrapper> it = AppSettings.getInstance().getExcludedApps().iterator();
        while (it.hasNext()) {
            if (packageText.equals(it.next().packageName)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Disabling hides both overlays, while enabling refreshes only the top one; the bottom one is
     * shown through refreshBottomView.
     */
    private void updateWindows() {
        if (!this.enabled) {
            this.topView.hide();
            this.bottomView.hide();
            return;
        }
        this.topView.update(0, 0);
    }

    public void refreshBottomView() {
        if (this.enabled) {
            this.bottomView.update(0, 0);
        }
    }

    /**
     * Removing one counted tap means an open sequence needs one more tap, and the flag stops a
     * deferred lock that is still waiting out its 300 ms.
     */
    public synchronized void cancelClick() {
        this.clickCancelled = true;
        if (this.clickCount > 0) {
            this.clickCount--;
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        updateWindows();
    }

    @Override
    public void onAppChanged(String pkgName, String activityClassName) {
        this.bottomView.hide();
    }

    public void onScreenOff() {

    }

    public void disable() {
        setEnabled(false);
    }

    private class ClickRunnable implements Runnable {
        @Override
        public void run() {
            // Locks only when the count equals screenClicks exactly. On an unsecured keyguard the
            // lock waits 300 ms and is dropped if cancelClick runs meanwhile. Otherwise it locks
            // off the keyguard when the service allows the top activity, or, when taps are not
            // limited to the launcher, when the foreground app is not excluded.
            if (ScreenClickManager.this.clickCount == AppSettings.screenClicks.get()) {
                if (ScreenClickManager.this.service.isUnsecuredKeyguardActive()) {
                    ScreenClickManager.this.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!ScreenClickManager.this.clickCancelled) {
                                ScreenClickManager.this.service.requestLock(0);
                            }
                        }
                    }, 300);
                } else if (!ScreenClickManager.this.keyguardManager.inKeyguardRestrictedInputMode()
                        && ScreenClickManager.this.service.isTopActivityAllowed()) {
                    ScreenClickManager.this.service.requestLock(0);
                } else if (!AppSettings.onlyLauncher.get() && ScreenClickManager.this.isOutsideExcludedApps()) {
                    ScreenClickManager.this.service.requestLock(0);
                }
            }
            ScreenClickManager.this.firstClick = true;
            ScreenClickManager.this.clickCount = 0;
        }
    }

    public synchronized void recordClick() {
        this.clickCancelled = false;
        long now = System.currentTimeMillis();
        long previousClickTime = this.lastClickTime;
        // Updated on every tap, even one that is not counted, so the gap is always measured from
        // the latest tap.
        this.lastClickTime = now;
        int delay = AppSettings.screenDelay.get();
        // Example with the defaults of 400 ms and 2 taps: taps at 0 and 250 ms count 1 and 2 and
        // lock at once. With taps at 0 and 500 ms, the task fires at 400 ms with a count of 1 and
        // resets, so the 500 ms tap starts a new sequence.
        if (now - previousClickTime < delay || firstClick) {
            firstClick = false;
            clickCount++;
            this.handler.removeCallbacks(this.clickTask);
            if (clickCount == AppSettings.screenClicks.get()) {
                clickTask.run();
            } else {
                handler.postDelayed(this.clickTask, delay);
            }
        }
    }

    public void hideBottomView() {
        this.bottomView.hide();
    }

    public void start(MainService service) {
        this.service = service;
        this.handler = new Handler();
        this.clickTask = new ClickRunnable();
        // Invisible 2x1 overlays that only receive ACTION_OUTSIDE touches
        WindowManager.LayoutParams topParams = new WindowManager.LayoutParams(
                2, 1, WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, OVERLAY_FLAGS, PixelFormat.TRANSPARENT);
        this.topView = new FloatingView(service, topParams);
        this.topView.getView().setAlpha(0.0f);
        this.topView.getView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // While the bottom overlay is showing, a tap only hides it instead of being
                // counted.
                if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    if (ScreenClickManager.this.bottomView.isShowing()) {
                        ScreenClickManager.this.bottomView.hide();
                    } else {
                        ScreenClickManager.this.recordClick();
                    }
                }
                return false;
            }
        });
        WindowManager.LayoutParams bottomParams = new WindowManager.LayoutParams(
                2, 1, WindowManager.LayoutParams.TYPE_SYSTEM_ERROR, OVERLAY_FLAGS, PixelFormat.TRANSPARENT);
        this.bottomView = new FloatingView(service, bottomParams);
        this.bottomView.getView().setAlpha(0.0f);
        this.bottomView.getView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE && ScreenClickManager.this.keyguardManager.inKeyguardRestrictedInputMode()) {
                    ScreenClickManager.this.recordClick();
                }
                return false;
            }
        });
        this.keyguardManager = (KeyguardManager) service.getSystemService(Context.KEYGUARD_SERVICE);
        this.activityManager = (ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE);
    }
}
