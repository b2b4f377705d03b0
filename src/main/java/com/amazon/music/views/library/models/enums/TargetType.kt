package com.amazon.music.views.library.models.enums

/**
 * What a brush link or button points at; the click providers choose how to open it from this.
 */
enum class TargetType {
    URI,
    DEEPLINK,
    ALBUM,
    ARTIST,
    PLAYLIST,
    STATION,
    TRACK,
    SEARCH_QUERY,
    APPLY_FILTERS,
    CLEAR_VIEW,
    RESET_STATE
}
