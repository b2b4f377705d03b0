package com.amazon.music.hearable.feature

import com.amazon.music.featuregating.rules.BooleanConfigurationRule
import com.amazon.music.platform.featuregate.Feature
import com.amazon.music.platform.featuregate.Rule
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.providers.FeatureGateProvider
import org.slf4j.LoggerFactory

/**
 * Features of the hearable (earbuds) integration, each read from the boolean configuration of its
 * name through the registered FeatureGateProvider.
 */
enum class FeatureGating : Feature {
    HearableFeature {
        override fun getRule(): Rule = BooleanConfigurationRule(this.name)
    };

    /**
     * False when no FeatureGateProvider is registered.
     */
    fun isEnabled(): Boolean =
        Providers.get(FeatureGateProvider::class.java)?.isFeatureAvailable(this) ?: run {
            logger.error("Error fetching feature gate provider for $name")
            false
        }

    abstract override fun getRule(): Rule

    companion object {
        private val logger = LoggerFactory.getLogger(FeatureGating::class.java.simpleName)
    }
}
