package com.pw.screenclicker.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.welsabex.baseui.widget.FloatingView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAccessibilityService;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

/** Installs a launcher and an app, starts MainService as the app does and connects the accessibility service. */
public class ServiceRig {
    public static final String LAUNCHER = "com.example.launcher";
    public static final String APP = "com.example.app";

    public final Application app = RuntimeEnvironment.getApplication();
    public ServiceController<MainService> controller;
    public MainService service;
    public ServiceController<MyAccessibilityService> accController;
    public MyAccessibilityService acc;

    public ServiceRig() {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        install(pm, LAUNCHER, ".Launcher", Intent.CATEGORY_HOME);
        install(pm, APP, ".Main", Intent.CATEGORY_LAUNCHER);
    }

    private static void install(ShadowPackageManager pm, String pkg, String cls, String category) {
        ComponentName name = new ComponentName(pkg, pkg + cls);
        pm.addActivityIfNotPresent(name);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(category);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(name, filter);
    }

    public ServiceRig connectAccessibility() {
        accController = Robolectric.buildService(MyAccessibilityService.class).create();
        acc = accController.get();
        ReflectionHelpers.callInstanceMethod(acc, "onServiceConnected");
        return this;
    }

    /** MainService.startService, then the started intent runs the service. */
    public ServiceRig start() {
        MainService.startService(app);
        Intent intent = shadowOf(app).getNextStartedService();
        controller = Robolectric.buildService(MainService.class, intent).create().startCommand(0, 1);
        service = controller.get();
        // What the first start opened (the permission screen) is not the tests' concern.
        shadowOf(app).clearNextStartedActivities();
        return this;
    }

    public void command(Intent intent) {
        service.onStartCommand(intent, 0, 2);
        idle(0);
    }

    public void stop() {
        if (controller != null) controller.destroy();
        if (accController != null) accController.destroy();
    }

    public void window(String pkg, String cls) {
        event(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED, pkg, cls);
    }

    public void event(int type, String pkg, String cls) {
        AccessibilityEvent event = AccessibilityEvent.obtain(type);
        event.setPackageName(pkg);
        event.setClassName(cls);
        acc.onAccessibilityEvent(event);
    }

    public FloatingView overlay(Object owner, String field) {
        return ReflectionHelpers.getField(owner, field);
    }

    public void tap() {
        View view = overlay(service.screenClicker, "topView").getView();
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
    }

    public void touch(View view, int action, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100, y, 0));
    }

    public List<Integer> globalActions() {
        if (acc == null) return java.util.Collections.emptyList();
        ShadowAccessibilityService shadow = shadowOf(acc);
        return shadow.getGlobalActionsPerformed();
    }

    /** Runs the main looper's tasks due within ms (and moves the clock on). */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Picks an app in the share sheet that was just opened: the sheet tells the chosen component. */
    public static void pickShareTarget(Application app) throws Exception {
        Intent chooser = shadowOf(app).getNextStartedActivity();
        // Android 15 keeps the sender under its newer name.
        IntentSender chosen = chooser.getParcelableExtra(Intent.EXTRA_CHOOSER_RESULT_INTENT_SENDER);
        chosen.sendIntent(app, 0, new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT,
                new ComponentName("com.example.chat", "com.example.chat.Send")), null, null);
        idle(0);
    }
}
