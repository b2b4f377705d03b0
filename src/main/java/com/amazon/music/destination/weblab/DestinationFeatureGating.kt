/*
 * Declares gated features whose getRule builds a rule from configuration and weblab treatments.
 * isEnabled looks up the feature gate provider and asks it whether this constant is available,
 * returning false when no provider is registered. The track detail feature reads two weblab names
 * from configuration and turns itself off entirely when either is blank. The live hub feature is
 * tied to one fixed weblab at T1.
 */
package com.amazon.music.destination.weblab

import com.amazon.music.featuregating.configuration.Configuration
import com.amazon.music.featuregating.rules.BooleanConfigurationRule
import com.amazon.music.featuregating.rules.WeblabRule
import com.amazon.music.platform.data.WeblabTreatment
import com.amazon.music.platform.featuregate.Feature
import com.amazon.music.platform.featuregate.Rule
import com.amazon.music.platform.featuregate.rules.AndRule
import com.amazon.music.platform.featuregate.rules.FalseRule
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.providers.ConfigurationProvider
import com.amazon.music.platform.providers.FeatureGateProvider

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Provides logic to determine feature availability
 */
enum class DestinationFeatureGating : Feature {
    // Show Track Details Page via ReactNative
    TRACK_DETAIL_PAGE_REACT_NATIVE_FEATURE {
        override fun getRule(): Rule {
            var aaWeblabName: String? = null
            var abWeblabName: String? = null
            val configurationProvider: Configuration? = Providers.get(ConfigurationProvider::class.java) as Configuration?
            if (configurationProvider != null) {
                aaWeblabName = configurationProvider.string("show_track_details_react_native_page_aa_weblab", "")
                abWeblabName = configurationProvider.string("show_track_details_react_native_page_ab_weblab", "")
            }
            // Both names must be non-empty. isNullOrEmpty also covers the null left when no
            // configuration provider was found, and that case ends in FalseRule.
            if (!aaWeblabName.isNullOrEmpty() && !abWeblabName.isNullOrEmpty()) {
                val aaWeblabTreatment = WeblabTreatment.T1
                val triggerAAWeblabRule = WeblabRule(aaWeblabName, aaWeblabTreatment)
                // The AA rule is evaluated only to log its outcome. It is not added to
                // featureRules, so it never changes the returned rule.
                if (triggerAAWeblabRule.isSatisfied()) {
                    logger.debug(
                        "Rule for AA Weblab {} is SATISFIED",
                        triggerAAWeblabRule.weblabName
                    )
                } else {
                    logger.debug(
                        "Rule for AA Weblab {} is NOT SATISFIED",
                        triggerAAWeblabRule.weblabName
                    )
                }

                // Holds the boolean configuration flag and the AB weblab at T1, which are passed
                // together to AndRule.
                val featureRules = ArrayList<Rule>()
                featureRules.add(
                    BooleanConfigurationRule(
                        "show_track_details_react_native_page"
                    )
                )
                featureRules.add(
                    WeblabRule(
                        abWeblabName,
                        WeblabTreatment.T1
                    )
                )
                return AndRule(featureRules, true)
            } else {
                logger.info("ReactNative TrackDetailPage weblabs not found.")
                return FalseRule()
            }
        }
    },
    LIVE_HUB_REACT_NATIVE {
        override fun getRule(): Rule {
            return WeblabRule(
                "DM_ALPS_LIVE_UPCOMING_ANDROID_752546",
                WeblabTreatment.T1
            )
        }
    };

    fun isEnabled(): Boolean {
        val featureGateProvider = Providers.get(
            FeatureGateProvider::class.java
        ) as FeatureGateProvider?
        if (featureGateProvider == null) {
            logger.error("Error fetching Feature gate provider!!")
        }

        // The short-circuit keeps a missing provider from being dereferenced, and the error logged
        // above is the only trace of that case.
        return null != featureGateProvider && featureGateProvider.isFeatureAvailable(this)
    }

    abstract override fun getRule(): Rule

    companion object {
        private val logger: Logger =
            LoggerFactory.getLogger(DestinationFeatureGating::class.java.simpleName)
    }
}
