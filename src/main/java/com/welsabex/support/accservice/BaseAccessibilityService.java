/*
 * Keeps a static handle to the running accessibility service for AccServiceUtils, and passes
 * window-state changes on to the listener as a package name and a class name. The handle is set
 * when the system connects the service and cleared on unbind or destroy.
 */
package com.welsabex.support.accservice;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

import com.welsabex.support.AppChangeListener;

/**
 * The app's accessibility service base: {@link #instance} is the connected service, or null.
 */
public class BaseAccessibilityService extends AccessibilityService {
    public static BaseAccessibilityService instance;
    /**
     * Told of every window-state change; set through ServiceHelper.attach.
     */
    public static AppChangeListener appChangeListener;

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        instance = this;
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        // Read once into a local, so the null check and the call use the same listener even if the
        // field is replaced in between.
        AppChangeListener listener = appChangeListener;
        if (listener != null && event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED
                && event.getPackageName() != null) {
            // A null class name does not skip the event; it is passed on as null.
            CharSequence className = event.getClassName();
            listener.onAppChanged(event.getPackageName().toString(),
                    className == null ? null : className.toString());
        }
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public boolean onUnbind(Intent intent) {
        instance = null;
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        instance = null;
        super.onDestroy();
    }
}
