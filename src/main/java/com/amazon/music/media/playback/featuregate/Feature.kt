/*
 * Lists the playback library's gated features. Each feature's rule is a boolean configuration
 * keyed by the constant's own name, and isEnabled asks the registered FeatureGateProvider whether
 * that feature is available.
 */
package com.amazon.music.media.playback.featuregate

import android.util.Log
import com.amazon.music.featuregating.rules.BooleanConfigurationRule
import com.amazon.music.platform.featuregate.Rule
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.providers.FeatureGateProvider

/**
 * Features of the playback library, each read from the boolean configuration of its name through
 * the registered FeatureGateProvider.
 */
enum class Feature : com.amazon.music.platform.featuregate.Feature {
    /**
     * Renaming a constant changes the configuration key it is read from.
     */
    entity_skippable_check {
        override fun getRule(): Rule = BooleanConfigurationRule(this.name)
    },
    podcast_playback_unification {
        override fun getRule(): Rule = BooleanConfigurationRule(this.name)
    },
    start_foreground_on_update_notification {
        override fun getRule(): Rule = BooleanConfigurationRule(this.name)
    };

    /**
     * False when no FeatureGateProvider is registered.
     */
    fun isEnabled(): Boolean {
        val featureGateProvider = Providers.get(FeatureGateProvider::class.java)
        // Without a registered provider every feature reads as disabled, and an error naming the
        // feature is logged.
        if (featureGateProvider == null) {
            Log.e(TAG, "Error fetching feature gate provider got null: ${this.name}")
            return false
        }
        return featureGateProvider.isFeatureAvailable(this)
    }

    abstract override fun getRule(): Rule

    companion object {
        private val TAG = Feature::class.java.simpleName
    }
}
