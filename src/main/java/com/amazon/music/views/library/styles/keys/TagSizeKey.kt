package com.amazon.music.views.library.styles.keys

/**
 * Keys of the style sheet's tag sizes.
 */
enum class TagSizeKey(val key: String) {
    SMALL("small"),
    SMALL_WITH_ICON("small_with_icon"),
    MEDIUM("medium"),
    MEDIUM_WITH_ICON("medium_with_icon")
}
