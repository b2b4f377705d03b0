// Stand-in for the video player SDK (maker's SDK, which the registry doesn't serve): only what the app calls.
package com.amazon.video.sdk.stream

/** One audio track of the content: its id, language and kind. */
interface AudioStream {
    val id: String
    val language: String
    val type: AudioType?
}

/** One encoding of an audio track (codec, channel layout, bit rate). */
interface AudioVariant

/** The kinds of stream a player offers. */
enum class StreamType { Audio, Video, TimedText }

/** The audio tracks of the content, and the one playing. */
interface AudioStreamGroup {
    val type: StreamType
    val activeStream: AudioStream
}

/** The video tracks of the content. */
interface VideoStreamGroup

interface StreamFeatureConfig
