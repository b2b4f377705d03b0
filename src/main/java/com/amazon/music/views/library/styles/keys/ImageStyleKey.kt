package com.amazon.music.views.library.styles.keys

/**
 * Keys of the style sheet's image styles.
 */
enum class ImageStyleKey(val key: String) {
    DEFAULT("default")
}
