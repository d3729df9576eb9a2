/*
 * Provides the current time through a replaceable instance and relays every Preference.set to
 * registered listeners with the changed key and value.
 */
package com.welsabex.support;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The clock the app reads dates from, and the listeners that hear of every setting change.
 */
public class TimeSource {
    /**
     * The field is not final, so assigning a subclass that overrides currentMillis changes the
     * time that every reader sees.
     */
    public static TimeSource instance = new TimeSource();

    private static final CopyOnWriteArraySet<Listener> listeners = new CopyOnWriteArraySet<>();

    public interface Listener {
        void onSettingChanged(String key, Object value);
    }

    public long currentMillis() {
        return System.currentTimeMillis();
    }

    public static void register(Listener listener) {
        listeners.add(listener);
    }

    public static void unregister(Listener listener) {
        listeners.remove(listener);
    }

    static void notifySettingChanged(String key, Object value) {
        for (Listener listener : listeners) {
            listener.onSettingChanged(key, value);
        }
    }
}
