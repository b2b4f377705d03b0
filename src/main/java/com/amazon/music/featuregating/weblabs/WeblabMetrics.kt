/*
 * Reports weblab failures: each public method sends a metrics event built by WeblabMetricsWrapper
 * through a MetricsProvider, then writes an error log line under the class's simple name. The
 * provider is looked up through Providers only on first use and is then kept in a backing field.
 */
package com.amazon.music.featuregating.weblabs

import android.util.Log
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.locator.getOriginalClassName
import com.amazon.music.platform.providers.MetricsProvider

class WeblabMetrics {
    private val TAG = WeblabMetrics::class.java.simpleName

    // Referenced when time to send metrics
    private var metricsProviderInternal: MetricsProvider? = null
    private val metricsProvider: MetricsProvider?
        get() {
            // If the lookup finds nothing, or finds something that is not a MetricsProvider, the
            // field stays null, so the lookup runs again on every later access until it succeeds.
            if (metricsProviderInternal == null) {
                metricsProviderInternal =
                    Providers.getProviderInstances()[MetricsProvider::class.getOriginalClassName()!!] as? MetricsProvider
            }
            return metricsProviderInternal
        }

    fun clientInitFailed(reason: String) {
        // With no provider the event is dropped, but the error is still logged.
        metricsProvider?.sendMetricsEvent(WeblabMetricsWrapper.clientInitFailed(reason))
        Log.e(TAG, "Weblab init failed reason=$reason")
    }

    fun noTreatmentSnapshotReturned(weblab: String) {
        metricsProvider?.sendMetricsEvent(WeblabMetricsWrapper.noTreatmentSnapshotReturned(weblab))
        Log.e(TAG, "SDK did not return a treatment snapshot for weblab $weblab")
    }

    fun noTreatmentReturned(weblab: String) {
        metricsProvider?.sendMetricsEvent(WeblabMetricsWrapper.noTreatmentReturned(weblab))
        Log.e(TAG, "SDK did not return any treatment for weblab $weblab")
    }

    fun trackUnregisteredWeblab(weblab: String) {
        metricsProvider?.sendMetricsEvent(WeblabMetricsWrapper.trackUnregisteredWeblab(weblab))
        Log.e(TAG, "Weblab treatment requested for $weblab must be registered first")
    }

    fun trackException(tag: String?, method: String, exception: Exception) {
        metricsProvider?.sendMetricsEvent(
            WeblabMetricsWrapper.trackException(
                tag,
                method,
                exception
            )
        )
        // A null tag appears as "null" in the message, and the exception's stack trace is logged
        // with it.
        Log.e(TAG, "$tag:$method failed", exception)
    }
}
