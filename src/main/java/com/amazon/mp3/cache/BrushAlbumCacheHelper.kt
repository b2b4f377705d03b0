package com.amazon.mp3.cache

import com.amazon.mp3.playback.state.ContentPlaybackUtils
import com.amazon.musicensembleservice.brush.Album
import com.amazon.musicensembleservice.brush.Track

object BrushAlbumCacheHelper {
    /**
     * Creates a new AlbumCache from the information in the provided
     * Brush Album.
     *
     * @param album The brush album
     *
     * @return An AlbumCache for the provided Album
     */
    fun buildCacheFromBrushAlbum(album: Album): AlbumCache {
        // Only the first artist's name is used for the album Uri. It is null when the album lists
        // no artists.
        val artist = album.artists.firstOrNull()?.name
        val title = album.title
        val asin = album.asin

        return AlbumCache(
            ContentPlaybackUtils.getAlbumUri(artist, title, asin)
        )
    }

    /**
     * Updates the AlbumCache when a new Library Album is provided.
     *
     * @param albumCache The AlbumCache to update
     * @param libraryAlbum The Library Album.
     *
     */
    fun updateCacheWithLibraryAlbum(albumCache: AlbumCache, libraryAlbum: com.amazon.mp3.library.item.Album) {
        // Library tracks overwrite any Uri already stored under the same asin or luid.
        albumCache.cacheCollectionObject(libraryAlbum)
        albumCache.cacheChildrenItems(libraryAlbum.tracks)
    }

    /**
     * Updates the AlbumCache with the uri information for the tracks in the collection. Whenever
     * a library object is found it will NOT be over written by this method.
     *
     * @param albumCache The AlbumCache to update
     * @param tracks The brush tracks to add uri info
     *
     */
    fun updateCacheWithBrushTrackUris(albumCache: AlbumCache, tracks: Collection<Track>) {
        // Only fills gaps, so an id that is already mapped, for example by a library track, keeps
        // its existing Uri.
        tracks.forEach {track ->
            if (albumCache.getChildUri(track.asin) == null) {
                albumCache.cacheChildUri(
                    track.asin,
                    ContentPlaybackUtils.getTrackUri(track.asin)
                )
            }
        }

    }

    /**
     * Checks if the currentAlbumCache is fully populate by checking it's Song childrens
     *
     * @param albumCache The AlbumCache to check
     * @param trackCount The expected amount of track counts
     *
     * @return True if the albumCount is at least equal or larger to the trackCount size
     *
     */
    fun checkIfCachedAlbumIsFullyAdded(albumCache: AlbumCache, trackCount: Int): Boolean {
        // Only full track objects are counted, so Uri-only entries from brush tracks never make
        // the album complete. For example, 10 cached tracks against a trackCount of 10 gives true,
        // and a trackCount of 0 always gives true.
        val currentAlbumCount = albumCache.getChildrenItemCount()
        return currentAlbumCount >= trackCount
    }
}
