package com.amazon.mp3.playback.fragment

import com.amazon.mp3.view.TouchEventHandler

/**
 * Creates the touch event handler used by the video player fragment.
 */
internal object StageVideoPlayerFragmentTouchEventHandler : () -> TouchEventHandler {
    /**
     * Returns a new handler on each call; none is shared.
     */
    override fun invoke() = TouchEventHandler()
}
