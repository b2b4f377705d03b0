/*
 * Maps playlist-track columns to the SQL column names AbstractCirrusDatabaseProvider returns.
 */
package com.amazon.music.find.data.database

enum class CirrusPlaylistTracksColumns(
     val value: String
) {
     PLAYLIST_ID("udo_playlist_id"),
     TRACK_LUID("track_luid"),
     _ID("_id"),
}
