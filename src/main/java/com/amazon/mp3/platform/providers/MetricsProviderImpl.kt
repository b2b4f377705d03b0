/*
 * Routes platform metric wrappers to the app's metric sinks by wrapper kind, and turns latency
 * wrappers into latency-tracker events. Music and flex wrappers become MTS events sent through
 * MetricsLogger; UI click, content-view and page-view wrappers are converted the same way but
 * handed to the MetricsHolder manager; Minerva wrappers use a separate converter and go to
 * MinervaMetricsFactory. Any other wrapper kind, and any conversion that returns null, is dropped
 * without error.
 */
package com.amazon.mp3.platform.providers

import com.amazon.minerva.client.thirdparty.api.MetricEvent
import com.amazon.mp3.platform.util.MetricsConverter
import com.amazon.mp3.platform.util.MinervaMetricsConverter
import com.amazon.mp3.service.metrics.MetricsLogger
import com.amazon.mp3.service.metrics.minerva.MinervaMetricsFactory
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.MTSEvent
import com.amazon.music.metrics.mts.event.definition.latency.LatencyEventDescriptor
import com.amazon.music.metrics.mts.event.definition.latency.LatencyTracker
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.LatencyTrackingLeg
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.PageLoadLatencyCode
import com.amazon.music.platform.metrics.event.FlexWrapper
import com.amazon.music.platform.metrics.event.LatencyWrapper
import com.amazon.music.platform.metrics.event.MetricsWrapper
import com.amazon.music.platform.metrics.event.MinervaWrapper
import com.amazon.music.platform.metrics.event.MusicMetricsWrapper
import com.amazon.music.platform.metrics.event.UIClickWrapper
import com.amazon.music.platform.metrics.event.UIContentViewWrapper
import com.amazon.music.platform.metrics.event.UIPageViewWrapper
import com.amazon.music.platform.providers.MetricsProvider

class MetricsProviderImpl : MetricsProvider {
    override fun sendMetricsEvent(metricsWrapper: MetricsWrapper) {
        // A null from the converter means nothing is sent.
        if (metricsWrapper is MusicMetricsWrapper || metricsWrapper is FlexWrapper) {
            val event: MTSEvent? = MetricsConverter.convertToEvent(metricsWrapper)
            if (event != null) {
                MetricsLogger.sendEvent(event)
            }
        } else if (metricsWrapper is UIClickWrapper ||
            metricsWrapper is UIContentViewWrapper ||
            metricsWrapper is UIPageViewWrapper) {
            // Same converter as above, but UI events go to the metrics manager instead of
            // MetricsLogger.
            val event: MTSEvent? = MetricsConverter.convertToEvent(metricsWrapper)
            if (event != null) {
                MetricsHolder.getManager().handleEvent(event)
            }
        } else if (metricsWrapper is MinervaWrapper) {
            val event: MetricEvent? = MinervaMetricsConverter.convertToMinervaEvent(metricsWrapper)
            if (event != null) {
                MinervaMetricsFactory.record(event)
            }
        }
    }

    override fun trackLatency(latencyWrapper: LatencyWrapper) {
        // The wrapper carries enum names as strings; valueOf matches them exactly, case included,
        // and throws IllegalArgumentException for any other name, so nothing is tracked.
        val eventDescriptor = LatencyEventDescriptor(
            LatencyTrackingLeg.valueOf(latencyWrapper.latencyTrackingLeg),
            PageLoadLatencyCode.valueOf(latencyWrapper.pageLoadLatencyCode)
        )
        internalTrackLatency(LatencyTracker, eventDescriptor)
    }

    /**
     * The tracker arrives as a parameter; trackLatency always passes LatencyTracker.
     */
    private fun internalTrackLatency(latencyTracker: LatencyTracker, latencyEventDescriptor: LatencyEventDescriptor) {
        latencyTracker.track(latencyEventDescriptor)
    }
}
