package com.amazon.music.views.library.styles.keys

/**
 * Keys of the style sheet's image size ranges.
 */
enum class ImageSizeKey(val key: String) {
    TINY("tiny"),
    SMALL("small"),
    MEDIUM("medium"),
    LARGE("large")
}
