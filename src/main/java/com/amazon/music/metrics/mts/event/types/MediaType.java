/*
 * Lists the two media kinds, LIVE and ONDEMAND, that a metric can report; each sends its own name
 * unchanged.
 */
package com.amazon.music.metrics.mts.event.types;

import com.amazon.music.metrics.mts.event.types.core.MetricValueType;

public enum MediaType implements MetricValueType {
    LIVE("LIVE"),
    ONDEMAND("ONDEMAND");

    private final String mMetricValue;

    MediaType(final String metricValue) {
        mMetricValue = metricValue;
    }

    @Override
    public String getMetricValue() {
        return mMetricValue;
    }
}
