/*
 * Holds one AppChangeListener in the accessibility service's static slot. attach replaces any
 * earlier listener, and detach clears the slot only when the same listener is still there.
 */
package com.welsabex.support;

import com.welsabex.support.accservice.BaseAccessibilityService;

/**
 * Joins a running service to the accessibility service, which tells it of window changes.
 */
public class ServiceHelper {

    public static void attach(AppChangeListener listener) {
        BaseAccessibilityService.appChangeListener = listener;
    }

    public static void detach(AppChangeListener listener) {
        if (BaseAccessibilityService.appChangeListener == listener) {
            BaseAccessibilityService.appChangeListener = null;
        }
    }
}
