package com.amazon.avod.events;

import javax.annotation.Nonnull;

/**
 * Describes common features of all events.
 */
public interface Event extends EventData {
    /**
     * @return number of times this event has been retried.
     */
    @Override
    int getRetryCount();

    /**
     * Queues the event according to the event's policy.
     * @param eventPersistance An non-null persistant to use for storing events
     * @return true if the event was queued, false if it was dropped.
     */
    boolean queue(@Nonnull EventPersistance eventPersistance);
}
