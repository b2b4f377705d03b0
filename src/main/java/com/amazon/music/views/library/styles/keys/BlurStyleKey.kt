package com.amazon.music.views.library.styles.keys

/**
 * Keys of the style sheet's blur amounts.
 */
enum class BlurStyleKey(val key: String) {
    BLUR_1("blur_1"),
    BLUR_2("blur_2")
}
