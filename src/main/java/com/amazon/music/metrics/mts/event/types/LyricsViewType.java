/*
 * Lists the five lyrics view values a metric can report: orientation paired with a closed or
 * preview state, plus FULL_SCREEN; each constant's metric value is its own name.
 */
package com.amazon.music.metrics.mts.event.types;

import com.amazon.music.metrics.mts.event.types.core.MetricValueType;

public enum LyricsViewType implements MetricValueType {
    FULL_SCREEN("FULL_SCREEN"),
    LANDSCAPE_CLOSED("LANDSCAPE_CLOSED"),
    LANDSCAPE_PREVIEW("LANDSCAPE_PREVIEW"),
    PORTRAIT_CLOSED("PORTRAIT_CLOSED"),
    PORTRAIT_PREVIEW("PORTRAIT_PREVIEW");

    private final String mMetricValue;

    LyricsViewType(final String metricValue) {
        mMetricValue = metricValue;
    }

    @Override
    public String getMetricValue() {
        return mMetricValue;
    }
}
