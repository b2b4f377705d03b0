/*
 * Lists the two values, ACCEPT and CANCEL, that a streaming-concurrency metric can record; each
 * constant sends its own name.
 */
package com.amazon.music.metrics.mts.event.types;

import com.amazon.music.metrics.mts.event.types.core.MetricValueType;

public enum StreamingConcurrencyResponse implements MetricValueType {
    ACCEPT("ACCEPT"),
    CANCEL("CANCEL");

    private final String mMetricValue;

    StreamingConcurrencyResponse(final String metricValue) {
        mMetricValue = metricValue;
    }

    @Override
    public String getMetricValue() {
        return mMetricValue;
    }
}
