/*
 * Logs each metrics wrapper and forwards it to whatever MetricsProvider is registered in the
 * Providers locator.
 */
package com.amazon.mp3.video.stories.metrics

import com.amazon.mp3.util.Log
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.locator.getOriginalClassName
import com.amazon.music.platform.metrics.event.MetricsWrapper
import com.amazon.music.platform.providers.MetricsProvider

/**
 * Sends metrics events using the MetricsProvider interface.
 */
internal object UIMetricsEvent {
    /**
     * The provider is looked up by its original class name. If no instance is registered, or the
     * instance is not a MetricsProvider, the safe cast gives null and the event is dropped after
     * being logged. The !! throws if no original class name can be resolved.
     */
    fun sendMetricsEvent(metricsWrapper: MetricsWrapper) {
        Log.debug("VideoStoryMetrics", metricsWrapper.toString())
        (Providers.providerInstances.get(getOriginalClassName(MetricsProvider::class)!!) as? MetricsProvider)?.
            sendMetricsEvent(metricsWrapper)
    }
}
