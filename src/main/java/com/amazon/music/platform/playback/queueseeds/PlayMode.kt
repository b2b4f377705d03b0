/*
 * The three play modes a queue seed can carry.
 */
package com.amazon.music.platform.playback.queueseeds

public enum class PlayMode {
    ON_DEMAND,
    SIMILAR,
    AUGMENTED
}
