package com.amazon.music.platform.providers

/**
 * The plain feature gate: a feature is available when its own rule is satisfied, asked afresh on
 * every call (see [FeatureGateProvider.isFeatureAvailable]).
 */
class FeatureGateProviderImpl : FeatureGateProvider
