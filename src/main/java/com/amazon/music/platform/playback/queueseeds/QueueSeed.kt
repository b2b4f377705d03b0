/*
 * Common contract for queue seeds; the play mode may be null.
 */
package com.amazon.music.platform.playback.queueseeds

interface QueueSeed {
    val playMode: PlayMode?
}
