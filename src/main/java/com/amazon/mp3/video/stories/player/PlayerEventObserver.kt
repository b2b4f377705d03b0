/*
 * Callback contract through which the video player pushes position ticks, errors, named events
 * with optional numeric details, and video size changes to its listeners.
 */
package com.amazon.mp3.video.stories.player

import com.amazon.mp3.video.stories.PlayerEvents

internal interface PlayerEventObserver {
    fun handlePlaybackPositionChanged(playbackPosition: Int)

    /**
     * Error messages
     */
    fun handlePlayerError(exception: Exception)

    /**
     * Other Player events
     */
    fun handlePlayerEvent(
        event: PlayerEvents,
        vararg info: Double
    )

    fun handleViewSizeChanged(
        width: Int,
        height: Int,
        unappliedRotationDegrees: Int,
        pixelWidthHeightRatio: Float
    )
}
