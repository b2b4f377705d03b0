package com.amazon.music.find.viewmodels

/**
 * What a search deep link asks for, from its "do" query value: play, play in full, or see more.
 */
enum class SearchAction {
    PLAY,
    PLAY_FULL,
    SEE_MORE
}
