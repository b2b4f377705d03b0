// Stand-in for the video player SDK (maker's SDK, which the registry doesn't serve): only what the app calls.
package com.amazon.video.sdk.stream

import com.amazon.avod.json.JacksonCache
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.core.type.TypeReference

enum class TimedTextColor { WHITE, BLACK }

enum class TimedTextOpacity { NORMAL }

enum class TimedTextFontSize { SMALL }

enum class TimedTextCharacterEdgeType { NONE }

enum class TimedTextFontStyle { DEFAULT }

enum class TimedTextTransitionMode { NONE }

/** How captions are drawn. */
interface TimedTextConfig

data class TimedTextConfigData(
    val textColor: TimedTextColor,
    val textOpacity: TimedTextOpacity,
    val fontSize: TimedTextFontSize,
    val characterEdgeType: TimedTextCharacterEdgeType,
    val fontStyle: TimedTextFontStyle,
    val backgroundColor: TimedTextColor,
    val windowColor: TimedTextColor,
    val transitionMode: TimedTextTransitionMode
) : TimedTextConfig

/** One caption track. */
interface TimedTextStream

interface TimedTextStreamGroup {
    val streams: List<TimedTextStream>
    val isShowingCaptions: Boolean
    fun showCaptions(show: Boolean)
}

/** A caption preference: the caption language wanted, e.g. "en-US". */
data class TimedTextStreamMatcher
@JsonCreator
constructor(
    @JsonProperty("language") @get:JsonProperty("language")
    val language: String
) {
    companion object {
        /** The matchers a JSON array holds; null for a null string. */
        @JvmStatic
        fun fromJSON(s: String?): List<TimedTextStreamMatcher>? = s?.let {
            try {
                JacksonCache.OBJECT_MAPPER.readValue(s, object : TypeReference<List<TimedTextStreamMatcher>>() {})
            } catch (e: Exception) {
                throw IllegalArgumentException("s failed to deserialize", e)
            }
        }
    }
}
