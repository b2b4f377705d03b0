/*
 * Translates between entity identifiers and media provider URIs. getEntityItemUri turns a track or
 * playlist identifier into a content URI, importing the item when none exists yet.
 * getCollectionEntityItemIdentifier goes the other way, parsing a collection URI into a typed
 * identifier. getEntityItemTracksUri derives the track-listing URI from an item URI. The object
 * holds no state, so the calls can come in any order.
 */
package com.amazon.mp3.platform.mediaitem

import android.content.Context
import android.net.Uri
import com.amazon.mp3.library.provider.DefaultUriMatcher
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.music.platform.data.entity.CollectionType
import com.amazon.music.platform.data.entity.EntityItemIdentifier
import com.amazon.music.platform.data.entity.SingleType
import com.amazon.music.platform.data.identifiers.Asin
import com.amazon.music.platform.data.identifiers.PlaylistId
import com.amazon.music.platform.data.identifiers.StationKey
import com.amazon.music.platform.data.identifiers.StationSeedId
import com.amazon.music.platform.data.identifiers.UserPlaylistId

object EntityItemUtils {
    /**
     * Suspends because the fallback path may import the item. A fresh helper is built on each
     * call, and only tracks and playlists resolve; every other type yields null.
     */
    suspend fun getEntityItemUri(context: Context, entityItem: EntityItemIdentifier): Uri? {
        return when (val entityItemType = entityItem.type) {
            is SingleType.Track -> {
                val trackEntityItemHelper = TrackEntityItemHelper(context)
                // An existing URI wins. Only when it is null does the helper import the item and
                // take the imported item's URI, which may itself be null.
                trackEntityItemHelper.getContentUri(entityItem.id)
                    ?: trackEntityItemHelper.import(entityItem.id)?.getContentUri()
            }
            is CollectionType.Playlist -> {
                val playlistEntityItemHelper = PlaylistEntityItemHelper(context)
                playlistEntityItemHelper.getContentUri(entityItem.id)
                    ?: playlistEntityItemHelper.import(entityItem.id, false)?.getContentUri()
            }
            else -> {
                null
            }
        }
    }

    fun getCollectionEntityItemIdentifier(collectionUri: Uri): EntityItemIdentifier? {
        // Match codes as returned by DefaultUriMatcher
        return when (DefaultUriMatcher.match(collectionUri)) {
            // SmartPlaylists and Playlists ids both become Playlist-typed identifiers, wrapped as
            // PlaylistId and UserPlaylistId respectively.
            15 -> {
                val playlistId = PlaylistId(MediaProvider.SmartPlaylists.getPlaylistId(collectionUri).toString())
                EntityItemIdentifier(playlistId, CollectionType.Playlist)
            }
            16 -> {
                val playlistId = UserPlaylistId(MediaProvider.Playlists.getPlaylistId(collectionUri).toString())
                EntityItemIdentifier(playlistId, CollectionType.Playlist)
            }
            // Albums and artists both carry their id as an Asin; only the CollectionType tells
            // them apart.
            5 -> {
                val albumId = Asin(MediaProvider.Albums.getAlbumId(collectionUri).toString())
                EntityItemIdentifier(albumId, CollectionType.Album)
            }
            9 -> {
                val albumId = Asin(MediaProvider.Artists.getArtistId(collectionUri).toString())
                EntityItemIdentifier(albumId, CollectionType.Artist)
            }
            28 -> {
                // A prime playlist URI that holds an ASIN becomes an Asin identifier. Otherwise
                // the URI is reread through Playlists.getPlaylistId and wrapped as a PlaylistId.
                val playlistAsin = MediaProvider.PrimePlaylists.getPlaylistAsin(collectionUri)
                if (MediaProvider.isAsin(playlistAsin)) {
                    EntityItemIdentifier(Asin(playlistAsin.toString()), CollectionType.Playlist)
                } else {
                    val legacyPlaylistId = PlaylistId(MediaProvider.Playlists.getPlaylistId(collectionUri).toString())
                    EntityItemIdentifier(legacyPlaylistId, CollectionType.Playlist)
                }
            }
            32 -> {
                val key = MediaProvider.Station.getKey(collectionUri)
                // A non-empty station key takes priority; an empty key falls back to the legacy
                // seed id from the same URI.
                if (key.isNotEmpty()) {
                    EntityItemIdentifier(StationKey(key), CollectionType.Station)
                } else {
                    EntityItemIdentifier(StationSeedId(MediaProvider.Station.getLegacySeedId(collectionUri)), CollectionType.Station)
                }
            }
            else -> null
        }
    }

    /**
     * For playlists, tracks sit under a child path: a URI ending in /7 becomes one ending in
     * /7/tracks. A track URI is returned unchanged, and other types give null.
     */
    fun getEntityItemTracksUri(uri: Uri, entityItem: EntityItemIdentifier): Uri? {
        return when (entityItem.type) {
            is CollectionType.Playlist -> {
                uri.buildUpon().appendEncodedPath("tracks").build()
            }
            is SingleType.Track -> {
                uri
            }
            else -> {
                null
            }
        }
    }
}
