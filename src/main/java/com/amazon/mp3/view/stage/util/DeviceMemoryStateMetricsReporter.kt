package com.amazon.mp3.view.stage.util

import android.content.ComponentCallbacks2
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.LatencyInfoEvent
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.PageLoadLatencyCode

/**
 * Class To drive Stage Memory metrics reporting
 */
class DeviceMemoryStateMetricsReporter {

    companion object {
        /**
         * Fires metric for trimMemory Android event
         */
        fun reportTrimMemoryMetrics(level : Int, pageLoadLatencyCode: PageLoadLatencyCode){
            // The memory state goes in as the second builder argument; an unmapped level gives
            // null, and the event is still built and sent.
            val latencyInfoEvent = LatencyInfoEvent.builder(pageLoadLatencyCode.latencyCode,
                    getMemoryState(level),
                    pageLoadLatencyCode.subtype,
                    null,
                    null)
                    .build()
            // Reported once per call; this method never drops or batches an event.
            MetricsHolder.getManager().handleEvent(latencyInfoEvent)
        }

        /**
         * returns the memory state value for a TrimMemory level, or null if the level is not mapped
         */
        private fun getMemoryState(level : Int): String? {
            // Only the three TRIM_MEMORY_RUNNING_* levels are mapped. Other trim levels passed to
            // reportTrimMemoryMetrics give null.
            return when(level){
                ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL -> MemoryState.DEVICE_MEMORY_CRITICAL.value
                ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW -> MemoryState.DEVICE_MEMORY_LOW.value
                ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE -> MemoryState.DEVICE_MEMORY_MODERATE.value
                else -> null
            }
        }
    }
}
