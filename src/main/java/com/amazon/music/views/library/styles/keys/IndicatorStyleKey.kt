package com.amazon.music.views.library.styles.keys

/**
 * Keys of the style sheet's indicator styles.
 */
enum class IndicatorStyleKey(val key: String) {
    DOWNLOAD("download"),
    PLAYBACK("playback")
}
