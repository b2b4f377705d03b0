package com.amazon.music.views.library.models

/**
 * How a row is shown: normally, greyed out, highlighted as a deep link target, or as the item now
 * playing (playing, paused, or starting instant playback).
 */
enum class DisplayState {
    NORMAL,
    DISABLED,
    DEEPLINK,
    PLAYING,
    PAUSED,
    INSTANT_PLAYBACK
}
