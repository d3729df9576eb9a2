/*
 * Stand-in for an analytics event: it only carries its value for EventBus's log line.
 */
package com.welsabex.support;

public class DialogEvent {
    private final String value;

    public DialogEvent(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "DialogEvent(" + value + ")";
    }
}
