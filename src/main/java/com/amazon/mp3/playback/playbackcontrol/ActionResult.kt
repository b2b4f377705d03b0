package com.amazon.mp3.playback.playbackcontrol

/**
 * Answer to a playback control action: done, refused, or refused where an upsell should be shown.
 */
enum class ActionResult {
    OK,
    REJECTED,
    REJECTED_SHOULD_UPSELL
}
