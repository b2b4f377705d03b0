/*
 * Declares typed configuration lookup by key, with convenience getters built on the single
 * abstract value method. The nullable getters return null when nothing matches, and the
 * default-taking ones substitute the given default.
 */
package com.amazon.music.featuregating.configuration

import com.amazon.music.platform.providers.ConfigurationProvider
import kotlinx.serialization.KSerializer
import kotlin.reflect.KClass

/**
 * interface that allows for configuration to be managed from middleware in an easy & flexible way.
 */
interface Configuration : ConfigurationProvider {
    /**
     * Get a type-safe configuration value.
     */
    fun <T : Any> value(key: String, type: KClass<T>, serializer: KSerializer<T>? = null): T?

    fun string(key: String): String? {
        return value(key, String::class)
    }

    fun bool(key: String): Boolean? {
        return value(key, Boolean::class)
    }

    fun int(key: String): Int? {
        return value(key, Int::class)
    }

    /**
     * Passing a String as the third argument selects the defaultValue overload, not the serializer
     * one.
     */
    fun string(key: String, defaultValue: String): String {
        return value(key, String::class, defaultValue)
    }

    fun int(key: String, defaultValue: Int): Int {
        return value(key, Int::class, defaultValue)
    }

    /**
     * Calls value with serializer left at null, then replaces a null result with defaultValue.
     */
    fun <T : Any> value(key: String, type: KClass<T>, defaultValue: T): T {
        return value(key, type) ?: defaultValue
    }
}
