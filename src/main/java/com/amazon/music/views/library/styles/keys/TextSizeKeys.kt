package com.amazon.music.views.library.styles.keys

/**
 * Text sizes (in sp) chosen by the locale: scripts whose words run long, such as Malayalam, get a
 * smaller size so toast and label text still fits.
 */
enum class TextSizeKeys(val key: Float) {
    DEFAULT_TEXT_SIZE(14f),
    MALAYALAM_TEXT_SIZE(12f)
}
