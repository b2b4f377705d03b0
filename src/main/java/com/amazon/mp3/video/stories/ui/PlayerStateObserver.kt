package com.amazon.mp3.video.stories.ui

import MelviVo.v1_0.PlaybackState

/**
 * Told by the video playback controller when the story's playback state changes or fails.
 */
interface PlayerStateObserver {
    fun onPlaybackStateChanged(playbackState: PlaybackState)

    fun onFailureEventEmitted(errorMessage: String)
}
