package com.amazon.music.platform.featuregate

/**
 * A gated feature: available when its [rule] is satisfied.
 *
 * @see com.amazon.music.platform.providers.FeatureGateProvider
 */
interface Feature {
    fun getRule(): Rule
}
