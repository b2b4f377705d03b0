package com.amazon.music.casting;

import com.amazon.music.metrics.MetricsHolder;
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent;

/**
 * Sends the casting metrics that have no event type of their own as flex events.
 */
public final class CastingMetricsLogger {

    private static final String LATENCY_EVENT_NAME = "castingNowPlayingUpdateLatency";

    private CastingMetricsLogger() {
    }

    /**
     * Reports how long a now playing update took to come back from the casting device.
     */
    public static void sendLatencyMetric(long delayMs) {
        MetricsHolder.getManager().handleEvent(FlexEvent.builder(LATENCY_EVENT_NAME)
                .withFlexNum1((float) delayMs)
                .build());
    }
}
