package com.amazon.mp3.cloudqueue.sequencer

/**
 * A queue item that decides whether the control of an action ("NEXT", "PREVIOUS", ...) is shown.
 */
interface PlaybackControlVisibilityQueryable {
    fun canDisplay(action: String?): Boolean
}
