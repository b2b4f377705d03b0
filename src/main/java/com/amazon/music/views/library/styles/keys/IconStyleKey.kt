package com.amazon.music.views.library.styles.keys

enum class IconStyleKey(val key: String) {
    PRIMARY("Primary"),
    ACCENT("Accent"),
    GLASS("Glass"),
    SOLID("Solid"),
    SECONDARY_GLASS("Secondary_Glass"),
    ACCENT_GLASS("Accent_Glass"),
    /**
     * The key is Base_Glass with an underscore, while ButtonStyleKey uses BaseGlass.
     */
    BASE_GLASS("Base_Glass"),
    ACCENT_NORMAL("Accent_Normal"),
    SONIC_RUSH("Sonic_Rush"),
    SONIC_RUSH_OVERLAY("Sonic_Rush_Overlay"),
    SECONDARY_SOLID("Secondary_Solid")
}
