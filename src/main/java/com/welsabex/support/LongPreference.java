/*
 * A long setting that uses the long SharedPreferences calls, giving the constructor's default when
 * the key has never been stored.
 */
package com.welsabex.support;

import android.content.SharedPreferences;

public class LongPreference extends Preference<Long> {

    public LongPreference(String key, Long defaultValue) {
        super(key, defaultValue);
    }

    @Override
    protected Long read(SharedPreferences prefs) {
        return prefs.getLong(key, defaultValue);
    }

    @Override
    protected void write(SharedPreferences.Editor editor, Long value) {
        editor.putLong(key, value);
    }
}
