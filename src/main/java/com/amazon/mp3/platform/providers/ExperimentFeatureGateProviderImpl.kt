package com.amazon.mp3.platform.providers

import com.amazon.music.platform.data.WeblabTreatment
import com.amazon.music.platform.featuregate.Feature
import com.amazon.music.platform.providers.ExperimentFeatureGateProvider
import com.amazon.music.platform.providers.FeatureGateProvider
import com.amazon.music.platform.providers.WeblabProvider

/**
 * Customers the feature is available to are triggered in the A/B experiment and get its
 * treatment; the others are triggered in the A/A experiment and stay on control.
 */
class ExperimentFeatureGateProviderImpl(
    private val weblabProvider: WeblabProvider,
    private val featureGateProvider: FeatureGateProvider
) : ExperimentFeatureGateProvider {

    override fun evaluateFeatureAndGetTreatment(
        feature: Feature,
        abWeblabName: String,
        aaWeblabName: String
    ): WeblabTreatment {
        return if (featureGateProvider.isFeatureAvailable(feature)) {
            weblabProvider.getTreatment(abWeblabName, true)
        } else {
            weblabProvider.getTreatment(aaWeblabName, true)
            WeblabTreatment.C
        }
    }
}
