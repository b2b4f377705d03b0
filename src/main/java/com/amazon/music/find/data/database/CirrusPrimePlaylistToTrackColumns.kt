/*
 * Maps prime playlist-to-track link columns to their SQL column names.
 */
package com.amazon.music.find.data.database

enum class CirrusPrimePlaylistToTrackColumns(
     val value: String
) {
     PLAYLIST_ID("playlist_id"),
     _ID("_id"),
     TRACK_ASIN("track_asin"),
}
