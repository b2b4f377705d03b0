/*
 * Adapts a PlaybackController to PlaybackProgress. Each property access reads the current position
 * or buffered amount and converts it to Float.
 */
package com.amazon.mp3.platform.providers

import com.amazon.music.media.playback.PlaybackController
import com.amazon.music.platform.playback.state.PlaybackProgress

class PlaybackProgressImpl (private val playbackController: PlaybackController) : PlaybackProgress {
    override val progressInMS: Float
        get() = playbackController.positionMillis.toFloat()

    override val bufferedPercentage: Float
        get() = playbackController.amountBuffered.toFloat()
}
