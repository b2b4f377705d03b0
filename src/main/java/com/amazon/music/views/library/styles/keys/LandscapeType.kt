package com.amazon.music.views.library.styles.keys

/**
 * How the screen is held: portrait, landscape on a phone-sized height, or landscape on a tablet.
 */
enum class LandscapeType {
    NOT_LANDSCAPE,
    MOBILE_LANDSCAPE,
    TABLET_LANDSCAPE
}
