package com.amazon.music.views.library.styles.keys

/**
 * Keys of the style sheet's icon sizes.
 */
enum class IconSizeKey(val key: String) {
    MICRO("micro"),
    TINY("tiny"),
    SMALL("small"),
    MEDIUM("medium"),
    LARGE("large"),
    HUGE("huge"),
    EPIC("epic")
}
