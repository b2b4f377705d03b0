package com.amazon.music.platform.providers

import com.amazon.music.platform.metrics.event.LatencyWrapper
import com.amazon.music.platform.metrics.event.MetricsWrapper

/**
 * Sends the platform's metrics events and latency measurements through the app's metrics pipeline.
 */
interface MetricsProvider : InterfaceProvider {
    fun sendMetricsEvent(metricsWrapper: MetricsWrapper)

    fun trackLatency(latencyWrapper: LatencyWrapper)
}
