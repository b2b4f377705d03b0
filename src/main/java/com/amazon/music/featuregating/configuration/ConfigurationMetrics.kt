/*
 * Reports configuration failures as metrics events. Each public method turns a null message into
 * "Unknown Error", asks ConfigurationMetricsWrapper for the matching event and hands it to track.
 * track forwards the event to whatever MetricsProvider is registered in Providers at that moment.
 * The provider is looked up again on every call, so an event sent while no provider is registered
 * is dropped without any error.
 */
package com.amazon.music.featuregating.configuration

import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.locator.getOriginalClassName
import com.amazon.music.platform.metrics.event.MetricsWrapper
import com.amazon.music.platform.providers.MetricsProvider

class ConfigurationMetrics {
    // Looks up the registered MetricsProvider instance, if any
    private var metricsProvider: () -> MetricsProvider? = {
        val providerInstances = Providers.providerInstances
        val originalClassName = getOriginalClassName(MetricsProvider::class)!!
        providerInstances.get(originalClassName) as? MetricsProvider
    }

    /**
     * When the lookup yields null, or the registered instance is not a MetricsProvider, the event
     * is skipped. Because the lambda runs per call, a provider registered later is picked up.
     */
    fun track(metricsWrapper: MetricsWrapper) {
        metricsProvider()?.sendMetricsEvent(metricsWrapper)
    }

    public fun remoteConfigurationCreationFailed(error: String?) {
        // The fallback is needed because the wrapper builders take a non-null String. Every error
        // method here applies the same substitution.
        track(ConfigurationMetricsWrapper.remoteConfigurationCreationFailed(error ?: "Unknown Error"))
    }

    public fun localConfigurationCreationFailed(error: String?) {
        track(ConfigurationMetricsWrapper.localConfigurationCreationFailed(error ?: "Unknown Error"))
    }

    public fun arcusConfigIdNotAvailable(error: String?): Unit {
        track(ConfigurationMetricsWrapper.arcusConfigIdNotAvailable(error ?: "Unknown Error"))
    }

    public fun decodingErrorNoValueForConfigKey(error: String?): Unit {
        track(ConfigurationMetricsWrapper.decodingErrorNoValueForConfigKey(error ?: "Unknown Error"))
    }

    /**
     * Unlike the others, this takes a non-null value and forwards the raw data unchanged.
     */
    public fun unexpectedConfigFormat(data: String): Unit {
        track(ConfigurationMetricsWrapper.unexpectedConfigFormat(data))
    }

    /**
     * The key travels separately from the message, so both survive when the message is null.
     */
    public fun failedToReadConfigurationItem(key: String, error: String?): Unit {
        track(ConfigurationMetricsWrapper.failedToReadConfigurationItem(key, error ?: "Unknown Error"))
    }

    public fun failedToCreateOrOpenArcusAttribute(error: String?): Unit {
        track(ConfigurationMetricsWrapper.failedToCreateOrOpenArcusAttribute(error ?: "Unknown Error"))
    }

    public fun failedToOpenCachedArcusConfiguration(error: String?): Unit {
        track(ConfigurationMetricsWrapper.failedToOpenCachedArcusConfiguration(error ?: "Unknown Error"))
    }

    /**
     * The wait period is sent as a number rather than as text.
     */
    public fun arcusConfigFetchThrottled(waitPeriodInSeconds: Float): Unit {
        track(ConfigurationMetricsWrapper.arcusConfigFetchThrottled(waitPeriodInSeconds))
    }

    public fun failedToReadConfiguration(error: String?): Unit {
        track(ConfigurationMetricsWrapper.failedToReadConfiguration(error ?: "Unknown Error"))
    }

    public fun arcusConfigFetchFailed(error: String?): Unit {
        track(ConfigurationMetricsWrapper.arcusConfigFetchFailed(error ?: "Unknown Error"))
    }

    companion object
}
