package com.amazon.mp3.view.stage

/**
 * Which play mode the overflow button's small secondary icon shows.
 */
enum class StageOverflowMenuSecondaryIconState {
    REPEAT_ONE,
    REPEAT_ALL,
    SHUFFLE,
    NONE
}
