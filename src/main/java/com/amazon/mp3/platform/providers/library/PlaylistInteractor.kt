/*
 * Adds, checks and removes playlists in the user's library, and runs each of the three library
 * operations on Coroutines.ioContext. isInLibrary and removeFromLibrary branch on the identifier
 * type. "USER_PLAYLIST_ID" playlists are read or deleted through the media provider's UdoPlaylists
 * content URIs, while "ASIN" and "PLAYLIST_ID" playlists go through
 * PlaylistEntityItemHelper.import or PrimePlaylistDatabaseManager. Any other type is logged and
 * reports false.
 */
package com.amazon.mp3.platform.providers.library

import android.content.Context
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.platform.mediaitem.PlaylistEntityItemHelper
import com.amazon.mp3.platform.providers.Coroutines
import com.amazon.mp3.playlist.db.PrimePlaylistDatabaseManager
import com.amazon.mp3.service.job.JobQueue
import com.amazon.mp3.util.Log
import com.amazon.music.platform.data.entity.EntityItemCollection
import com.amazon.music.platform.data.entity.EntityItemIdentifier
import com.amazon.music.platform.data.entity.EntityItemSingle
import kotlinx.coroutines.withContext

/**
 * jobQueue and the database manager default to new instances built here when the caller does not
 * pass them in.
 */
class PlaylistInteractor constructor(
        context: Context,
        jobQueue: JobQueue = JobQueue(context),
        private val primePlaylistDatabaseManager: PrimePlaylistDatabaseManager = PrimePlaylistDatabaseManager()
) : BaseInteractor<EntityItemCollection>(context, jobQueue) {
    companion object {
        private val TAG = PlaylistInteractor::class.java.getSimpleName()
    }

    override suspend fun addToLibrary(identifier: EntityItemIdentifier) = withContext(Coroutines.ioContext) {
        val helper = PlaylistEntityItemHelper(context)
        // Success means import returned a playlist and failure means null. Unlike isInLibrary,
        // this passes true as the second argument and does not branch on identifier type.
        helper.import(identifier.id, true, jobQueue) != null
    }

    override suspend fun isInLibrary(identifier: EntityItemIdentifier): Boolean = withContext(Coroutines.ioContext) {
        when (identifier.id.identifierType) {
            "USER_PLAYLIST_ID" -> {
                val playlist = getUdoPlaylist(identifier)
                // A user playlist counts as in the library only if at least one track row was
                // read, so an empty playlist or a null cursor gives false.
                !playlist.items.isNullOrEmpty()
            }
            "ASIN", "PLAYLIST_ID" -> {
                val helper = PlaylistEntityItemHelper(context)
                val playlist = helper.import(identifier.id, false, jobQueue)
                // A null import result gives false; otherwise the returned playlist's own
                // isInLibrary flag decides.
                playlist != null && playlist.isInLibrary
            }
            else -> {
                Log.error(TAG, "isInLibrary: unsupported type " + identifier.id.identifierType)
                false
            }
        }
    }

    override suspend fun removeFromLibrary(identifier: EntityItemIdentifier) = withContext(Coroutines.ioContext) {
        when (identifier.id.identifierType) {
            "USER_PLAYLIST_ID" -> {
                // The identifier must parse as a Long, or toLong throws a NumberFormatException.
                // The branch returns true however many rows the delete removed.
                context.contentResolver.delete(
                        MediaProvider.UdoPlaylists.getContentUri("cirrus-local", identifier.id.identifier.toLong()),
                        null,
                        null)
                true
            }
            "ASIN", "PLAYLIST_ID" -> {
                // The playlist is looked up by its identifier with 0 as the second argument, and
                // its numeric id is then deleted. The branch returns true without checking the
                // delete.
                val playlist = primePlaylistDatabaseManager.getPlaylist(identifier.id.identifier, 0)
                primePlaylistDatabaseManager.delete(playlist.id.toLong())
                true
            }
            else -> {
                Log.error(TAG, "removeFromLibrary: unsupported type " + identifier.id.identifierType)
                false
            }
        }
    }

    // Reads the tracks of a user playlist from the local media provider.
    private fun getUdoPlaylist(identifier: EntityItemIdentifier): EntityItemCollection {
        val tracks = ArrayList<EntityItemSingle>()
        // A null cursor leaves tracks empty, and use closes the cursor even if reading a row
        // throws.
        context.contentResolver.query(
                MediaProvider.UdoPlaylists.Tracks.
                getContentUri("cirrus-local", identifier.id.identifier.toLong()),
                AmazonApplication.getLibraryItemFactory().getTrackProjection(),
                null,
                null,
                null
        )?.use {
            while (it.moveToNext()) {
                // Rows the factory cannot turn into a track are skipped rather than ending the
                // read.
                val track = AmazonApplication.getLibraryItemFactory().getTrack(it) ?: continue
                tracks.add(BaseInteractor.toEntityItemSingle(track))
            }
        }
        return UdoPlaylistCollection(tracks, identifier)
    }
}
