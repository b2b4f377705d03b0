/*
 * Maps platform playback commands onto a single PlaybackController: each inner handler calls play,
 * pause, skip-next or skip-previous whatever the event holds. The controller is fetched once, with
 * ControlSource.NONE, when the outer object is built. Because the handlers are inner classes, they
 * must be created from an outer instance, and all handlers from one instance share its controller.
 */
package com.amazon.mp3.platform.providers

import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.PlaybackController
import com.amazon.music.platform.playback.commands.PlaybackCommandEvent
import com.amazon.music.platform.playback.commands.PlaybackCommandHandler

class MusicPlaybackCommandHandlers {
    /**
     * Fetched at construction, so later changes to the provider's controller are not seen by
     * handlers made from this instance.
     */
    val playbackController: PlaybackController = PlaybackControllerProvider.getController(
        ControlSource.NONE
    )

    inner class MusicPlayCommandHandler : PlaybackCommandHandler {
        override fun handle(event: PlaybackCommandEvent) {
            playbackController.play()
        }
    }

    inner class MusicPauseCommandHandler : PlaybackCommandHandler {
        override fun handle(event: PlaybackCommandEvent) {
            playbackController.pause()
        }
    }

    inner class MusicNextCommandHandler : PlaybackCommandHandler {
        override fun handle(event: PlaybackCommandEvent) {
            playbackController.skipNext()
        }
    }

    inner class MusicPreviousCommandHandler : PlaybackCommandHandler {
        override fun handle(event: PlaybackCommandEvent) {
            playbackController.skipPrevious()
        }
    }
}
