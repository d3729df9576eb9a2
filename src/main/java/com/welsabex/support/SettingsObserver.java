/*
 * Keeps a static set of listeners and calls each one on the notifying thread. The copy-on-write
 * set ignores duplicate registrations and iterates over a snapshot, so a listener may unregister
 * during notification.
 */
package com.welsabex.support;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Listeners told when the stored data changes as a whole, such as the daily reset.
 */
public final class SettingsObserver {
    private static final CopyOnWriteArraySet<Listener> listeners = new CopyOnWriteArraySet<>();

    public interface Listener {
        void onDataChanged();
    }

    private SettingsObserver() {
    }

    public static void register(Listener listener) {
        listeners.add(listener);
    }

    public static void unregister(Listener listener) {
        listeners.remove(listener);
    }

    public static void notifyDataChanged() {
        for (Listener listener : listeners) {
            listener.onDataChanged();
        }
    }
}
