/*
 * Function object that reports the FlexEvent it was built with through
 * CloudQueueFlexMetricsManager each time it is invoked.
 */
package com.amazon.mp3.cloudqueue.sequencer

import com.amazon.mp3.cloudqueue.metrics.CloudQueueFlexMetricsManager
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent

class FetchMoreTracksEventTracker internal constructor(private val event: FlexEvent) :
    () -> Unit {
    override fun invoke() {
        trackFlexEvent()
    }

    private fun trackFlexEvent() {
        CloudQueueFlexMetricsManager.trackEvent(event)
    }
}
