package com.amazon.avod.content.event;

import com.amazon.avod.media.framework.event.EventDispatcher;
import com.google.common.base.Preconditions;
import com.google.common.eventbus.EventBus;

import javax.annotation.Nonnull;

/**
 * The event bus of one content session: its handlers get the events posted on it.
 */
public class ContentManagementEventBus implements EventDispatcher {
    private final EventBus mEventBus = new EventBus("ContentManagementEventBus");

    @Override
    public void registerEventBusHandler(@Nonnull final Object handler) {
        mEventBus.register(Preconditions.checkNotNull(handler, "handler"));
    }

    @Override
    public void unregisterEventBusHandler(@Nonnull final Object handler) {
        try {
            mEventBus.unregister(Preconditions.checkNotNull(handler, "handler"));
        } catch (final IllegalArgumentException e) {
            // not registered: nothing to remove
        }
    }

    @Override
    public void postEvent(@Nonnull final Object event) {
        mEventBus.post(Preconditions.checkNotNull(event, "event"));
    }
}
