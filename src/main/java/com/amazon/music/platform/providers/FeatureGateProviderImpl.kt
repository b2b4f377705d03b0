package com.amazon.music.platform.providers

/**
 * The feature gate provider that answers from each feature's own rule.
 */
class FeatureGateProviderImpl : FeatureGateProvider
