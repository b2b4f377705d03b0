/*
 * Converts a configuration item holding raw JSON elements into one holding typed values, passing
 * each element to ConfigurationValue.convert and rejecting the whole item if any element fails.
 */
package com.amazon.music.featuregating.configuration.dataclasses

import com.amazon.music.featuregating.configuration.ConfigurationMetrics
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlin.reflect.KClass

/**
 * Container for multiple configuration values for a config key
 */
@Serializable
data class ConfigurationItem <T> (
    val values: List<ConfigurationValue<T>>
) {
    companion object {
        fun <T : Any> convert(
            obj: ConfigurationItem<JsonElement>,
            type: KClass<T>,
            kSerializer: KSerializer<T>? = null,
            configurationMetrics: ConfigurationMetrics = ConfigurationMetrics()
        ): ConfigurationItem<T> {

            val valueList: MutableList<ConfigurationValue<T>> = mutableListOf()
            obj.values.forEach{
                val convertedValue = ConfigurationValue.convert<T>(it, type, kSerializer )
                // A null result is logged as a decoding error and then skipped, so the typed list
                // ends up shorter than the input.
                if(convertedValue == null)  configurationMetrics.decodingErrorNoValueForConfigKey("Configuration Type not supported")
                convertedValue?.let { i -> valueList.add(i) }
            }
            // Throws IllegalArgumentException when any value was dropped: three inputs with one
            // unconvertible leave two, so a partial item is never returned.
            require(obj.values.size == valueList.size , { "ConfigurationItem transformation from JsonPrimitive failed!!" })
            return ConfigurationItem(values = valueList)

        }
    }
}
