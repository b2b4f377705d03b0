package com.amazon.avod.event;

import com.amazon.avod.media.framework.event.EventDispatcher;
import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;
import com.google.common.eventbus.EventBus;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nonnull;

/**
 * Carries the events of one playback to the handlers registered for them, on the posting thread.
 */
public class PlaybackEventTransport implements EventDispatcher {
    private final EventBus mEventBus = new EventBus("PlaybackEventTransport");
    private final Set<Object> mHandlers = Collections.newSetFromMap(new ConcurrentHashMap<Object, Boolean>());

    /**
     * Registering a handler twice has no further effect.
     */
    @Override
    public void registerEventBusHandler(@Nonnull final Object handler) {
        if (mHandlers.add(Preconditions.checkNotNull(handler, "handler"))) {
            mEventBus.register(handler);
        }
    }

    /**
     * Unregistering a handler that isn't registered does nothing.
     */
    @Override
    public void unregisterEventBusHandler(@Nonnull final Object handler) {
        if (mHandlers.remove(Preconditions.checkNotNull(handler, "handler"))) {
            mEventBus.unregister(handler);
        } else {
            DLog.devf("PlaybackEventTransport: %s was not registered", handler);
        }
    }

    @Override
    public void postEvent(@Nonnull final Object event) {
        mEventBus.post(Preconditions.checkNotNull(event, "event"));
    }
}
