package com.amazon.avod.events;

import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;

import java.util.concurrent.ConcurrentMap;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.ThreadSafe;

/**
 * This is a factory that allows any unique {@link EventType} to register a corresponding
 * {@link EventModelFactory} for it. This is a thread-safe, dispatching factory. This allows us to
 * make a single call to createEvent on a factory when attempting to create an Event, and the
 * dispatching logic will route that to the correct {@link EventModelFactory} for that {@link EventType}.
 */
@ThreadSafe
public class CompositeEventModelFactory implements EventModelFactory {
    /**
     * The concurrent map lets registration and lookup run from any thread without locking.
     */
    private final ConcurrentMap<EventType, EventModelFactory> mMap = Maps.newConcurrentMap();

    public void registerEventType(@Nonnull final EventType eventType,
                                  @Nonnull final EventModelFactory factory) {
        Preconditions.checkNotNull(eventType);
        Preconditions.checkNotNull(factory);
        // This throws on a duplicate, leaving the original factory registered.
        Preconditions.checkState(mMap.putIfAbsent(eventType, factory) == null,
                "Event type %s was already registered.", eventType);
    }

    @Override
    public Event createEvent(@Nonnull final EventData eventData) {
        Preconditions.checkNotNull(eventData);

        final EventModelFactory factory = mMap.get(eventData.getType());

        // A deprecated event type is wrapped in a DeprecatedEvent.
        if (eventData.getType() == DeprecatedEventType.DEPRECATED) {
            return new DeprecatedEvent(eventData);
        } else if (factory != null) {
            return factory.createEvent(eventData);
        } else {
            // Unregistered types yield null, and callers must handle it. EventManager turns it
            // into IllegalStateException.
            return null;
        }
    }
}
