/*
 * Base for typed settings: subclasses supply read and write for one SharedPreferences type, and
 * get and set wrap them around the store named after the package. get reads the store on every
 * call, so nothing is cached here.
 */
package com.welsabex.support;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One stored setting. Its value lives in the app's default SharedPreferences under key; every
 * set tells TimeSource's listeners the key and the new value.
 */
public abstract class Preference<T> {
    public final String key;
    protected final T defaultValue;

    protected Preference(String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    static SharedPreferences prefs() {
        Context context = ContextHolder.get();
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public T get() {
        return read(prefs());
    }

    public void set(T value) {
        SharedPreferences.Editor editor = prefs().edit();
        write(editor, value);
        editor.apply();
        // Listeners are told right after apply, on the caller's thread, while the disk write may
        // still be pending.
        TimeSource.notifySettingChanged(key, value);
    }

    public boolean matches(String otherKey) {
        return key.equals(otherKey);
    }

    protected abstract T read(SharedPreferences prefs);

    protected abstract void write(SharedPreferences.Editor editor, T value);
}
