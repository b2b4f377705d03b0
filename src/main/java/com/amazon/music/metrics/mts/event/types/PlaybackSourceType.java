/*
 * One-value set for a playback source metric; STREAM is the only value it can report, sent as the
 * string STREAM.
 */
package com.amazon.music.metrics.mts.event.types;

import com.amazon.music.metrics.mts.event.types.core.MetricValueType;

public enum PlaybackSourceType implements MetricValueType {
    STREAM("STREAM");

    private final String mMetricValue;

    PlaybackSourceType(final String metricValue) {
        mMetricValue = metricValue;
    }

    @Override
    public String getMetricValue() {
        return mMetricValue;
    }
}
