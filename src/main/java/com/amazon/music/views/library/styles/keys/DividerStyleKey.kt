package com.amazon.music.views.library.styles.keys

/**
 * Keys of the style sheet's divider styles.
 */
enum class DividerStyleKey(val key: String) {
    DEFAULT("default")
}
