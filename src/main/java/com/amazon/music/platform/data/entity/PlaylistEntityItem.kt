package com.amazon.music.platform.data.entity

/**
 * Interface that extends [EntityItem] to represent an item with a number of tracks in a playlist.
 */
interface PlaylistEntityItem : EntityItem {

    /** Represents the number of tracks in a playlist. */
    val numberOfTracksInPlaylist: Int?
}
