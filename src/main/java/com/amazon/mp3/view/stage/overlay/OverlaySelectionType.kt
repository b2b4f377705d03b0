package com.amazon.mp3.view.stage.overlay

/**
 * Which overlay the customer chose for the stage now playing screen: none, always lyrics, always
 * X-Ray, or the automatic sequence that switches between them.
 */
enum class OverlaySelectionType {
    None, Lyrics, Xray, Automatic
}
