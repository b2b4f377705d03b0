// Stand-in for the video player SDK (maker's SDK, which the registry doesn't serve): only what the app calls.
package com.amazon.video.sdk.stream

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

/** A caption preference. */
class TimedTextStreamMatcher
