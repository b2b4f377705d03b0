package com.amazon.mp3.video.stories.player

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
     * @return exoPlayer duration minus block duration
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
}
