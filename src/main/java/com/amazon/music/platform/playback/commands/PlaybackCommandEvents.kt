package com.amazon.music.platform.playback.commands

import com.amazon.music.platform.playback.data.PlaybackRequest

/**
 * The playback command events.
 */
class PlaybackCommandEvents {
    /**
     * Starts playback of [playbackRequest].
     */
    inner class InitiateCommandEvent(val playbackRequest: PlaybackRequest) : PlaybackCommandEvent
}
