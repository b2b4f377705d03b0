package com.amazon.music.views.library.styles.keys

/**
 * Keys here are camel-case with no underscores, unlike the ButtonSizeKey keys.
 */
enum class ButtonStyleKey(val key: String) {
    GLASS("Glass"),
    BASE_GLASS("BaseGlass"),
    SOLID("Solid"),
    OUTLINE("Outline"),
    FOLLOW_OUTLINE("FollowOutline"),
    GLASS_OUTLINE("GlassOutline"),
    BORDERLESS("Borderless"),
    BORDERLESS_OUTLINE("BorderlessOutline")
}
