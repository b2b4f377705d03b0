package com.amazon.music.platform.aom.hints.guiContext

/**
 * Keys of the details a screen adds to its GUIContext (names the hints fill in, and the now-playing item type).
 */
enum class GUIContextMetadataKey {
    ARTIST_NAME,
    PLAYLIST_NAME,
    GENRE_NAME,
    INTERNAL_NOW_PLAYING_ITEM_TYPE
}
