package com.amazon.music.platform.providers

import com.amazon.music.platform.data.WeblabTreatment
import com.amazon.music.platform.featuregate.Feature

/**
 * Answers the treatment of an experiment that runs behind a feature gate.
 */
interface ExperimentFeatureGateProvider : InterfaceProvider {
    /**
     * @param abWeblabName the experiment the customer takes part in when the feature is available
     * @param aaWeblabName the experiment that records the customers the feature is not available to
     * @return the customer's treatment of [abWeblabName], or [WeblabTreatment.C] when the feature
     * is not available
     */
    fun evaluateFeatureAndGetTreatment(
        feature: Feature,
        abWeblabName: String,
        aaWeblabName: String
    ): WeblabTreatment
}
