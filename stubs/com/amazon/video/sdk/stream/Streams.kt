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

/** The audio tracks of the content. */
interface AudioStreamGroup

/** The video tracks of the content. */
interface VideoStreamGroup

interface StreamFeatureConfig
