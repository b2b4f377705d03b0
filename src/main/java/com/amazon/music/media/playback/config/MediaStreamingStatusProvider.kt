package com.amazon.music.media.playback.config

import com.amazon.video.sdk.player.PlaybackState

/**
 * Reports what the video player is streaming (item, state and position) to the streaming
 * concurrency service, which counts the streams of an account.
 */
interface MediaStreamingStatusProvider {

    fun updateCurrentStreamingStatus(
        realMediaItemId: String,
        realMediaItemType: String,
        playbackState: PlaybackState,
        durationSeconds: Long,
        positionSeconds: Long,
        playbackDevice: String,
        forceUpdate: Boolean
    )
}
