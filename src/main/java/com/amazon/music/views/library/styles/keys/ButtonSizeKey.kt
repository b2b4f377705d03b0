package com.amazon.music.views.library.styles.keys

/**
 * Keys of the style sheet's button sizes.
 */
enum class ButtonSizeKey(val key: String) {
    EPIC("epic"),
    LARGE("large"),
    LARGE_WITH_ICON("large_with_icon"),
    MEDIUM("medium"),
    MEDIUM_WITH_ICON("medium_with_icon"),
    SMALL("small"),
    SMALL_NOT_ALL_CAPS("small_not_all_caps")
}
