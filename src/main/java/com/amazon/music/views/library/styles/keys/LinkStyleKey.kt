package com.amazon.music.views.library.styles.keys

/**
 * Keys of the style sheet's link styles.
 */
enum class LinkStyleKey(val key: String) {
    STANDARD("standard"),
    ACCENT("accent")
}
