package com.amazon.music.playback.subscriber;

import com.amazon.music.metrics.MetricsManager;

/**
 * Base of the event bus subscribers that turn playback events into metrics.
 */
public abstract class EventSubscriber {

    private final MetricsManager metricsManager;

    protected EventSubscriber(final MetricsManager metricsManager) {
        this.metricsManager = metricsManager;
    }

    protected MetricsManager getMetricsManager() {
        return metricsManager;
    }
}
