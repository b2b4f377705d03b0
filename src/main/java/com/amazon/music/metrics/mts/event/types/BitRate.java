/*
 * Lists the bit-rate values a metric can carry; each constant passes its own name explicitly, so
 * renaming a constant leaves the string sent unchanged.
 */
package com.amazon.music.metrics.mts.event.types;

import com.amazon.music.metrics.mts.event.types.core.MetricValueType;

public enum BitRate implements MetricValueType {
    AUTO_HIGH("AUTO_HIGH"),
    AUTO_LOW("AUTO_LOW"),
    AUTO_MEDIUM("AUTO_MEDIUM"),
    HIGH("HIGH"),
    LOW("LOW"),
    MEDIUM("MEDIUM"),
    UNKNOWN("UNKNOWN");

    private final String mMetricValue;

    BitRate(final String metricValue) {
        mMetricValue = metricValue;
    }

    @Override
    public String getMetricValue() {
        return mMetricValue;
    }
}
