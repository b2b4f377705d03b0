/*
 * Base for event data that changes only a few values of another EventData. Subclasses override the
 * getters they change and inherit forwarding for the rest. The wrapped data is fixed at
 * construction and must not be null.
 */
package com.amazon.avod.events.data;

import com.amazon.avod.events.EventData;
import com.amazon.avod.events.EventType;
import com.amazon.avod.events.Priority;
import com.amazon.avod.http.internal.TokenKey;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * An {@link EventData} that hands every call to the data it wraps.
 */
public abstract class ForwardingEventData implements EventData {
    /**
     * Shared with whoever else holds it: changes made through setId show up there too.
     */
    private final EventData mEventData;

    protected ForwardingEventData(@Nonnull final EventData eventData) {
        mEventData = Preconditions.checkNotNull(eventData, "eventData");
    }

    @Override
    public EventType getType() {
        return mEventData.getType();
    }

    @Override
    public String getName() {
        return mEventData.getName();
    }

    @Override
    public String getSessionId() {
        return mEventData.getSessionId();
    }

    @Override
    public Priority getPriority() {
        return mEventData.getPriority();
    }

    @Override
    public long getTimestampMillis() {
        return mEventData.getTimestampMillis();
    }

    @Override
    public String getTag() {
        return mEventData.getTag();
    }

    @Override
    public String getBody() {
        return mEventData.getBody();
    }

    @Override
    public int getRetryCount() {
        return mEventData.getRetryCount();
    }

    @Override
    public boolean isProcessed() {
        return mEventData.isProcessed();
    }

    @Override
    public TokenKey getTokenKey() {
        return mEventData.getTokenKey();
    }

    @Override
    public long getId() {
        return mEventData.getId();
    }

    /**
     * Writes through, so the id set after storing the event lands on the wrapped data, and getId
     * on either object returns it.
     */
    @Override
    public void setId(final long id) {
        mEventData.setId(id);
    }
}
