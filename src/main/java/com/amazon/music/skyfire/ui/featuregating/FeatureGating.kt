/*
 * Declares gated features, each with a WeblabRule requiring treatment T1. isEnabled asks the
 * registered FeatureGateProvider on every read and treats a missing provider as disabled.
 */
package com.amazon.music.skyfire.ui.featuregating

import com.amazon.music.featuregating.rules.WeblabRule
import com.amazon.music.platform.data.WeblabTreatment
import com.amazon.music.platform.featuregate.Feature
import com.amazon.music.platform.featuregate.Rule
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.providers.FeatureGateProvider
import org.slf4j.LoggerFactory

enum class FeatureGating : Feature {
    ADP_BACKGROUND_SCALING {
        override fun getRule(): Rule =
             WeblabRule(
                "AMAZON_MUSIC_ANDROID_ADP_BACKGROUND_IMAGE_SCALING_AND_GRADIENT_770130",
                WeblabTreatment.T1
            )
    };

    val isEnabled: Boolean
        get() = Providers.get(FeatureGateProvider::class.java)?.isFeatureAvailable(this) ?: run {
            logger.error("Error fetching Feature gate provider!!")
            false
        }

    companion object {
        private val logger = LoggerFactory.getLogger(FeatureGating::class.java.simpleName)
    }
}
