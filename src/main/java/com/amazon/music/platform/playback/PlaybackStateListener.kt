package com.amazon.music.platform.playback

import com.amazon.music.platform.events.PlaybackStateEvent

/**
 * Told when the play state of the current item changes.
 */
interface PlaybackStateListener {
    fun onEvent(event: PlaybackStateEvent)
}
