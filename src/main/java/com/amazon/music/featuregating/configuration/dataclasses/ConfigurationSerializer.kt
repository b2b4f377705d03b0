package com.amazon.music.featuregating.configuration.dataclasses

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonTransformingSerializer
import kotlinx.serialization.json.buildJsonObject

/**
 * Reads a configuration document, whose top level holds the "configuration" meta section beside
 * one entry per configuration key, into a [FinalConfiguration]: every key other than
 * "configuration" is moved under "entries". A document that already has "entries" is read as is.
 */
class ConfigurationSerializer : JsonTransformingSerializer<FinalConfiguration>(FinalConfiguration.serializer()) {
    override fun transformDeserialize(element: JsonElement): JsonElement {
        require(element is JsonObject)
        if (element.containsKey(ENTRIES)) {
            return element
        }
        return buildJsonObject {
            element[META]?.let { put(META, it) }
            put(ENTRIES, JsonObject(element.filterKeys { it != META }))
        }
    }

    private companion object {
        const val META = "configuration"
        const val ENTRIES = "entries"
    }
}
