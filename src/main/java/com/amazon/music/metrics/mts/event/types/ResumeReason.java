/*
 * Lists the four resume reasons a metric can report; USER_START matches the string of
 * InitiationReason.USER_START, and each constant sends its own name.
 */
package com.amazon.music.metrics.mts.event.types;

import com.amazon.music.metrics.mts.event.types.core.MetricValueType;

public enum ResumeReason implements MetricValueType {
    SYSTEM_START("SYSTEM_START"),
    TRACK_SCRUB("TRACK_SCRUB"),
    UNKNOWN_START("UNKNOWN_START"),
    USER_START("USER_START");

    private final String mMetricValue;

    ResumeReason(final String metricValue) {
        mMetricValue = metricValue;
    }

    @Override
    public String getMetricValue() {
        return mMetricValue;
    }
}
