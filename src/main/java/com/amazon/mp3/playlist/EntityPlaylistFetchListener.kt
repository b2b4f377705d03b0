package com.amazon.mp3.playlist

/**
 * Told when fetching an entity playlist (a playlist made for an artist, album, ...) finished.
 */
interface EntityPlaylistFetchListener {
    fun onEntityPlaylistFetchCompleted(playlist: CatalogPlaylist)

    fun onEntityPlaylistFetchError(error: Throwable)
}
