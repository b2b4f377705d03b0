package com.amazon.mp3.curate.provider

import android.content.Context
import android.net.Uri
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource
import com.amazon.mp3.library.util.PlaylistUtil
import com.amazon.music.curate.provider.EntityType
import com.amazon.music.curate.provider.MusicItem
import DrateNo.v1_0.EntityIdType

/**
 * The content uri a curate music item plays under, built the way CuratePlaybackProvider starts
 * each kind of item: own playlists by luid, shared and catalog playlists by asin, albums and
 * artists by their library id, stations by key or seed. With withTracks the tracks collection
 * of the item is given instead. Null when the item has no uri (no id, or not in the library).
 */
class MusicItemContentUri(private val context: Context) {

    fun getUri(musicItem: MusicItem, withTracks: Boolean): Uri? {
        val id = musicItem.entityId ?: return null
        return when (musicItem.entityType) {
            EntityType.USER_PLAYLIST -> {
                val uri = if (PlaylistUtil.isSharedUserPlaylist(id)) {
                    MediaProvider.PrimePlaylists.getContentUri("cirrus", id)
                } else {
                    MediaProvider.UdoPlaylists.getContentUriFromLuid(context, "cirrus", id)
                }
                if (withTracks && uri != null) MediaProvider.UdoPlaylists.Tracks.appendTracksToUri(uri) else uri
            }
            EntityType.CATALOG_PLAYLIST -> {
                val uri = MediaProvider.PrimePlaylists.getContentUri("cirrus", id)
                if (withTracks && uri != null) MediaProvider.UdoPlaylists.Tracks.appendTracksToUri(uri) else uri
            }
            EntityType.STATION ->
                if (musicItem.entityIdType == EntityIdType.STATION_KEY) {
                    MediaProvider.Station.getContentUri(id)
                } else {
                    MediaProvider.Station.getContentUriWithSeeds(id)
                }
            EntityType.ALBUM -> {
                val albumId = CirrusMediaSource.getAlbumOrArtistIdByAsin(
                    context, MediaProvider.Albums.getContentUri("cirrus"), id) ?: return null
                if (withTracks) {
                    MediaProvider.Albums.Tracks.getContentUri("cirrus", albumId)
                } else {
                    MediaProvider.Albums.getContentUri("cirrus", albumId)
                }
            }
            EntityType.ARTIST -> {
                val artistId = CirrusMediaSource.getAlbumOrArtistIdByAsin(
                    context, MediaProvider.Artists.getContentUri("cirrus"), id) ?: return null
                if (withTracks) {
                    MediaProvider.Artists.Tracks.getContentUri("cirrus", artistId)
                } else {
                    MediaProvider.Artists.getContentUri("cirrus", artistId)
                }
            }
            null -> null
        }
    }
}
