/*
 * Reads a string by raw key from the store that Preference.prefs() opens, and returns defaultValue
 * when the key is absent.
 */
package com.welsabex.support;

/**
 * Reads settings kept in the same store as the Preference fields.
 */
public final class PreferenceHelper {

    private PreferenceHelper() {
    }

    public static String getString(String key, String defaultValue) {
        return Preference.prefs().getString(key, defaultValue);
    }
}
