package com.amazon.music.views.library.models.enums

/**
 * Size of a link navigator.
 */
enum class LinkNavigatorType {
    MEDIUM,
    LARGE
}
