/*
 * Stand-in for an analytics event: it only carries its name and value for EventBus's log line.
 */
package com.welsabex.support;

public class ClickEvent {
    private final String name;
    private String value;

    public ClickEvent(String name) {
        this.name = name;
    }

    public ClickEvent setValue(String value) {
        this.value = value;
        return this;
    }

    @Override
    public String toString() {
        return "ClickEvent(" + name + ", " + value + ")";
    }
}
