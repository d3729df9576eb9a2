/*
 * Stand-in for an analytics event: it only carries its value for EventBus's log line.
 */
package com.welsabex.support;

public class ScreenEvent {
    private final String value;

    public ScreenEvent(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "ScreenEvent(" + value + ")";
    }
}
