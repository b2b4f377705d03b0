/*
 * Exposes the four basic transport commands, play, pause, next and previous, as read-only
 * properties.
 */
package com.amazon.music.platform.playback.commands

interface PlaybackControls {
    val play: PlaybackCommand
    val pause: PlaybackCommand
    val nextItem: PlaybackCommand
    val previousItem: PlaybackCommand
}
