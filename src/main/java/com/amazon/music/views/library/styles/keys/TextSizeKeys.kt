package com.amazon.music.views.library.styles.keys

/**
 * Keys of the text size scales, chosen by the locale.
 */
enum class TextSizeKeys(val key: String) {
    DEFAULT_TEXT_SIZE("default_text_size"),
    MALAYALAM_TEXT_SIZE("malayalam_text_size")
}
