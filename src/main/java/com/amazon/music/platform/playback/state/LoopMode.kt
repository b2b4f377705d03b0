/*
 * Lists the loop modes a device reports in its playback state.
 */
package com.amazon.music.platform.playback.state

public enum class LoopMode {
    LOOP_OFF,
    LOOP_ALL,
    LOOP_ONE,
}
