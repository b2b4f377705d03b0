/*
 * One-value set for a playback entity metric; VIDEO is its only value, while the wider list of
 * kinds is in EntityType.
 */
package com.amazon.music.metrics.mts.event.types;

import com.amazon.music.metrics.mts.event.types.core.MetricValueType;

public enum PlaybackEntityType implements MetricValueType {
    VIDEO("VIDEO");

    private final String mMetricValue;

    PlaybackEntityType(final String metricValue) {
        mMetricValue = metricValue;
    }

    @Override
    public String getMetricValue() {
        return mMetricValue;
    }
}
