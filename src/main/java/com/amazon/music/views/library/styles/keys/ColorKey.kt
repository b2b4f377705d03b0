/*
 * Names the color entries of a style sheet as string keys, one constant per color. Each key is the
 * constant's name in lower case, so the string that is looked up always matches the Kotlin name,
 * and the constants are sorted alphabetically by key.
 */
package com.amazon.music.views.library.styles.keys

/**
 * Keys of the style sheet's colors.
 */
enum class ColorKey(val key: String) {
    COLOR_ACCENT("color_accent"),
    COLOR_BASE("color_base"),
    COLOR_BRAND_COACHELLA("color_brand_coachella"),
    COLOR_BRAND_GRAMMYS("color_brand_grammys"),
    COLOR_BRAND_MTV("color_brand_mtv"),
    COLOR_BRAND_OUTSIDE_LANDS("color_brand_outside_lands"),
    COLOR_CAR_MODE_EQUALIZER("color_car_mode_equalizer"),
    COLOR_ERROR("color_error"),
    COLOR_LIVE("color_live"),
    COLOR_PRIMARY("color_primary"),
    COLOR_PRIMARY_GLASS_2_BASE_FALLBACK("color_primary_glass_2_base_fallback"),
    COLOR_SECONDARY("color_secondary"),
    COLOR_TIER_HD("color_tier_hd"),
    COLOR_TIER_PRIME("color_tier_prime"),
    COLOR_TIER_UNLIMITED("color_tier_unlimited")
}
