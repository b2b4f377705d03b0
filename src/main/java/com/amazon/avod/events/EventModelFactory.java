package com.amazon.avod.events;

import javax.annotation.Nonnull;

/**
 * Builds the {@link Event} model for stored event data.
 */
public interface EventModelFactory {
    Event createEvent(@Nonnull EventData eventData);
}
