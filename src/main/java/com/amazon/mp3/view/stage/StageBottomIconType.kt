package com.amazon.mp3.view.stage

/**
 * The icons of the stage's bottom button row.
 */
enum class StageBottomIconType {
    ALEXA,
    CASTING,
    CLOSED_CAPTIONS,
    EXPAND_CONTRACT,
    OVERFLOW,
    PLAY_QUEUE,
    SHARE
}
