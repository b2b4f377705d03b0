package com.amazon.music.views.library.styles.keys

enum class ColorKey(val key: String) {
    COLOR_ACCENT("Color_Accent"),
    COLOR_BASE("Color_Base"),
    COLOR_ERROR("Color_Error"),
    COLOR_PRIMARY("Color_Primary"),
    COLOR_SECONDARY("Color_Secondary"),
    COLOR_BRAND_COACHELLA("Color_Coachella"),
    /**
     * This key alone starts with upper-case COLOR_, and string equality is case-sensitive.
     */
    COLOR_BRAND_GRAMMYS("COLOR_Grammys"),
    COLOR_BRAND_MTV("Color_MTV"),
    COLOR_BRAND_OUTSIDE_LANDS("Color_Outside_Lands"),
    COLOR_TIER_HD("Color_Tier_HD"),
    COLOR_TIER_PRIME("Color_Tier_Prime"),
    COLOR_TIER_UNLIMITED("Color_Tier_Unlimited"),
    /**
     * The key is just Live, with no Color_ prefix.
     */
    COLOR_LIVE("Live"),
    COLOR_PRIMARY_GLASS_2_BASE_FALLBACK("Color_Primary_Glass_2_Base_Fallback"),
    COLOR_CAR_MODE_EQUALIZER("Color_Car_Mode_Equalizer")
}
