package com.amazon.music.views.library.styles.keys

/**
 * Keys of the style sheet's indicator sizes.
 */
enum class IndicatorSizeKey(val key: String) {
    TINY("tiny"),
    SMALL("small"),
    MEDIUM("medium"),
    LARGE("large")
}
