/*
 * Names the icon style entries of a style sheet as string keys; each key is the constant's name in
 * lower case, sorted alphabetically.
 */
package com.amazon.music.views.library.styles.keys

/**
 * Keys of the style sheet's icon styles.
 */
enum class IconStyleKey(val key: String) {
    ACCENT("accent"),
    ACCENT_GLASS("accent_glass"),
    ACCENT_NORMAL("accent_normal"),
    BASE_GLASS("base_glass"),
    GLASS("glass"),
    PRIMARY("primary"),
    SECONDARY_GLASS("secondary_glass"),
    SECONDARY_SOLID("secondary_solid"),
    SOLID("solid"),
    SONIC_RUSH("sonic_rush"),
    SONIC_RUSH_OVERLAY("sonic_rush_overlay")
}
