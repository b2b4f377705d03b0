package com.amazon.music.platform.featuregate.rules

import com.amazon.music.platform.featuregate.Rule
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.providers.ConfigurationProvider

/**
 * A rule which returns the expected boolean value using a configuration key.
 *
 * @param isFeatureSupportedConfigKey The configuration key used to determine whether the rule is satisfied.
 * @param configurationProvider The provider used to query the configuration key.
 */
class ConfigurationRule(
    private var isFeatureSupportedConfigKey: String,
    private var configurationProvider: ConfigurationProvider,
) : Rule {
    /**
     * Resolves the provider once, at construction: the !! throws if none is registered as a
     * ConfigurationProvider.
     */
    constructor(
        isFeatureSupportedConfigKey: String,
    ) : this(
        isFeatureSupportedConfigKey,
        Providers.get(ConfigurationProvider::class)!!,
    )

    /**
     * Reads the key on every call, so configuration changes show without rebuilding the rule.
     */
    override fun isSatisfied(): Boolean =
        configurationProvider.getBooleanForKey(isFeatureSupportedConfigKey)
}
