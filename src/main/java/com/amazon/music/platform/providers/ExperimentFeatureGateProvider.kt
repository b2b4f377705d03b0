package com.amazon.music.platform.providers

import com.amazon.music.platform.data.WeblabTreatment
import com.amazon.music.platform.featuregate.Feature

/**
 * Gives the customer's treatment of an experiment that runs behind a feature gate.
 */
interface ExperimentFeatureGateProvider : InterfaceProvider {
    /**
     * @param feature the gate the experiment runs behind
     * @param abWeblabName the experiment whose treatment is returned for customers the gate lets in
     * @param aaWeblabName its control experiment, for the customers it keeps out
     */
    fun evaluateFeatureAndGetTreatment(
        feature: Feature,
        abWeblabName: String,
        aaWeblabName: String
    ): WeblabTreatment
}
