package com.welsabex.utils;

import com.welsabex.support.ContextHolder;

/**
 * Answers about the host app, through the application context in ContextHolder.
 */
public class AppUtils {

    public static String getPackageName() {
        return ContextHolder.get().getPackageName();
    }

    public static Object getSystemService(String name) {
        return ContextHolder.get().getSystemService(name);
    }
}
