package com.amazon.music.metrics.mts.event.types.core

/**
 * An enum whose constants report a fixed string as their metric value.
 */
interface MetricValueType {

    /**
     * The string sent in the metric for this value.
     */
    val metricValue: String
}
