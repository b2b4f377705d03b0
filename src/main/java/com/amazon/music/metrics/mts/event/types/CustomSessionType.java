/*
 * One-value set for a session-type metric; HEARABLE is the only constant and reports the string
 * HEARABLE.
 */
package com.amazon.music.metrics.mts.event.types;

import com.amazon.music.metrics.mts.event.types.core.MetricValueType;

public enum CustomSessionType implements MetricValueType {
    HEARABLE("HEARABLE");

    private final String mMetricValue;

    CustomSessionType(final String metricValue) {
        mMetricValue = metricValue;
    }

    @Override
    public String getMetricValue() {
        return mMetricValue;
    }
}
