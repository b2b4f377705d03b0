package com.amazon.music.platform.metrics.event

/**
 * A data class representation of information that is commonly used when measuring metrics
 * pertaining to latency.
 *
 * @property latencyTrackingLeg {String} A specific site where a metrics datapoint is logged
 * @property pageLoadLatencyCode {String} A marker for a page load mode within an app
 */
data class LatencyWrapper(
    val latencyTrackingLeg:  String,
    val pageLoadLatencyCode:  String
)
