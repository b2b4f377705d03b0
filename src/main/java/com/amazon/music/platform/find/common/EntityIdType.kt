/*
 * Fixed set of identifier kinds with no properties; the empty companion lets extensions target
 * EntityIdType.Companion.
 */
package com.amazon.music.platform.find.common

enum class EntityIdType {
    ASIN,
    SERIES_ASIN,
    STATION_KEY,
    GENRE_ID,
    PODCAST_SHOW_ID,
    PODCAST_EPISODE_ID,
    PLAYLIST_ID,
    CPL_PLAYLIST_ID,
    SEARCH_QUERY_ID,
    SEARCH_SUGGESTION_ID,
    SEARCH_HISTORY_ID;

    companion object
}
