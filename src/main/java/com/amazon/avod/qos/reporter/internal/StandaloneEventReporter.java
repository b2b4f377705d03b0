package com.amazon.avod.qos.reporter.internal;

import com.amazon.avod.qos.metrics.MetricsBuilder;
import com.amazon.avod.qos.reporter.PlaybackEventReporter;

import javax.annotation.Nonnull;

/**
 * Reports the events of a session that stand alone, outside its QOS playback report.
 */
public class StandaloneEventReporter extends PlaybackEventReporter {
    public StandaloneEventReporter(@Nonnull final String sessionId) {
        super(sessionId, "Standalone");
    }

    @Nonnull
    public MetricsBuilder createMetricsBuilder() {
        return new MetricsBuilder();
    }

    /** Reports the metric under the event name. */
    public void reportMetric(@Nonnull final String eventName, @Nonnull final MetricsBuilder metricsBuilder) {
        reportMetric(metricsBuilder.eventType(eventName));
    }
}
