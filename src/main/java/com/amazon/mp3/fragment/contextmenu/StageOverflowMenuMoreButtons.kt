package com.amazon.mp3.fragment.contextmenu

/**
 * The buttons of the player's overflow "more" section; a tap on one is sent to the menu so it can close or update.
 */
enum class StageOverflowMenuMoreButtons {
    DISLIKE,
    DOWNLOAD,
    REPEAT,
    SHUFFLE,
    STATION
}
