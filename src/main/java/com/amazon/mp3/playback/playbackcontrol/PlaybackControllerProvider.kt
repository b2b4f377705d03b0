/*
 * Wraps the controller that Playback.getInstance() returns for the given control source in a new
 * ActionValidatedPlaybackControllerImpl, so lyrics listeners added to one wrapper are not seen by
 * another.
 */
package com.amazon.mp3.playback.playbackcontrol

import com.amazon.mp3.playback.playbackcontrol.impl.ActionValidatedPlaybackControllerImpl
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.Playback

class PlaybackControllerProvider {
    companion object {
        @JvmStatic
        fun getController(controlSource: ControlSource): ActionValidatedPlaybackController {
            val playbackController = Playback.getInstance().getPlaybackController(controlSource)
            return ActionValidatedPlaybackControllerImpl(playbackController)
        }
    }
}
