package com.amazon.mp3.video.stories.player

import android.content.Context
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter

/**
 * Interface to expose the video player functionality to the VideoStories module
 */
internal interface VideoPlayerV2 {

    /**
     * Pause the video playback
     */
    fun pause()

    /**
     * Play the video
     */
    fun play()

    /**
     * Set the volume of the video (ranges from 0 to 1)
     * @param volume Player's volume, 1 = 100%, 0 = 0%
     */
    fun setVolume(volume: Float)

    /**
     * Getting the current player state
     * @return Int playerState
     */
    fun getCurrentPlayerState(): Int

    /**
     * Getting how much time has progressed so far
     * @return exoPlayer current playback position
     */
    fun getPlaybackProgress(): Double

    /**
     * Gets the total Playback Duration
     */
    fun getPlaybackDuration(): Double

    /**
     * Responsible for removing/resetting all observers and clearing the player
     */
    fun resetPlayer()

    /**
     * Makes the ExoPlayer-backed player; a context must be set first.
     */
    class Builder {
        private var context: Context? = null

        fun setContext(context: Context): Builder {
            this.context = context
            return this
        }

        fun build(): VideoPlayerV2 {
            val context = checkNotNull(context) { "setContext must be called before build" }
            return VideoPlayerV2Impl(context, DefaultBandwidthMeter.Builder(context).build())
        }
    }
}
