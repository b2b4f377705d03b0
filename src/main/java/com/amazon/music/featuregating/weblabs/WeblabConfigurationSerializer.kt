/*
 * Accepts a top-level JSON array of weblabs, wraps it under a "weblabs" key, then decodes that
 * object with the Weblabs serializer.
 */
package com.amazon.music.featuregating.weblabs

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonTransformingSerializer
import kotlinx.serialization.json.buildJsonObject

class WeblabConfigurationSerializer : JsonTransformingSerializer<Weblabs>(Weblabs.serializer()) {
    override fun transformDeserialize(element: JsonElement): JsonElement {
        // A root that is not an array fails here with IllegalArgumentException.
        require(element is JsonArray)
        return buildJsonObject {
            put("weblabs", element)
        }
    }
}
