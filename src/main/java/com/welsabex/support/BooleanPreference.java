/*
 * A true/false setting that uses the Boolean SharedPreferences calls, and a key that was never
 * stored yields the default given to the constructor.
 */
package com.welsabex.support;

import android.content.SharedPreferences;

public class BooleanPreference extends Preference<Boolean> {

    public BooleanPreference(String key, Boolean defaultValue) {
        super(key, defaultValue);
    }

    @Override
    protected Boolean read(SharedPreferences prefs) {
        return prefs.getBoolean(key, defaultValue);
    }

    @Override
    protected void write(SharedPreferences.Editor editor, Boolean value) {
        editor.putBoolean(key, value);
    }
}
