package com.amazon.music.featuregating.weblabs

import kotlinx.serialization.json.Json

object WeblabConfigurationReader {
    /**
     * Reads the weblab configuration JSON and returns all weblabs.
     *
     * @param jsonString The raw json of Weblabs.
     * @return [List] of [WeblabDescriptor]s
     */
    fun read(jsonString: String): List<WeblabDescriptor> {
        // The input must be a top-level JSON array, which the serializer wraps before decoding.
        // Malformed JSON throws here.
        val weblabs = Json.decodeFromString(
            WeblabConfigurationSerializer(),
            jsonString
        )
        // Keeps the array order, and an empty array gives an empty list.
        return weblabs.weblabs.map { weblab ->
            weblab.weblabDescriptor
        }
    }
}
