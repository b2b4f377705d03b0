package com.amazon.mp3.fragment.contextmenu

/**
 * One row of the "see all playlists" list of the add-to-playlist menu; an id of "-1" marks the
 * row that creates a new playlist.
 */
data class SeeAllPlaylistItem(
    val id: String,
    val luid: String,
    val name: String,
    val trackCount: Int
)
