package com.amazon.mp3.cloudqueue

import com.amazon.digitalmusicxp.enums.ServiceTierEnum

/**
 * Which cloud queue features are on for each service tier. A tier with nothing set has every
 * feature off.
 */
class FeatureControl private constructor() {

    private val enabledFeatures = mutableMapOf<ServiceTierEnum, Set<CloudQueueFeatureControlConstants.FeatureControlName>>()

    @Synchronized
    fun setEnabledFeatures(serviceTier: ServiceTierEnum, featureControlNames: Set<CloudQueueFeatureControlConstants.FeatureControlName>) {
        enabledFeatures[serviceTier] = featureControlNames
    }

    @Synchronized
    fun isFeatureEnabled(serviceTier: ServiceTierEnum, featureControlName: CloudQueueFeatureControlConstants.FeatureControlName): Boolean =
        enabledFeatures[serviceTier]?.contains(featureControlName) == true

    companion object {
        private val instance = FeatureControl()

        @JvmStatic
        fun getInstance(): FeatureControl = instance
    }
}
