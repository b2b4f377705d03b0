/*
 * Base for events that hand all event data through to a wrapped EventData via ForwardingEventData
 * and leave queueing to an EventPolicy given at construction; queue passes this event and the
 * persistence to that policy.
 */
package com.amazon.avod.events;

import com.amazon.avod.events.data.ForwardingEventData;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Common functionality for any Event that uses normal logic for queueing.
 */
public abstract class AbstractEvent extends ForwardingEventData implements Event {
    private final EventPolicy mEventPolicy;

    public AbstractEvent(@Nonnull final EventData eventData, @Nonnull final EventPolicy eventPolicy) {
        super(eventData);
        mEventPolicy = Preconditions.checkNotNull(eventPolicy, "eventPolicy");
    }

    @Override
    public boolean queue(final EventPersistance eventPersistance) {
        return mEventPolicy.persistEvent(this, eventPersistance);
    }
}
