/*
 * A text setting that uses the String SharedPreferences calls, giving the constructor's default
 * when the key has never been stored.
 */
package com.welsabex.support;

import android.content.SharedPreferences;

public class StringPreference extends Preference<String> {

    public StringPreference(String key, String defaultValue) {
        super(key, defaultValue);
    }

    @Override
    protected String read(SharedPreferences prefs) {
        return prefs.getString(key, defaultValue);
    }

    @Override
    protected void write(SharedPreferences.Editor editor, String value) {
        editor.putString(key, value);
    }
}
