package com.amazon.mp3.amplifyqueue.featuregate

import com.amazon.music.featuregating.rules.BooleanConfigurationRule
import com.amazon.music.platform.featuregate.Rule
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.locator.getOriginalClassName
import com.amazon.music.platform.providers.FeatureGateProvider

/**
 * The cloud queue client's own features, gated like the app's: each by the configuration key of
 * its name, decided by the registered feature gate provider (off when none is registered).
 */
enum class Feature : com.amazon.music.platform.featuregate.Feature {
    should_send_initiate_queue_exception_metrics {
        override fun getRule(): Rule = BooleanConfigurationRule("should_send_initiate_queue_exception_metrics")
    };

    fun isEnabled(): Boolean {
        val featureGateProvider =
            Providers.providerInstances.get(getOriginalClassName(FeatureGateProvider::class)!!) as? FeatureGateProvider
        return featureGateProvider?.isFeatureAvailable(this) ?: false
    }
}
