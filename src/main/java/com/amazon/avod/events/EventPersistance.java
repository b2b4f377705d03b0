package com.amazon.avod.events;

/**
 * Storage of queued events on the device.
 */
public interface EventPersistance {
    /**
     * Stores the event, inserting it or updating its stored row.
     * @return true if successful
     */
    boolean persistEvent(EventData event);

    /**
     * Removes the events that are done with.
     */
    void cleanUpEvents();
}
