/*
 * A generic feature-gate rule reads a typed value for its key from a Configuration, optionally
 * through a serializer. It then passes that value, which may be null, to a predicate supplied by
 * the caller, and the predicate's result decides the gate.
 */
package com.amazon.music.featuregating.rules

import com.amazon.music.featuregating.configuration.Configuration
import com.amazon.music.platform.featuregate.Rule
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.providers.ConfigurationProvider
import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer

open class ConfigurationRule<T : Any>(
    open val configuration: Configuration,
    open val key: String,
    val type: KClass<T>,
    private val serializer: KSerializer<T>?,
    val evaluate: (T?) -> Boolean,
) : Rule {

    /**
     * Resolves the configuration once, at construction, from the provider locator rather than at
     * each check.
     */
    constructor(
        key: String,
        type: KClass<T>,
        serializer: KSerializer<T>?,
        evaluate: (T?) -> Boolean
    ) : this(Providers.get(ConfigurationProvider::class ) as Configuration, key, type, serializer, evaluate)

    override fun isSatisfied(): Boolean {
        // The lookup runs on every isSatisfied call, and the rule keeps no cached value.
        val value: T? = configuration.value(key, type, serializer)
        return evaluate(value)
    }
}
