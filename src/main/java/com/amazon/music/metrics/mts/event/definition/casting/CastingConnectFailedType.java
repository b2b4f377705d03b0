/*
 * Reasons a casting connection failed; each constant carries the string reported as its metric
 * value, here spelled the same as the constant.
 */
package com.amazon.music.metrics.mts.event.definition.casting;

import com.amazon.music.metrics.mts.event.types.core.MetricValueType;

/**
 * Why connecting to a casting device failed.
 */
public enum CastingConnectFailedType implements MetricValueType {
    NETWORK_ERROR("NETWORK_ERROR"),
    TIMED_OUT("TIMED_OUT"),
    EXCEPTION("EXCEPTION");

    private final String mMetricValue;

    CastingConnectFailedType(final String metricValue) {
        mMetricValue = metricValue;
    }

    @Override
    public String getMetricValue() {
        return mMetricValue;
    }
}
