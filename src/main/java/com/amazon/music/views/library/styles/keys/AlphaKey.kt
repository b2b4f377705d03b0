package com.amazon.music.views.library.styles.keys

/**
 * Keys of the style sheet's alpha (glass) values.
 */
enum class AlphaKey(val key: String) {
    GLASS_1("glass_1"),
    GLASS_2("glass_2"),
    GLASS_3("glass_3"),
    GLASS_4("glass_4"),
    GLASS_5("glass_5"),
    GLASS_6("glass_6")
}
