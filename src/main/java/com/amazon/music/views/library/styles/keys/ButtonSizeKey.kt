package com.amazon.music.views.library.styles.keys

/**
 * The key string is stored apart from the constant name, so either can change without the other.
 */
enum class ButtonSizeKey(val key: String) {
    SMALL("Small"),
    SMALL_NOT_ALL_CAPS("Small_Not_All_Caps"),
    MEDIUM("Medium"),
    MEDIUM_WITH_ICON("Medium_With_Icon"),
    LARGE("Large"),
    LARGE_WITH_ICON("Large_With_Icon"),
    EPIC("Epic")
}
