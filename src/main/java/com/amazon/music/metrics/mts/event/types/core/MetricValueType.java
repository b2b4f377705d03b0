package com.amazon.music.metrics.mts.event.types.core;

/**
 * An enum whose constants report a fixed string as their metric value.
 */
public interface MetricValueType {

    /**
     * The string sent in the metric for this value.
     */
    String getMetricValue();
}
