/*
 * Pairs a latency event descriptor with a timestamp.
 */
package com.amazon.music.metrics.mts.event.definition.latency

data class LatencyTrackingEvent(
    val timestamp: Long,
    val latencyEventDescriptor: LatencyEventDescriptor
)
