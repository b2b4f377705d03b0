package com.amazon.music.metrics.mts.event.types;

import com.amazon.music.metrics.mts.event.types.core.MetricValueType;

/**
 * The kind of player that played a media item. Each metric value is the metrics name of the
 * matching MediaLink type.
 */
public enum MediaPlayerType implements MetricValueType {
    HLS("HLS"),
    BUY_DRM("BUYDRM"),
    LOCAL("NONE"),
    PROGRESSIVE("PROGRESSIVE"),
    DASH("DASH"),
    UNKNOWN("UNKNOWN");

    private final String mMetricValue;

    MediaPlayerType(final String metricValue) {
        mMetricValue = metricValue;
    }

    @Override
    public String getMetricValue() {
        return mMetricValue;
    }
}
