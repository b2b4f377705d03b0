/*
 * Lists the five resource values a metric can report; each constant passes its own name as the
 * string, so getMetricValue and name() give the same text.
 */
package com.amazon.music.metrics.mts.event.types;

import com.amazon.music.metrics.mts.event.types.core.MetricValueType;

public enum ResourceType implements MetricValueType {
    AMF_MUSIC("AMF_MUSIC"),
    CLOUD_PLAYER("CLOUD_PLAYER"),
    PRIME_MUSIC("PRIME_MUSIC"),
    STORE("STORE"),
    UNLIMITED_MUSIC("UNLIMITED_MUSIC");

    private final String mMetricValue;

    ResourceType(final String metricValue) {
        mMetricValue = metricValue;
    }

    @Override
    public String getMetricValue() {
        return mMetricValue;
    }
}
