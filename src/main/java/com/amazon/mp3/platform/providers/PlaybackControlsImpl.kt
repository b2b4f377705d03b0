/*
 * Exposes play, pause, previous and next as PlaybackCommand objects built over one playback
 * controller. Each getter builds a fresh command holding one StatefulCommandHandler, which holds a
 * single pair of a condition and a handler from the shared MusicPlaybackCommandHandlers. Play and
 * pause capture playStatus when the getter runs, so their conditions stay fixed to that moment.
 * Previous and next ask the controller again each time their conditions are evaluated.
 */
package com.amazon.mp3.platform.providers

import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.PlayStatus
import com.amazon.music.media.playback.PlaybackController
import com.amazon.music.platform.playback.commands.PlaybackCommand
import com.amazon.music.platform.playback.commands.PlaybackCommandHandler
import com.amazon.music.platform.playback.commands.PlaybackControls
import com.amazon.music.platform.providers.impl.PlaybackCommandImpl

/**
 * Defaults to the controller obtained for ControlSource.NONE; a caller may pass a different one.
 */
class PlaybackControlsImpl(val playbackController: PlaybackController = PlaybackControllerProvider.getController(
    ControlSource.NONE)
): PlaybackControls {

    /**
     * One instance serves all four commands, though each getter constructs a new handler from it.
     */
    private val musicPlaybackCommandHandlers = MusicPlaybackCommandHandlers()

    override val play: PlaybackCommand get() {
        val playStatus = playbackController.playStatus

        return PlaybackCommandImpl(false, mutableListOf<PlaybackCommandHandler>(
            StatefulCommandHandler(listOf<StatefulPlaybackHandlerPair>(
                Pair({
                    // True only for the user-paused and system-paused states; for example,
                    // RENDERING makes it false.
                    playStatus == PlayStatus.USER_PAUSED || playStatus == PlayStatus.SYSTEM_PAUSED
                }, musicPlaybackCommandHandlers.MusicPlayCommandHandler()
                )))))
    }

    override val pause: PlaybackCommand get() {
        val playStatus = playbackController.playStatus

        return PlaybackCommandImpl(false, mutableListOf<PlaybackCommandHandler>(
            StatefulCommandHandler(listOf<StatefulPlaybackHandlerPair>(
                Pair({
                    // True while rendering, buffering or preparing; paused states make it false.
                    playStatus == PlayStatus.RENDERING || playStatus == PlayStatus.BUFFERING ||
                            playStatus == PlayStatus.PREPARING
                }, musicPlaybackCommandHandlers.MusicPauseCommandHandler()
                )))))
    }

    override val previousItem: PlaybackCommand get() {
        // No status is captured here; the lambda calls canSkipPrevious each time it runs.
        return PlaybackCommandImpl(false, mutableListOf<PlaybackCommandHandler>(
            StatefulCommandHandler(listOf<StatefulPlaybackHandlerPair>(
                Pair({ playbackController.canSkipPrevious()
            }, musicPlaybackCommandHandlers.MusicPreviousCommandHandler()
            )))))
    }

    override val nextItem: PlaybackCommand get() {
        // Like previousItem, the condition queries canSkipNext on every evaluation.
        return PlaybackCommandImpl(false, mutableListOf<PlaybackCommandHandler>(
            StatefulCommandHandler(listOf<StatefulPlaybackHandlerPair>(
                Pair({ playbackController.canSkipNext()
            }, musicPlaybackCommandHandlers.MusicNextCommandHandler()
            )))))
    }
}
