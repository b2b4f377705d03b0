/*
 * One-value set; USER_START is the only initiation reason this enum can report, sent as the string
 * USER_START.
 */
package com.amazon.music.metrics.mts.event.types;

import com.amazon.music.metrics.mts.event.types.core.MetricValueType;

public enum InitiationReason implements MetricValueType {
    USER_START("USER_START");

    private final String mMetricValue;

    InitiationReason(final String metricValue) {
        mMetricValue = metricValue;
    }

    @Override
    public String getMetricValue() {
        return mMetricValue;
    }
}
