/*
 * Static helpers that every caller shares: a bounded icon cache, and lookups that need no context
 * argument.
 */
package com.welsabex.utils;

import android.graphics.drawable.Drawable;
import android.util.LruCache;

import com.welsabex.support.ContextHolder;

/**
 * Answers about the host app, through the application context in ContextHolder.
 */
public class AppUtils {
    /**
     * LruCache's default size measure counts one per entry, so this holds up to 64 icons before
     * the least recently used one is evicted.
     */
    private static final LruCache<String, Drawable> iconCache = new LruCache<>(64);

    /**
     * App icons by package name, shared by the app lists.
     */
    public static LruCache<String, Drawable> getIconCache() {
        return iconCache;
    }

    public static String getPackageName() {
        return ContextHolder.get().getPackageName();
    }

    public static Object getSystemService(String name) {
        return ContextHolder.get().getSystemService(name);
    }
}
