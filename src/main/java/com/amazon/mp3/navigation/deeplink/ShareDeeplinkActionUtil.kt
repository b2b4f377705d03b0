/*
 * Starts a share flow for a track, album or catalog playlist by building the matching share
 * provider with the music domain and item details and calling startShare. Each method returns
 * false without sharing when the context or item is null, and true once the share has been
 * started.
 */
package com.amazon.mp3.navigation.deeplink

import android.content.Context

import com.amazon.mp3.environment.url.EndpointsProvider
import com.amazon.mp3.library.item.Album
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.playlist.CatalogPlaylist
import com.amazon.mp3.prime.CTAPrimeCache
import com.amazon.music.share.AlbumShareProvider
import com.amazon.music.share.PlaylistShareProvider
import com.amazon.music.share.TrackShareProvider

object ShareDeeplinkActionUtil {

    /**
     * Read from EndpointsProvider on first use and kept for the lifetime of the object.
     */
    private val domainName: String by lazy {
        EndpointsProvider.get().musicDomain
    }

    fun shareTrackItem(context: Context?, track: MusicTrack?): Boolean {
        if (context == null || track == null) {
            return false
        }

        // Track artwork is looked up by the track's album ASIN and may be null.
        val artworkUrl: String? =
            CTAPrimeCache(context).getArtworkUrlForAsin(track.albumAsin)
        TrackShareProvider(
            context, domainName, track.albumAsin, track.asin, track.title,
            track.artistName, artworkUrl
        ).startShare()
        return true
    }

    fun shareAlbumItem(context: Context?, album: Album?): Boolean {
        if (context == null || album == null) {
            return false
        }

        val artworkUrl: String? = CTAPrimeCache(context).getArtworkUrlForAsin(album.asin)
        AlbumShareProvider(
            context, domainName, album.asin, album.title, album.artistName,
            artworkUrl
        ).startShare()
        return true
    }

    fun sharePlaylistItem(context: Context?, playlist: CatalogPlaylist?): Boolean {
        if (context == null || playlist == null) {
            return false
        }

        // Playlists use their own thumbnail URL instead of a CTAPrimeCache lookup.
        PlaylistShareProvider(
            context, domainName, playlist.getAsin(),
            playlist.getTitle(), playlist.getThumbnailArtUrl()
        ).startShare()
        return true
    }
}
