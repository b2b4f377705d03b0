package com.amazon.music.platform.aom.hints.dae

/**
 * Event type of a DAE: the screen the hints are asked for, or IN_FOCUS for any other.
 */
enum class EventType {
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
    CAR_MODE,
    IN_FOCUS
}
