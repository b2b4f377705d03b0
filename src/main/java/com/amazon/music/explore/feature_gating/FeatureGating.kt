package com.amazon.music.explore.feature_gating

import com.amazon.music.featuregating.rules.WeblabRule
import com.amazon.music.platform.data.WeblabTreatment
import com.amazon.music.platform.featuregate.Feature
import com.amazon.music.platform.featuregate.Rule
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.providers.FeatureGateProvider
import org.slf4j.LoggerFactory

/**
 * Explore's feature gates. Each gates on its own weblab in treatment T1; a weblab the app doesn't
 * know reads as control, so the feature stays off.
 */
enum class FeatureGating : Feature {
    /**
     * Artist detail skills run through the unified mobile skill.
     */
    ADPMobileSkillUnificationFeature {
        override fun getRule(): Rule =
            WeblabRule("DM_EXPLORE_ADP_MOBILE_SKILL_UNIFICATION_ANDROID", WeblabTreatment.T1)
    },

    /**
     * Live event detail deep links open the React Native page. Separate from the ALPS gate of the
     * same name.
     */
    LiveEventReactNativeFeature {
        override fun getRule(): Rule =
            WeblabRule("DM_EXPLORE_LIVE_EVENT_REACT_NATIVE_ANDROID", WeblabTreatment.T1)
    };

    /**
     * False when no FeatureGateProvider is registered; that case is logged.
     */
    fun isEnabled(): Boolean =
        Providers.get(FeatureGateProvider::class.java)?.isFeatureAvailable(this) ?: run {
            logger.error("Error fetching Feature gate provider for $name")
            false
        }

    companion object {
        private val logger = LoggerFactory.getLogger(FeatureGating::class.java.simpleName)
    }
}
