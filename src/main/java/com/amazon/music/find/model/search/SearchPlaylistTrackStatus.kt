package com.amazon.music.find.model.search

/**
 * Values of the tracks table's playlist track status column.
 */
enum class SearchPlaylistTrackStatus(val value: Int) {
    NOT_CATALOG_TRACK(0),
    CATALOG_TRACK_NOT_IN_LIBRARY(1),
    CATALOG_TRACK_IN_LIBRARY(2),
    LOCAL_TRACK_IN_PLAYLIST_NOT_IN_OFFLINE_LIBRARY(3)
}
