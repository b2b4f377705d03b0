/*
 * Callback that posts its work to the fragment's activity UI thread and does nothing when there is
 * no activity. It reinitialises an audio-only player while the fragment is visible, then always
 * sets up captions.
 */
package com.amazon.mp3.playback.fragment

import com.amazon.video.sdk.player.SurfaceHandlingMode

internal class StageVideoPlayerFragmentOnPlaybackStarted (private val fragment : StageVideoPlayerFragment) : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        fragment.activity?.runOnUiThread {
            val player = fragment.videoPlayer;
            val surfaceHandlingMode: SurfaceHandlingMode? = player?.startRenderingConfig
                    ?.surfaceHandlingMode

            if (surfaceHandlingMode == SurfaceHandlingMode.AUDIO_ONLY && fragment.isFragmentVisible) {
                fragment.initPlayer()
                // With the config cleared, a later call sees no mode and skips reinitialising.
                fragment.videoPlayer?.startRenderingConfig = null
            }

            fragment.setupCaptions()
        }
    }
}
