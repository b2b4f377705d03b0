package com.amazon.mp3.video.stories.videostoryplayback

/**
 * @brief Interface for layer on top of exoplayer
 */
interface VideoPlayer {
    /**
     * Start playback.
     */
    fun play()

    /**
     * Pause playback.
     */
    fun pause()

    /**
     * Toggle audio mute.
     * @param mute If true, audio is muted.
     */
    fun toggleMute(mute: Boolean)

    /**
     * Prepare queue with media playback uri
     * @param queuePosition position in queue of this item
     * @param uri uri for video playback
     */
    fun prepareQueueItem(queuePosition: Int, uri: String)

    /**
     * Set content view for playback.
     */
    fun <T> setContentView(contentView: T)

    /**
     * Seek to set video position.
     * @param seekPos
     */
    fun seekPosition(seekPos: Int)

    /**
     * Receives every playback event listed in Callback.
     */
    fun setCallback(callback: Callback)

    /**
     * After this call, no further events are delivered.
     */
    fun removeCallback()

    /**
     * Positions refer to the item last passed to prepareQueueItem. Times are in milliseconds.
     */
    interface Callback {
        /**
         * @brief Playback has started successfully after content buffering.
         */
        fun onPlaybackStarted()

        /**
         * @brief Playback has finished.
         */
        fun onPlaybackFinished()

        /**
         * @brief Notify when position has changed for current video.
         * @param queuePosition index of current playback queue item
         * @param playbackPosition time in ms of current video.
         */
        fun onPlaybackPositionChanged(queuePosition:Int, playbackPosition: Long)

        /**
         * @brief When player has prepared content to start playback.
         */
        fun onContentReady()

        /**
         * @brief When player has started loading video content.
         */
        fun onContentLoading()

        /**
         * @brief When there's an error on playback.
         *
         * @param error exception provided by the player.
         */
        fun onPlayerError(error: Exception)
    }
}
