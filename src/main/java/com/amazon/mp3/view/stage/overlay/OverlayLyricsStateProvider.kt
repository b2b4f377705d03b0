package com.amazon.mp3.view.stage.overlay

/**
 * Provides the state associated with lyrics.
 *
 * @property frugalLyricsCompleted if frugal lyrics were completed. Defaults to false
 * @property shouldShowTapToViewLyrics if the tap to view lyrics prompt should be shown. Defaults to true
 */
data class OverlayLyricsStateProvider constructor(
    var frugalLyricsCompleted: Boolean = false,
    var shouldShowTapToViewLyrics: Boolean = true
) {
    /**
     * Restores the constructor defaults: lyrics not completed, and the tap-to-view prompt shown
     * again.
     */
    fun reset() {
        frugalLyricsCompleted = false
        shouldShowTapToViewLyrics = true
    }
}
