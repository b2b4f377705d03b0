/*
 * Fixed set of entity kinds with no properties; ordinals follow declaration order, so inserting
 * entries shifts later ordinals.
 */
package com.amazon.music.platform.find.common

enum class EntityType {
    ARTIST,
    ALBUM,
    TRACK,
    TRACK_VIDEO_PLAYLIST,
    PLAYLIST,
    PODCAST_SHOW,
    PODCAST_EPISODE,
    SPORT,
    STATION,
    VIDEO,
    VIDEO_PLAYLIST,
    GENRE,
    COMMUNITY_PLAYLIST,
    SEARCH_SUGGESTION,
    SEARCH_QUERY,
    SEARCH_HISTORY,
    LIVE_EVENT;

    /**
     * Empty, giving extension functions an EntityType.Companion receiver.
     */
    companion object
}
