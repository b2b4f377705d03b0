/*
 * Forwards metric events to the stability manager as breadcrumbs, but only those whose event name
 * is on the allow list. Each forwarded event is logged at verbose level first and then passed on
 * as its name and attributes.
 */
package com.amazon.mp3.stability

import com.amazon.mp3.util.Log
import com.amazon.music.metrics.event.EventHandler
import com.amazon.music.metrics.mts.MTSEvent
import com.amazon.music.platform.providers.StabilityManagerProvider

/**
 * [EventHandler] listens for [MTSEvent]s and formats them
 * as breadcrumbs when possible.
 *
 * @param [stabilityManager] see [StabilityManagerProvider]
 */
class StabilityEventHandler(private val stabilityManager: StabilityManagerProvider) : EventHandler<MTSEvent, Exception>(MTSEvent::class.java) {

    override fun handleEvent(event: MTSEvent) {
        // Events not on the allow list are dropped without logging.
        if (!StabilityBreadcrumbFilters.METRIC_ALLOW_LIST.contains(event.eventName)) return
        Log.verbose(TAG, "handled emitting metric event=%s as breadcrumb", event)
        stabilityManager.leaveMetricBreadcrumbs(
            event.eventName,
            event.eventAttributes
        )
    }

    companion object {
        private val TAG = StabilityEventHandler::class.java.simpleName
    }
}
