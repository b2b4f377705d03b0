/*
 * Records page-load latency milestones for one page code. Each method sends the shared
 * LatencyTracker a descriptor that pairs its leg with the code given at construction.
 */
package com.amazon.music.explore.providers.impl

import com.amazon.music.metrics.mts.event.definition.latency.LatencyEventDescriptor
import com.amazon.music.metrics.mts.event.definition.latency.LatencyTracker
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.LatencyTrackingLeg
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.PageLoadLatencyCode
import com.amazon.music.platform.providers.LatencyTrackingWrapper

class LatencyTrackingWrapperImpl(
    private val pageLoadLatencyCode: PageLoadLatencyCode
): LatencyTrackingWrapper{

    /**
     * No method checks the order of legs, so calling them in order is up to the caller.
     */
    private val latencyTracker = LatencyTracker
    override fun request() {
        latencyTracker.track(LatencyEventDescriptor(LatencyTrackingLeg.REQUEST,pageLoadLatencyCode))
    }

    override fun response() {
        latencyTracker.track(LatencyEventDescriptor(LatencyTrackingLeg.RESPONSE,pageLoadLatencyCode))
    }

    /**
     * This is not part of LatencyTrackingWrapper, so a caller holding only the interface type
     * cannot record this leg.
     */
    fun processing() {
        latencyTracker.track(LatencyEventDescriptor(LatencyTrackingLeg.PROCESSING,pageLoadLatencyCode))
    }

    override fun rendering() {
        latencyTracker.track(LatencyEventDescriptor(LatencyTrackingLeg.RENDERING,pageLoadLatencyCode))
    }

    override fun complete() {
        latencyTracker.track(LatencyEventDescriptor(LatencyTrackingLeg.LOAD_COMPLETE,pageLoadLatencyCode))
    }
}
