package com.amazon.music.views.library.models.enums

/**
 * What a detail header button does when tapped.
 */
enum class HeaderButtonActionType {
    PLAY,
    SHUFFLE,
    FOLLOW,
    SHARE,
    STATION,
    OVERFLOW,
    NAVIGATE
}
