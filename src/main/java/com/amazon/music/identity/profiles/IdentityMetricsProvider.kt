package com.amazon.music.identity.profiles

import com.amazon.music.identity.profiles.metrics.ActionType
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.providers.MetricsProvider

/**
 * Helper class for metrics.
 */
object IdentityMetricsProvider {
    /**
     * Resolved once on first use. A null lookup result is also cached, so later clicks are then
     * never sent.
     */
    private val metricsProvider : MetricsProvider? by lazy {
        Providers.get(MetricsProvider::class)
    }

    /**
     * Emit ui click metrics when a metrics provider is available.
     */
    @JvmStatic
    fun emitUiClickMetric(actionType: ActionType) {
        metricsProvider?.emitUiClickIdentityMetric(actionType)
    }
}
