package com.amazon.music.metrics.mts.event.definition.latency

import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.LatencyTrackingLeg
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.PageLoadLatencyCode

// Defines the tracking leg and its associated page load latency code
data class LatencyEventDescriptor(
    val latencyLeg: LatencyTrackingLeg,
    val pageLoadLatencyCode: PageLoadLatencyCode
)
