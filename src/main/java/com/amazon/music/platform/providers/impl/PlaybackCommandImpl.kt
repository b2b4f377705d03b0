/*
 * Passes each playback command event to every handler in list order, synchronously. A handler that
 * throws stops the loop, so later handlers never see that event.
 */
package com.amazon.music.platform.providers.impl

import com.amazon.music.platform.playback.commands.PlaybackCommand
import com.amazon.music.platform.playback.commands.PlaybackCommandEvent
import com.amazon.music.platform.playback.commands.PlaybackCommandHandler

class PlaybackCommandImpl(
    private var isEnabled: Boolean,
    private val handlers: List<PlaybackCommandHandler>
) :
    PlaybackCommand {

    override fun execute(event: PlaybackCommandEvent) {
        handlers.forEach { handler -> handler.handle(event) }
    }
}
