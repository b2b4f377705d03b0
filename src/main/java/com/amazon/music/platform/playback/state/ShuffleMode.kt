/*
 * Holds the shuffle mode a device reports, either SHUFFLE_OFF or SHUFFLE_ON.
 */
package com.amazon.music.platform.playback.state

public enum class ShuffleMode {
    SHUFFLE_OFF,
    SHUFFLE_ON,
}
