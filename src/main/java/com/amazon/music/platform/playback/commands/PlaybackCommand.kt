package com.amazon.music.platform.playback.commands

/**
 * A playback action (play, pause, skip, start playback of a request) run by its handlers.
 */
interface PlaybackCommand {
    fun execute(event: PlaybackCommandEvent)
}
