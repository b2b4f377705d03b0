/*
 * Enum of feature gates, each naming the rule that decides it: a weblab rule expecting treatment
 * T1, or, for MERCH_ON_BROWSE_HOME, a boolean configuration key. The no-argument isEnabled() finds
 * the FeatureGateProvider in the shared Providers map under its original class name. It then
 * delegates to isEnabled(provider), which asks that provider whether this feature is available. A
 * missing provider gives false and an error log rather than an exception.
 */
package com.amazon.music.alps.gating

import android.util.Log

import com.amazon.music.featuregating.rules.BooleanConfigurationRule
import com.amazon.music.featuregating.rules.WeblabRule
import com.amazon.music.platform.AtomicMap
import com.amazon.music.platform.data.WeblabTreatment
import com.amazon.music.platform.featuregate.EnabledCheck
import com.amazon.music.platform.featuregate.Feature
import com.amazon.music.platform.featuregate.Rule
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.locator.getOriginalClassName
import com.amazon.music.platform.providers.FeatureGateProvider
import com.amazon.music.platform.providers.InterfaceProvider

enum class AlpsFeatureGating: Feature, EnabledCheck {
    LIVE_EVENT_SEARCH_TOP_RESULTS {
        override fun getRule(): Rule {
            return WeblabRule("DM_ALPS_SEARCH_TOP_RESULTS_LIVEEVENT_ANDROID_569064", WeblabTreatment.T1)
        }
    },
    LIVE_EVENT_TOP_ONE_RECOMMENDER {
        override fun getRule(): Rule {
            return WeblabRule("DM_ALPS_LIVE_BH_MOBILE_534879", WeblabTreatment.T1)
        }
    },
    LIVE_EVENT_DETAIL {
        override fun getRule(): Rule {
            return WeblabRule("DM_ALPS_FESTIVAL_MOBILE_476376", WeblabTreatment.T1)
        }
    },
    LIVE_EVENT_REACT_NATIVE {
        override fun getRule(): Rule {
            return WeblabRule("DM_ALPS_RN_EDP_ANDROID_754796", WeblabTreatment.T1)
        }
    },
    MERCH_ON_BROWSE_HOME {
        override fun getRule(): Rule {
            return BooleanConfigurationRule("is_merch_on_browse_home_enabled")
        }
    },
    IMPROVED_EDP {
        override fun getRule(): Rule {
            return WeblabRule("DM_ALPS_IMPROVE_EDP_ANDROID_611641", WeblabTreatment.T1)
        }
    };

    /**
     * @return if this feature is enabled. Any failure to load will result in a false value returned
     */
    override fun isEnabled(): Boolean {
        val providerInstances: AtomicMap<String, InterfaceProvider> = Providers.providerInstances
        // The !! throws if no name is produced for FeatureGateProvider; unlike a missing provider,
        // that case is not turned into false.
        val originalClassName = getOriginalClassName(FeatureGateProvider::class)!!
        // The safe cast means an entry of some other type is treated the same as no entry at all.
        val featureGateProvider = providerInstances.get(originalClassName) as? FeatureGateProvider

        if (featureGateProvider == null) {
            Log.e(TAG, "Error fetching feature gate provider got null: ${name}")
            return false
        }

        return isEnabled(featureGateProvider)
    }

    /**
     * @return whether a featuregate is enabled given a specific feature provider
     */
    fun isEnabled(featureGateProvider: FeatureGateProvider?): Boolean {
        // Callers that already hold a provider can skip the map lookup; a null provider yields
        // false.
        return featureGateProvider?.isFeatureAvailable(this) ?: false
    }

    companion object {
        /**
         * The tag comes from Feature's simple name, not this enum's, so log lines carry the
         * interface name.
         */
        private val TAG = Feature::class.java.simpleName
    }
}
