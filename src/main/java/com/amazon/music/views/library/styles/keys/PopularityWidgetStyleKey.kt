package com.amazon.music.views.library.styles.keys

/**
 * Keys of the style sheet's popularity widget styles.
 */
enum class PopularityWidgetStyleKey(val key: String) {
    DEFAULT("default")
}
