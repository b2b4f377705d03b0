package com.amazon.avod.events;

/**
 * The kind of an event; each kind registers its own {@link EventModelFactory}. Stored by name.
 */
public interface EventType {
    String getName();
}
