/*
 * Forwards boolean and integer configuration lookups by key to the provider that
 * FeatureFlagsProvider returns, fetching that provider again on every call.
 */
package com.amazon.mp3.platform.providers

import com.amazon.mp3.capability.FeatureFlagsProvider
import com.amazon.music.platform.providers.ConfigurationProvider

class ConfigurationProviderImpl: ConfigurationProvider {
    override fun getBooleanForKey(key: String): Boolean {
        return FeatureFlagsProvider.getFeatureFlagProvider().getBooleanForKey(key)
    }

    override fun getIntForKey(key: String): Int {
        return FeatureFlagsProvider.getFeatureFlagProvider().getIntForKey(key)
    }
}
