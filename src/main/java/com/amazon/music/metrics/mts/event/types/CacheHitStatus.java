/*
 * Lists the five cache-hit values a metric can report; each stored string equals the constant's
 * name and is fixed when the constant is built.
 */
package com.amazon.music.metrics.mts.event.types;

import com.amazon.music.metrics.mts.event.types.core.MetricValueType;

public enum CacheHitStatus implements MetricValueType {
    FULL("FULL"),
    LOCAL("LOCAL"),
    NONE("NONE"),
    PARTIAL("PARTIAL"),
    UNKNOWN("UNKNOWN");

    private final String mMetricValue;

    CacheHitStatus(final String metricValue) {
        mMetricValue = metricValue;
    }

    @Override
    public String getMetricValue() {
        return mMetricValue;
    }
}
