/*
 * Names the button style entries of a style sheet as string keys; each key is the constant's name
 * in lower case, sorted alphabetically.
 */
package com.amazon.music.views.library.styles.keys

/**
 * Keys of the style sheet's button styles.
 */
enum class ButtonStyleKey(val key: String) {
    BASE_GLASS("base_glass"),
    BORDERLESS("borderless"),
    BORDERLESS_OUTLINE("borderless_outline"),
    FOLLOW_OUTLINE("follow_outline"),
    GLASS("glass"),
    GLASS_OUTLINE("glass_outline"),
    OUTLINE("outline"),
    SOLID("solid")
}
