/*
 * Contract for objects that receive a PlaybackCommandEvent and act on it, returning nothing.
 */
package com.amazon.music.platform.playback.commands

interface PlaybackCommandHandler {
    fun handle(event: PlaybackCommandEvent)
}
