package com.amazon.music.platform.aom.hints.guiContext

/**
 * The screen the customer is on, for Alexa's contextual hints.
 */
enum class GUIContextPageType {
    BROWSE_HOME,
    ARTIST_DETAIL,
    PLAYLIST_DETAIL,
    LIBRARY,
    NOW_PLAYING,
    GENRE_LANDING,
    SEARCH,
    PLAYLIST_LANDING,
    STATION_LANDING,
    PODCAST_LANDING,
    NEW_RELEASE_LANDING,
    MOST_POPULAR_LANDING,
    ALBUM_DETAIL,
    USER_PLAYLIST_DETAIL,
    CLOUD_LIBRARY_PLAYLIST_LANDING,
    CAR_MODE
}
