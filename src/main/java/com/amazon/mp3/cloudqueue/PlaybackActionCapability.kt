package com.amazon.mp3.cloudqueue

/**
 * What the queue service allows for one playback action (NEXT, PREVIOUS, RATE_TRACK, CASTING,
 * ...) on the current item: an action status of 0 lets the action run, and [canDisplay] says
 * whether its control is shown.
 */
data class PlaybackActionCapability(
    val action: String,
    val actionStatus: Int,
    private val displayable: Boolean
) {
    fun canDisplay(): Boolean = displayable
}
