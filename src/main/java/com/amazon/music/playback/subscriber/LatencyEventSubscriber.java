/*
 * Passes latency-info metric events from the event bus to the metrics manager held in
 * MetricsHolder. When the event is null, it logs a warning that names this class. The
 * constructor's MetricsManager only goes to the base class; submission reads the holder on each
 * call.
 */
package com.amazon.music.playback.subscriber;

import com.amazon.music.metrics.MetricsHolder;
import com.amazon.music.metrics.MetricsManager;
import com.amazon.music.metrics.mts.MTSEvent;
import com.amazon.music.metrics.mts.event.definition.LatencyInfoEvent;

import org.greenrobot.eventbus.Subscribe;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LatencyEventSubscriber extends EventSubscriber {
    private final Logger LOG = LoggerFactory.getLogger(LatencyEventSubscriber.class.getSimpleName());

    public LatencyEventSubscriber(final MetricsManager metricsManager) {
        super(metricsManager);
    }

    @Subscribe
    public void onEvent(final LatencyInfoEvent latencyInfoEvent) {
        sendEvent(latencyInfoEvent);
    }

    private void sendEvent(final MTSEvent eventToSubmit) {
        if (eventToSubmit == null) {
            LOG.warn("Not reporting a metric from " + LatencyEventSubscriber.class.getSimpleName() + " because it is null");
        } else {
            MetricsHolder.getManager().handleEvent(eventToSubmit);
        }
    }
}
