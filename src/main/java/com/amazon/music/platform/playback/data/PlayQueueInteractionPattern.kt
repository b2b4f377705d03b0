package com.amazon.music.platform.playback.data

import com.amazon.music.platform.playback.capabilities.reduce.Prioritizable

/**
 * Where a play queue is played from: the cloud play queue (ONLINE) or the device (LOCAL). When the
 * items of a collection are reduced, ONLINE wins, since one item that needs the cloud puts the
 * whole queue there.
 */
enum class PlayQueueInteractionPattern(override val priority: Int) : Prioritizable {
    ONLINE(0),
    LOCAL(1),
    NONE(2)
}
