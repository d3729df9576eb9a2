/*
 * Stand-in for an analytics event: it only carries its value for EventBus's log line.
 */
package com.welsabex.support;

public class StatusEvent {
    private final String value;

    public StatusEvent(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "StatusEvent(" + value + ")";
    }
}
