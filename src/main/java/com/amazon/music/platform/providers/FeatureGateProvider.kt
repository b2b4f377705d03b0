package com.amazon.music.platform.providers

import com.amazon.music.platform.featuregate.Feature

public interface FeatureGateProvider : InterfaceProvider {
    /**
     * check if a particular feature is available for the customer
     */
    public fun isFeatureAvailable(feature: Feature): Boolean {
        // Default delegates to the feature's own rule; implementations may override.
        return feature.getRule().isSatisfied()
    }
}
