package com.amazon.mp3.playback.fragment

import android.view.SurfaceView

/**
 * Matches SurfaceView instances when entering PIP mode.
 */
object StageVideoPlayerFragmentEnterPIPModeFilter : (Any) -> Boolean {
    /**
     * True for SurfaceView and its subclasses only; any other object is rejected.
     */
    override fun invoke(event: Any) = event is SurfaceView
}
