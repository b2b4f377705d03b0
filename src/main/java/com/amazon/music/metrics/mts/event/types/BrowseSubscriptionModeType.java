/*
 * Lists the two subscription-mode values a metric can report; getMetricValue returns the stored
 * string, which matches each constant's name.
 */
package com.amazon.music.metrics.mts.event.types;

import com.amazon.music.metrics.mts.event.types.core.MetricValueType;

public enum BrowseSubscriptionModeType implements MetricValueType {
    PRIME("PRIME"),
    UNLIMITED("UNLIMITED");

    private final String mMetricValue;

    BrowseSubscriptionModeType(final String metricValue) {
        mMetricValue = metricValue;
    }

    @Override
    public String getMetricValue() {
        return mMetricValue;
    }
}
