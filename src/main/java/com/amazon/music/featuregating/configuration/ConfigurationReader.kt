/*
 * Parses the JSON once while the reader is constructed and keeps the resulting FinalConfiguration
 * for all later reads. A lookup first checks the cache. If the item is not cached, the reader
 * wraps the raw JsonElement entry, converts it with ConfigurationItem.convert and stores the
 * result. A conversion failure is logged, reported through ConfigurationMetrics and returned as
 * null. discardCache forces every key to be converted again on its next read.
 */
package com.amazon.music.featuregating.configuration

import com.amazon.music.featuregating.configuration.dataclasses.ConfigurationItem
import com.amazon.music.featuregating.configuration.dataclasses.ConfigurationSerializer
import com.amazon.music.featuregating.configuration.dataclasses.FinalConfiguration
import com.amazon.music.featuregating.configuration.dataclasses.MetaConfiguration
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

/**
 * Parses a configuration document and serves typed configuration items,
 * caching each converted item by key.
 * */
class ConfigurationReader(
    private val unparsedConfig: String,
    private val configurationMetrics: ConfigurationMetrics,
    private val logger: ((String) -> Unit)?
) {
    inner class UnexpectedConfigFormat(unparsedConfig: String) : Throwable(unparsedConfig) {}

    /**
     * This runs during construction, so a malformed document makes the constructor throw
     * UnexpectedConfigFormat after reporting the full text as a metric.
     */
    private val parsedConfig: FinalConfiguration =
        try {
            Json.decodeFromString(ConfigurationSerializer(), unparsedConfig)
        } catch (e: Exception) {
            configurationMetrics.unexpectedConfigFormat(unparsedConfig)
            throw UnexpectedConfigFormat(unparsedConfig)
        }

    val metaConfiguration: MetaConfiguration?
        get() = parsedConfig.configuration


    /**
     * The cache is keyed by config key alone, so later calls for a key receive whatever item was
     * first cached for it, whatever type they ask for.
     */
    private val dataTypedConfigCache = ConcurrentHashMap<String, Any>()

    public fun discardCache() {
        dataTypedConfigCache.clear()
    }

    private fun getDefaultConfigurationItem(key: String): ConfigurationItem<JsonElement>? {
        return parsedConfig.entries.get(key)?.let { ConfigurationItem<JsonElement>(it) }
    }

    public fun <T : Any> getConfigurationItem(key: String, type: KClass<T>, serializer: KSerializer<T>?): ConfigurationItem<T>? {
        val cachedValue = dataTypedConfigCache.get(key) as? ConfigurationItem<T>
        if (cachedValue != null) {
            return cachedValue
        }

        val jsonValue = getDefaultConfigurationItem(key)

        // An absent key returns null without a log line or a metric.
        if (jsonValue != null) {
            try {
                val fetchValue = ConfigurationItem.convert(jsonValue, type, serializer)
                dataTypedConfigCache.put(key, fetchValue)
                logger?.invoke("Fetched Key: $key from configuration with value: $fetchValue")
                return fetchValue
            } catch (e: Exception) {
                logger?.invoke("Failed to fetch config value for key: $key")
                // Failures are not cached, so each later call for this key retries the conversion
                // and reports again.
                configurationMetrics.failedToReadConfigurationItem(key, e.message)
                return null
            }
        } else {
            return null
        }
    }
}
