package com.amazon.mp3.playback

/**
 * Told when a playback request could not be started, with the kind of error and the exception
 * behind it when there is one.
 */
fun interface PlaybackListener {
    fun onPlaybackFailure(error: PlaybackError, exception: Exception?)

    /**
     * A failure with no exception behind it.
     */
    fun onPlaybackFailure(error: PlaybackError) = onPlaybackFailure(error, null)
}
