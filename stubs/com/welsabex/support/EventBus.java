/*
 * Stand-in for the analytics SDK's event bus: the service cannot be reached here, so each event
 * is written to the log (tag "EventBus") instead of being sent.
 */
package com.welsabex.support;

import android.util.Log;

public final class EventBus {

    private EventBus() {
    }

    public static void post(Object event) {
        Log.i("EventBus", String.valueOf(event));
    }
}
