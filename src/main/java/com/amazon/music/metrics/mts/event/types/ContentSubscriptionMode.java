package com.amazon.music.metrics.mts.event.types;

import com.amazon.music.metrics.mts.event.types.core.MetricValueType;

public enum ContentSubscriptionMode implements MetricValueType {
    AMF("AMF"),
    KATANA("KATANA"),
    NONE("NONE"),
    PRIME("PRIME"),
    UNLIMITED("UNLIMITED");

    private final String mMetricValue;

    ContentSubscriptionMode(final String metricValue) {
        mMetricValue = metricValue;
    }

    @Override
    public String getMetricValue() {
        return mMetricValue;
    }

    /** The mode as tracks and metrics attributes name it (the same string as the metric value). */
    public String getAttribute() {
        return mMetricValue;
    }
}
