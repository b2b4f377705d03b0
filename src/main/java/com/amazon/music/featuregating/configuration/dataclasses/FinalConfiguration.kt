/*
 * Holds deserialized configuration: optional metadata plus string-keyed lists of entries.
 */
package com.amazon.music.featuregating.configuration.dataclasses

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * entries has no default, so serialized input must include it.
 */
@Serializable
data class FinalConfiguration(
    val configuration: MetaConfiguration? = null,
    val entries : Map<String,List<ConfigurationValue<JsonElement>>>
)
