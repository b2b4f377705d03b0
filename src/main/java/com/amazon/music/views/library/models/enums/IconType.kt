package com.amazon.music.views.library.models.enums

/**
 * Icon shown on a navigator or tile.
 */
enum class IconType {
    NAV,
    RADIO
}
