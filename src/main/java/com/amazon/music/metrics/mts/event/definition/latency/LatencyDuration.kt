package com.amazon.music.metrics.mts.event.definition.latency

import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.LatencyTrackingLeg

/**
 * Represents the duration of time spent during a latency leg. Captures metadata about events that began and ended
 * on specific legs of the page load.
 * @param latencyLeg legs to track latency on
 * @param explicitDuration OPTIONAL total time that occurred during leg.
 */
data class LatencyDuration(private val startTime: Long = 0L, private val endTime: Long = 0L,
                           val latencyLeg: LatencyTrackingLeg, private val explicitDuration: Long? = null) {

    /**
     * An explicit duration wins over the timestamps. For example, start 100 and end 350 give 250,
     * but an explicitDuration of 40 gives 40.
     */
    val duration: Long get() = explicitDuration ?: (endTime - startTime)
}
