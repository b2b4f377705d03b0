/*
 * States a video playback can be in, with NONE meaning no state.
 */
package com.amazon.mp3.video.stories

enum class VideoPlaybackState {
    FINISHED,
    PAUSED,
    PLAYING,
    BUFFERING,
    STOPPED_BUFFERING,
    ERRORS,
    NONE,
}
