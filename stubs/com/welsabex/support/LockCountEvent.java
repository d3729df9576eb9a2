/*
 * Stand-in for an analytics event: it only carries the day's lock count for EventBus's log line.
 */
package com.welsabex.support;

public class LockCountEvent {
    private final int count;

    public LockCountEvent(int count) {
        this.count = count;
    }

    @Override
    public String toString() {
        return "LockCountEvent(" + count + ")";
    }
}
