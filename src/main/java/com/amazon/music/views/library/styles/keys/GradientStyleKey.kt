/*
 * Gives each gradient style a constant that carries, in key, the string its style sheet entry goes
 * by, so code picks a gradient by constant rather than by a raw string.
 */
package com.amazon.music.views.library.styles.keys

/**
 * Keys of the style sheet's gradient styles.
 */
enum class GradientStyleKey(val key: String) {
    FEATURED_PLAY_BACKGROUND("featured_play_background"),
    FEATURED_PLAY_HERO_BACKGROUND_BOTTOM("featured_play_hero_background_bottom"),
    FEATURED_PLAY_HERO_BACKGROUND_TOP("featured_play_hero_background_top"),
    FEATURED_PLAY_HERO_BOTTOM("featured_play_hero_bottom"),
    FEATURED_PLAY_HERO_TOP("featured_play_hero_top"),
    FEATURED_PLAY_VIDEO_VERTICAL("featured_play_video_vertical"),
    FEATURE_BARKER("feature_barker"),
    /**
     * Each key is its constant's name in lower case, and the constants are listed in alphabetical
     * order.
     */
    GRADIENT_1("gradient_1"),
    GRADIENT_2("gradient_2"),
    GRADIENT_3("gradient_3"),
    PLAYBACK_CONTAINER_GRADIENT("playback_container_gradient"),
    TEXT_TRUNCATION("text_truncation"),
    TRANSPARENT_GRADIENT("transparent_gradient")
}
