/*
 * A rule that passes only when the value stored under its key is exactly true. Missing or false
 * values fail it.
 */
package com.amazon.music.featuregating.rules

import com.amazon.music.featuregating.configuration.Configuration
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.providers.ConfigurationProvider

open class BooleanConfigurationRule(
    override val configuration: Configuration,
    override val key: String,
) : ConfigurationRule<Boolean>(configuration, key, Boolean::class, null, { it == true }) {
    // Looks up the configuration through the provider locator and casts it, so the provider must
    // be a Configuration.
    constructor(key: String) : this(Providers.get(ConfigurationProvider::class) as Configuration, key)

    override fun isSatisfied(): Boolean {
        // Uses the value overload that takes no serializer; a null result evaluates to false.
        val b: Boolean? = configuration.value(key, type)
        return evaluate(b )
    }
}
