/*
 * Lists playback states, and @Serializable lets kotlinx.serialization encode each constant by its
 * name.
 */
package com.amazon.music.platform.playback.state

import kotlinx.serialization.Serializable

@Serializable
public enum class PlaybackState {
    WAITING_TO_PLAY,
    STARTED_PLAYING,
    PLAYING,
    PAUSED,
    ENDED,
    DETACHED,
}
