/*
 * Stand-in for an analytics event: it only carries its value for EventBus's log line.
 */
package com.welsabex.support;

public class FeatureEnabledEvent {
    private final String value;

    public FeatureEnabledEvent(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "FeatureEnabledEvent(" + value + ")";
    }
}
