/*
 * Lists the store link values ALBUM, ANY and ARTIST; unlike LinkType it has ANY and ARTIST but no
 * TRACK.
 */
package com.amazon.music.metrics.mts.event.types;

import com.amazon.music.metrics.mts.event.types.core.MetricValueType;

public enum StoreLinkType implements MetricValueType {
    ALBUM("ALBUM"),
    ANY("ANY"),
    ARTIST("ARTIST");

    private final String mMetricValue;

    StoreLinkType(final String metricValue) {
        mMetricValue = metricValue;
    }

    @Override
    public String getMetricValue() {
        return mMetricValue;
    }
}
