/*
 * A whole-number setting that uses the int SharedPreferences calls, giving the constructor's
 * default when the key has never been stored.
 */
package com.welsabex.support;

import android.content.SharedPreferences;

public class IntPreference extends Preference<Integer> {

    public IntPreference(String key, Integer defaultValue) {
        super(key, defaultValue);
    }

    @Override
    protected Integer read(SharedPreferences prefs) {
        return prefs.getInt(key, defaultValue);
    }

    @Override
    protected void write(SharedPreferences.Editor editor, Integer value) {
        editor.putInt(key, value);
    }
}
