/*
 * Names the two queue modes, ONLINE or LOCAL, that device playback state reports.
 */
package com.amazon.music.platform.playback.state

public enum class PlayQueueMode {
    ONLINE,
    LOCAL,
}
