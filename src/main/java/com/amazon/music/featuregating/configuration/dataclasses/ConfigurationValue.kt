package com.amazon.music.featuregating.configuration.dataclasses

import com.amazon.music.featuregating.configuration.ConfigurationMetrics
import com.amazon.music.featuregating.configuration.customsubscriptiontypes.MusicSubscriptionType
import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.double
import kotlinx.serialization.json.int

@Serializable
data class ConfigurationValue<T>(
    val regions: List<String>? = null,
    val subscriptions: List<MusicSubscriptionType>? = null,
    val value: T,
) {
    companion object {
        /**
         * Will convert a ConfigurationValue whose value is a JsonElement to a ConfigurationValue of the
         * specified type.
         *
         * @param obj The ConfigurationValue with a JsonElement value
         * @return The ConfigurationValue with the specified type, or null if decoding a non-primitive value with the serializer fails
         * @param type The KClass of the type to cast the value to
         */
        fun <T : Any> convert(
            obj: ConfigurationValue<JsonElement>,
            type: KClass<T>,
            serializer: KSerializer<T>? = null,
            configurationMetrics: ConfigurationMetrics = ConfigurationMetrics()
        ): ConfigurationValue<T>? {
            // Primitives are converted by target type, and only a type other than the four below
            // uses serializer; regions and subscriptions pass through unchanged in every branch.
            return if (obj.value is JsonPrimitive) {
                when {
                    // Unlike the serializer path, a primitive whose text doesn't fit the type (for
                    // example "yes" as Boolean or "1.5" as Int) throws here instead of returning
                    // null.
                    type == Boolean::class -> ConfigurationValue(obj.regions, obj.subscriptions, obj.value.boolean as T)
                    type == String::class -> ConfigurationValue(obj.regions, obj.subscriptions, obj.value.content as T)
                    type == Int::class -> ConfigurationValue(obj.regions, obj.subscriptions, obj.value.int as T)
                    type == Double::class -> ConfigurationValue(obj.regions, obj.subscriptions, obj.value.double as T)
                    else -> ConfigurationValue(obj.regions, obj.subscriptions, serializer?.let { Json.decodeFromJsonElement(it, obj.value) } ?: obj.value.content as T)
                }
            } else {
                if (serializer != null) {
                    try {
                        // Any decoding exception is reported as a metric and turned into null.
                        val value = Json.decodeFromJsonElement(serializer, obj.value)
                        ConfigurationValue(obj.regions, obj.subscriptions, value)
                    } catch (e: Exception) {
                        configurationMetrics.decodingErrorNoValueForConfigKey("Failed to deserialize configuration")
                        null
                    }
                } else {
                    // Without a serializer the JsonElement is returned as is; the cast is
                    // unchecked.
                    ConfigurationValue(obj.regions, obj.subscriptions, obj.value as T)
                }
            }
        }
    }
}
