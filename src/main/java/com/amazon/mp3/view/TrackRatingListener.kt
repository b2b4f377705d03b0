package com.amazon.mp3.view

/**
 * Told when the current track has been rated thumbs up or thumbs down.
 */
interface TrackRatingListener {
    fun onThumbsUp()

    fun onThumbsDown()
}
