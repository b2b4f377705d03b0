package com.amazon.music.views.library.styles.keys

/**
 * Keys of the style sheet's corner sizes.
 */
enum class CornerSizeKey(val key: String) {
    TINY("tiny"),
    SMALL("small"),
    MEDIUM("medium"),
    LARGE("large"),
    ROUND("round")
}
