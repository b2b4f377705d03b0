package com.amazon.music.platform.playback.capabilities.reduce

/**
 * A value ranked for reduction: of two values, the lower [priority] wins.
 */
interface Prioritizable {
    val priority: Int
}
