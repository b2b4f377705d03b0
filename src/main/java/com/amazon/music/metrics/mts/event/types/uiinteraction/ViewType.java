/*
 * Lists the view shapes LANDSCAPE, PORTRAIT, SQUARE and UNDEFINED for UI-interaction metrics; each
 * constant stores its own name, which getMetricValue returns unchanged.
 */
package com.amazon.music.metrics.mts.event.types.uiinteraction;

import com.amazon.music.metrics.mts.event.types.core.MetricValueType;

public enum ViewType implements MetricValueType {
    LANDSCAPE("LANDSCAPE"),
    PORTRAIT("PORTRAIT"),
    SQUARE("SQUARE"),
    UNDEFINED("UNDEFINED");

    private final String mMetricValue;

    ViewType(final String metricValue) {
        mMetricValue = metricValue;
    }

    @Override
    public String getMetricValue() {
        return mMetricValue;
    }
}
