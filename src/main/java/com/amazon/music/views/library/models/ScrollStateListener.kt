package com.amazon.music.views.library.models

/**
 * Told the scroll offset of a refinement list whenever it scrolls.
 */
interface ScrollStateListener {
    fun onScrollStateUpdated(top: Int)
}
