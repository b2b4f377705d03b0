/*
 * The four kinds of playlist a search result can be.
 */
package com.amazon.music.find.model.search

enum class PlaylistType {
    PRIME_PLAYLIST,
    USER_PLAYLIST,
    SHARED_USER_PLAYLIST,
    COMMUNITY_PLAYLIST
}
