/*
 * Declares a playback controller that adds these to the base PlaybackController: whether a named
 * UI action should be shown, a skip-next that reports its outcome, access to the wrapped
 * controller, and lyrics-line listener registration.
 */
package com.amazon.mp3.playback.playbackcontrol

import com.amazon.music.media.playback.PlaybackController

interface ActionValidatedPlaybackController : PlaybackController {
    fun canDisplayAction(action: String): Boolean

    fun getController(): PlaybackController
    fun skipNextForResult(): ActionResult

    fun addOnLyricsLineUpdateListener(listener: OnLyricsLineUpdateListener)
    override fun getCurrentIndex(): Int
    override fun getPlaybackSpeed(): Float
    override fun getCurrentItemRating(): Int
    override fun getAudioFocusStatus(): Int
    fun removeOnLyricsLineUpdateListener(listener: OnLyricsLineUpdateListener)
    override fun setPlaybackSpeed(speed: Double)
    override fun setCurrentItemRating(rating: Int)
}
