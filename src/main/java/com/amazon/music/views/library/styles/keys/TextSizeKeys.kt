package com.amazon.music.views.library.styles.keys

/**
 * Unlike the other key enums, key here is a Float size, not a string.
 */
enum class TextSizeKeys(val key: Float) {
    MALAYALAM_TEXT_SIZE(10F),
    DEFAULT_TEXT_SIZE(14F)
}
