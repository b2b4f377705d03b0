/*
 * Defines a feature flag gated by a boolean configuration rule. isEnabled() finds the registered
 * feature gate provider and asks it whether the flag is available. If no provider is registered,
 * it logs an error and returns false.
 */
package com.amazon.music.playbacknotification.featuregate

import android.util.Log
import com.amazon.music.featuregating.rules.BooleanConfigurationRule
import com.amazon.music.platform.featuregate.Rule
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.locator.getOriginalClassName
import com.amazon.music.platform.providers.FeatureGateProvider

enum class Feature : com.amazon.music.platform.featuregate.Feature {
    should_enable_playback_notification_prev_button {
        // The configuration key is the constant's own name, so renaming the constant changes which
        // configuration entry is read.
        override fun getRule(): Rule = BooleanConfigurationRule(this.name)
    };

    fun isEnabled(): Boolean {
        // The !! throws if getOriginalClassName returns null; a missing or wrongly typed registry
        // entry yields null through as? instead.
        val featureGateProvider = Providers.providerInstances[getOriginalClassName(FeatureGateProvider::class)!!] as? FeatureGateProvider
        if (featureGateProvider ==null){
            Log.e(TAG, "Error fetching feature gate provider got null: ${this.name}")
            return false
        }
        return isEnabled(featureGateProvider)
    }

    fun isEnabled(featureGateProvider: FeatureGateProvider): Boolean{
        return featureGateProvider.isFeatureAvailable(this)
    }

    abstract override fun getRule(): Rule

    companion object {
        /**
         * TAG is the platform Feature interface's simple name, not this enum's name.
         */
        private val TAG = com.amazon.music.platform.featuregate.Feature::class.java.simpleName
    }
}
