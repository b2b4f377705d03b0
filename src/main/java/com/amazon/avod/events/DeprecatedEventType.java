package com.amazon.avod.events;

/**
 * The type of stored events whose own type is no longer in use.
 */
public enum DeprecatedEventType implements EventType {
    DEPRECATED;

    @Override
    public String getName() {
        return name();
    }
}
