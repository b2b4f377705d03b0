/*
 * Lists the library tables that search can read, each holding its SQL table name. getTableName in
 * AbstractCirrusDatabaseProvider returns that name unchanged.
 */
package com.amazon.music.find.data.database

enum class CirrusTable(
    val value: String
) {
    TRACKS("Track"),
    ALBUMS("Albums"),
    ARTISTS("Artists"),
    LOCAL_TRACK_URIS("LocalTrackUri"),
    PLAYLISTS("Playlist"),
    PRIME_PLAYLISTS("PrimePlaylists"),
    PLAYLISTS_TRACKS("PlaylistTrack"),
    PRIME_PLAYLISTS_TRACKS("PrimePlaylistTracks"),
    PRIME_PLAYLIST_TO_TRACK("PrimePlaylistToTrack"),
}
