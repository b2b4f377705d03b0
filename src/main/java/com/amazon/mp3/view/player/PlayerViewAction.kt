package com.amazon.mp3.view.player

/**
 * The player controls whose enabled or visible state the now playing view config decides.
 */
enum class PlayerViewAction {
    PLAY,
    PAUSE,
    NEXT,
    PREVIOUS,
    SHUFFLE,
    REPEAT,
    PLAY_QUEUE,
    ALEXA,
    RATE,
    LIKE
}
