/*
 * Tracks autoplay state for a video by applying AutoPlayEvent values in order. PLAY marks a newly
 * requested playback and records the request time. PAUSE clears the intent to play.
 * PLAYBACK_STARTED marks the video as playing and records when it started.
 */
package com.amazon.mp3.video.stories

class AutoPlayStateManager {
    var shouldPlay: Boolean = false
        private set
    var isNewPlayback: Boolean = true
        private set
    var playbackRequestedTime: Long = System.currentTimeMillis()
        private set
    var isPlaying: Boolean = false
        private set
    private var playbackStartedTime: Long = System.currentTimeMillis()
    /**
     * Set only on the first PLAYBACK_STARTED and kept across later PLAY cycles; the internal
     * setter lets other code in the module overwrite it.
     */
    var initialPlaybackStartedTime: Long? = null
        internal set

    fun updateState(event: AutoPlayEvent) {
        when (event) {
            AutoPlayEvent.PLAY -> {
                shouldPlay = true
                isNewPlayback = true
                isPlaying = false
                playbackRequestedTime = System.currentTimeMillis()
            }
            AutoPlayEvent.PAUSE -> {
                // isNewPlayback is left unchanged, so a pause after PLAY but before playback
                // starts still counts as new.
                shouldPlay = false
                isPlaying = false
            }
            AutoPlayEvent.PLAYBACK_STARTED -> {
                isPlaying = true
                playbackStartedTime = System.currentTimeMillis()
                if (initialPlaybackStartedTime == null) {
                    initialPlaybackStartedTime = playbackStartedTime
                }
                isNewPlayback = false
            }
        }
    }
}
