/*
 * Keeps one static application context, and get returns null until set has been called.
 */
package com.welsabex.support;

import android.content.Context;

/**
 * The application context the library works with, set by the application at start.
 */
public final class ContextHolder {
    private static Context context;

    private ContextHolder() {
    }

    public static void set(Context ctx) {
        // Storing the application context means a passed activity is not held here.
        context = ctx.getApplicationContext();
    }

    public static Context get() {
        return context;
    }
}
