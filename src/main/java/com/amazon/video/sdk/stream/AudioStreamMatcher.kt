/*
 * Describes one client audio preference as a language plus a subtype, with Jackson-bound JSON
 * names and helpers that convert preference lists to and from text.
 */
package com.amazon.video.sdk.stream

import com.amazon.avod.json.JacksonCache
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.core.type.TypeReference

data class AudioStreamMatcher
@JsonCreator
constructor(
    @JsonProperty("language") @get:JsonProperty("language")
    val language: String,
    @JsonProperty("subType") @get:JsonProperty("subType")
    val subType: AudioType = AudioType.Dialog
) {

    companion object {
        /**
         * Null input gives null, and malformed JSON is rethrown as IllegalArgumentException with
         * the parse error as cause. The anonymous TypeReference keeps the element type, so items
         * become matchers rather than maps.
         */
        fun fromJSON(s: String?): List<AudioStreamMatcher>? = s?.let {
            try {
                JacksonCache.OBJECT_MAPPER.readValue(s, object : TypeReference<List<AudioStreamMatcher>>() {})
            } catch (e: Exception) {
                throw IllegalArgumentException("s failed to deserialize", e)
            }
        }

        /**
         * Null gives null, and serialization errors are wrapped the same way as in fromJSON.
         */
        fun toJSON(matchers: List<AudioStreamMatcher>?): String? = matchers?.let {
            try {
                JacksonCache.OBJECT_MAPPER.writeValueAsString(matchers)
            } catch (e: Exception) {
                throw IllegalArgumentException("matchers failed to serialize", e)
            }
        }
    }
}
