package com.amazon.music.metrics.mts.event.types;

import com.amazon.music.metrics.mts.event.types.core.MetricValueType;

/**
 * Whether the customer asked for the item that is playing (sent as "isDirectedPlay").
 */
public enum DirectedPlayStatus implements MetricValueType {
    DIRECTED("true"),
    NOT_DIRECTED("false"),
    UNKNOWN("unknown");

    private final String mMetricValue;

    DirectedPlayStatus(final String metricValue) {
        mMetricValue = metricValue;
    }

    @Override
    public String getMetricValue() {
        return mMetricValue;
    }
}
