/*
 * Times one sharing operation as a chain of legs and reports the result as a single latency event.
 * Each startTracking call closes the running leg and opens a new one, both through
 * stopTrackingLeg. stopTracking then closes the last leg and emits the total time measured from
 * the first leg's start, along with each leg's duration. Finally it empties the leg list.
 */
package com.amazon.music.share.metric

import com.amazon.music.metrics.mts.event.definition.latency.LatencyDuration
import com.amazon.music.metrics.mts.event.definition.latency.LatencyTracker
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.LatencyTrackingLeg

class SharingLatencyTracker(val operation: SharingLatencyOperation, val subType: SharingLatencySubtype) {
    private var initialTrackTime: Long? = null
    private var currTrackTime: Long? = null
    private var currTrackLeg: LatencyTrackingLeg? = null
    private val pieceDurations = ArrayList<LatencyDuration>()

    fun startTracking(leg: LatencyTrackingLeg) {
        stopTrackingLeg()
        // Takes the first leg's start, which stopTrackingLeg has just stamped.
        if(initialTrackTime == null) {
            initialTrackTime = currTrackTime
        }
        currTrackLeg = leg
    }

    fun stopTracking() {
        stopTrackingLeg()

        // Nothing is emitted unless startTracking has run first, since initialTrackTime stays null
        // until then. The event name joins the operation and the subtype with its first letter
        // titlecased, so shareActionSheetLoad and personalInsight give
        // shareActionSheetLoadPersonalInsight.
        initialTrackTime?.let { begin ->
            currTrackTime?.let { end ->
                LatencyTracker.emitLatencyEvent(
                    operation.metricValue +
                            subType.metricValue.replaceFirstChar { it.titlecase() },
                    operation.metricValue,
                    subType.metricValue,
                    end - begin,
                    pieceDurations
                )
            }
        }
        pieceDurations.clear()
    }

    // records the duration of the current leg, if any, and restarts the leg timer
    private fun stopTrackingLeg() {
        val time = System.currentTimeMillis()
        // On the very first call there is no leg yet, so this only stamps the start time.
        currTrackLeg?.let { leg ->
            currTrackTime?.let { begin ->
                pieceDurations.add(LatencyDuration(begin, time, leg))
            }
        }
        currTrackTime = time
    }
}
