/*
 * Player notifications, from readiness and playback changes to buffering, errors, boundary times
 * and size changes.
 */
package com.amazon.mp3.video.stories

enum class PlayerEvents {
    PLAYER_READY,
    PLAYBACK_STARTED,
    PLAYBACK_PAUSED,
    PLAYBACK_RESUMED,
    TRACK_CHANGED,
    BUFFERING,
    REBUFFERING,
    ERROR,
    PLAYBACK_ENDED,
    BOUNDARY_TIME_REACHED,
    VIDEO_SIZE_CHANGED,
}
