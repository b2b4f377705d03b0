package com.amazon.music.platform.aom.hints.guiContext

/**
 * Kind of item playing on the now-playing screen.
 */
enum class GUIContextNowPlayingItemType {
    AUDIO,
    VIDEO
}
