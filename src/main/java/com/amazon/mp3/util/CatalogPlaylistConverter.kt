package com.amazon.mp3.util

import com.amazon.mp3.playlist.CatalogPlaylist
import com.amazon.mp3.playlist.CatalogPlaylistTrack
import com.amazon.music.storeservice.model.Album
import com.amazon.music.storeservice.model.Artist
import com.amazon.music.storeservice.model.PlaylistItem
import com.amazon.music.storeservice.model.TrackItem

/** Utility class to convert a CatalogPlaylist to a PlaylistItem */
object CatalogPlaylistConverter {

    /**
     * Converts the specified CatalogPlaylist into a PlaylistItem, using the data
     * populated in the CatalogPlaylist.
     * Note: a partial PlaylistItem is returned - it only has meteadata and tracks. It is meant to be used for creating mappables as well as miniplayer and
     * CirrusPlaybackClient methods that require a mappable as input.
     *
     * @param catalogPlaylist the CatalogPlaylist that contains the Playlist metadata and tracks
     * @return a partial PlaylistItem containing metadata and tracks
     */
    fun convertToPlaylistItem(catalogPlaylist: CatalogPlaylist): PlaylistItem {
        // Builder fields not set here keep their defaults, so this item is only fit for the uses
        // listed above.
        return PlaylistItem.builder()
            .withAsin(catalogPlaylist.asin)
            .withCuratedBy(catalogPlaylist.curatedBy)
            .withBannerImage(catalogPlaylist.bannerArtUrl)
            .withDescription(catalogPlaylist.description)
            .withDuration(catalogPlaylist.durationSeconds)
            .withIsFree(catalogPlaylist.isFree)
            .withIsFreeOnDemandPlayable(catalogPlaylist.isFreeOnDemand)
            .withIsInLibrary(catalogPlaylist.isInLibrary)
            .withIsPrime(catalogPlaylist.isPrime)
            .withOwned(catalogPlaylist.isAllOwned)
            .withTitle(catalogPlaylist.title)
            .withTrackCount(catalogPlaylist.trackCount)
            .withTracks(convertTracksToTrackItemList(catalogPlaylist.tracks))
            .withType(catalogPlaylist.itemTypeName)
            .build()
    }

    /** Utility method to convert the Collection of CatalogPlaylistTracks to a List of TrackItems */
    private fun convertTracksToTrackItemList(catalogPlaylistTrackList: Collection<CatalogPlaylistTrack>): List<TrackItem> {
        val trackItemList = mutableListOf<TrackItem>()
        // Keeps the collection's iteration order; an empty collection gives an empty list.
        catalogPlaylistTrackList.forEach { catalogPlaylistTrack ->
            trackItemList.add(TrackItem().apply {
                // Each track gets its own Album and Artist, filled only with the fields below.
                album = Album().apply {
                    asin = catalogPlaylistTrack.albumAsin
                    image = catalogPlaylistTrack.albumArtUrl
                    title = catalogPlaylistTrack.albumName
                }
                artist = Artist().apply {
                    asin = catalogPlaylistTrack.artistAsin
                    name = catalogPlaylistTrack.artistName
                }
                asin = catalogPlaylistTrack.asin
                title = catalogPlaylistTrack.title
                duration = catalogPlaylistTrack.durationSeconds
                setHasLyrics(catalogPlaylistTrack.hasLyrics())
                genreName = catalogPlaylistTrack.genre
                // Both this and the nested artist name come from the same track artistName.
                primaryArtistName = catalogPlaylistTrack.artistName
                albumArtistName = catalogPlaylistTrack.albumArtistName
            })
        }
        return trackItemList
    }
}
