/*
 * Forwards casting-initiated and casting-terminated metric events from the event bus to the
 * metrics manager. When an event is null, it logs a warning instead. Both handlers go through one
 * private helper.
 */
package com.amazon.music.playback.subscriber;

import com.amazon.music.metrics.MetricsHolder;
import com.amazon.music.metrics.MetricsManager;
import com.amazon.music.metrics.mts.MTSEvent;
import com.amazon.music.metrics.mts.event.definition.casting.CastingInitiatedEvent;
import com.amazon.music.metrics.mts.event.definition.casting.CastingTerminatedEvent;

import org.greenrobot.eventbus.Subscribe;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CastingEventSubscriber extends EventSubscriber {
    private final Logger LOG = LoggerFactory.getLogger(CastingEventSubscriber.class.getSimpleName());

    public CastingEventSubscriber(final MetricsManager metricsManager) {
        super(metricsManager);
    }

    @Subscribe
    public void onEvent(final CastingInitiatedEvent castingInitiatedEvent) {
        sendEvent(castingInitiatedEvent);
    }

    @Subscribe
    public void onEvent(final CastingTerminatedEvent castingTerminatedEvent) {
        sendEvent(castingTerminatedEvent);
    }

    /**
     * Reads the manager from MetricsHolder on each call instead of using the constructor's
     * MetricsManager, which only goes to the superclass.
     */
    private void sendEvent(final MTSEvent eventToSubmit) {
        if (eventToSubmit != null) {
            MetricsHolder.getManager().handleEvent(eventToSubmit);
        } else {
            LOG.warn("Not reporting a metric because it is null");
        }
    }
}
