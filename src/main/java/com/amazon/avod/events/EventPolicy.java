package com.amazon.avod.events;

import javax.annotation.Nonnull;

/**
 * Defines policy for an event (ex: when it should be dropped, whether it should retry
 * after failure, etc.)
 */
public interface EventPolicy {
    /**
     *
     * @param event the non-null Event to persist.
     * @param eventPersistance the non-null EventPersisance to persist the event.
     * @return returns true if the event has been successfully persisted, otherwise returns false.
     */
    boolean persistEvent(@Nonnull Event event, @Nonnull EventPersistance eventPersistance);
}
