package com.amazon.mp3.cloudqueue.sequencer

import com.amazon.mp3.cloudqueue.PlaybackActionCapability

/**
 * A queue item that carries per-action capabilities; an item without one for an action puts no
 * restriction on it.
 */
interface PlaybackActionCapabilityQueryable {
    fun getPlaybackActionCapability(action: String): PlaybackActionCapability?
}
