/*
 * Lists the two link kinds, ALBUM and TRACK, that a metric can report; each sends its own name as
 * the value.
 */
package com.amazon.music.metrics.mts.event.types;

import com.amazon.music.metrics.mts.event.types.core.MetricValueType;

public enum LinkType implements MetricValueType {
    ALBUM("ALBUM"),
    TRACK("TRACK");

    private final String mMetricValue;

    LinkType(final String metricValue) {
        mMetricValue = metricValue;
    }

    @Override
    public String getMetricValue() {
        return mMetricValue;
    }
}
