package com.amazon.music.platform.playback.commands

/**
 * An event a [PlaybackCommand] hands to its [PlaybackCommandHandler]s.
 */
interface PlaybackCommandEvent
