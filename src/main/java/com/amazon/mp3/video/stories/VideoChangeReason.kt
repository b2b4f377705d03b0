package com.amazon.mp3.video.stories

/**
 * Why the playing video story changed or stopped; it decides the termination reason of its metrics.
 */
enum class VideoChangeReason {
    NONE,
    PLAYBACK_INITIATED,
    VIDEO_FINISHED,
    PLAY_PAUSE,
    CLOSE_PLAYER,
    NEXT,
    PREV,
    ENTER_BACKGROUND,
    APP_IN_BACKGOUND
}
