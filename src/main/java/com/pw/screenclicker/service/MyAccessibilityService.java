/*
 * Extends the base accessibility service to cancel the screen clicker's pending click when any
 * view scrolls, or when a view is clicked while the keyguard restricts input. Both paths do
 * nothing when MainService is not running.
 */
package com.pw.screenclicker.service;

import android.view.accessibility.AccessibilityEvent;

import com.welsabex.support.accservice.BaseAccessibilityService;

public class MyAccessibilityService extends BaseAccessibilityService {

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        super.onAccessibilityEvent(event);
        // A scroll means the touch was not a plain tap.
        if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_SCROLLED) {
            if (MainService.getInstance() != null
                    && MainService.getInstance().screenClicker != null) {
                MainService.getInstance().screenClicker.cancelClick();
            }
        } else if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_CLICKED) {
            if (MainService.getInstance() != null
                    && MainService.getInstance().keyguardManager != null
                    && MainService.getInstance().keyguardManager.inKeyguardRestrictedInputMode()) {
                MainService.getInstance().screenClicker.cancelClick();
            }
        }
    }


}
