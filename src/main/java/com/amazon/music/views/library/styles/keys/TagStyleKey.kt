/*
 * Gives each tag style a constant holding, in key, the string of its style sheet entry.
 */
package com.amazon.music.views.library.styles.keys

/**
 * Keys of the style sheet's tag styles.
 */
enum class TagStyleKey(val key: String) {
    /**
     * Each key is its constant's name in lower case.
     */
    GLASS_PRIMARY("glass_primary"),
    GLASS_PRIMARY_ALERT("glass_primary_alert"),
    GLASS_SECONDARY("glass_secondary"),
    GLASS_TIER_HD("glass_tier_hd"),
    LIVE("live"),
    LIVE_VIEWER("live_viewer"),
    OUTLINE_PRIMARY("outline_primary"),
    OUTLINE_TIER_HD("outline_tier_hd"),
    OUTLINE_TIER_HD_ALERT("outline_tier_hd_alert"),
    SOLID_PRIMARY("solid_primary")
}
