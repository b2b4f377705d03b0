package com.amazon.mp3.platform.providers

import com.amazon.music.platform.playback.commands.PlaybackCommandEvent
import com.amazon.music.platform.playback.commands.PlaybackCommandHandler

/**
 * Stateful Handler
 *
 * This allows a collection of handlers to be chained together and executed based on specific conditions (defined via a
 * lambda)
 */
class StatefulCommandHandler(
    private var handlers: List<kotlin.Pair<() -> Boolean, PlaybackCommandHandler>>,
) : PlaybackCommandHandler {
    /**
     * Handles the command event with every handler whose condition holds
     */
    override fun handle(event: PlaybackCommandEvent) {
        // Conditions are checked on every event, in list order. Several handlers may run, or none
        // if every condition is false.
        handlers.forEach {
            if (it.first()) {
                it.second.handle(event)
            }
        }
    }
}
