package com.amazon.music.views.library.styles.keys

/**
 * Keys of the style sheet's spacers.
 */
enum class SpacerKey(val key: String) {
    NANO("nano"),
    MICRO("micro"),
    MINI("mini"),
    SMALL("small"),
    BASE("base"),
    MEDIUM("medium"),
    LARGE("large"),
    HUGE("huge"),
    GIANT("giant"),
    EPIC("epic")
}
