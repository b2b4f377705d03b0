/*
 * Events that drive AutoPlayStateManager: play and pause requests, and playback start.
 */
package com.amazon.mp3.video.stories

enum class AutoPlayEvent {
    PLAY,
    PAUSE,
    PLAYBACK_STARTED
}
