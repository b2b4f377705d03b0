package com.amazon.music.media.auto

/**
 * Called by [AutoMediaBrowser.playPendingPlayback] once the media id a playback request named is
 * in the loaded hierarchy.
 */
fun interface PendingPlayback {
    fun readyForPlayback(mediaId: String, startPlayback: Boolean)
}
