/*
 * Resolves and imports playlist entities by branching on the entity's identifierType. ASIN,
 * PLAYLIST_ID and USER_PLAYLIST_ID are handled, and anything else gives null or an error.
 * getContentUri only looks up items the library item factory already knows. import turns an
 * asynchronous GetPrimePlaylistJob callback into a suspending result bounded by a timeout.
 * USER_PLAYLIST_ID never goes through a job; both methods read it straight from the factory.
 */
package com.amazon.mp3.platform.mediaitem

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.library.item.AbstractItem
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.platform.providers.Coroutines
import com.amazon.mp3.playlist.db.PrimePlaylistDatabaseManager
import com.amazon.mp3.playlist.job.GetPrimePlaylistJob
import com.amazon.mp3.service.job.JobQueue
import com.amazon.mp3.util.Log
import com.amazon.music.platform.data.entity.EntityId
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

class PlaylistEntityItemHelper(val context: Context) : EntityContentImporter<AbstractItem> {

    companion object {
        private val TAG = PlaylistEntityItemHelper::class.java.simpleName
    }

    /**
     * Builds a MediaProvider content URI with the fixed "cirrus" argument and asks the library
     * item factory for the item. Returns that item's own contentUri, or null when the factory
     * finds nothing or the type is unknown.
     */
    override fun getContentUri(entityId: EntityId): Uri? {
        return when (entityId.identifierType) {
            "ASIN" -> {
                val uri = MediaProvider.PrimePlaylists.getContentUri("cirrus", entityId.identifier)
                AmazonApplication.getLibraryItemFactory().getPrimePlaylist(uri)?.contentUri
            }
            "PLAYLIST_ID" -> {
                val uri = MediaProvider.SharedUserPlaylists.getContentUri("cirrus", entityId.identifier)
                AmazonApplication.getLibraryItemFactory().getSharedUserPlaylist(uri)?.contentUri
            }
            "USER_PLAYLIST_ID" -> {
                // The identifier must parse as a Long; a non-numeric value makes toLong throw
                // NumberFormatException.
                val uri = MediaProvider.UdoPlaylists.getContentUri("cirrus", entityId.identifier.toLong())
                AmazonApplication.getLibraryItemFactory().getPlaylist(uri)?.contentUri
            }
            else -> {
                null
            }
        }
    }

    /**
     * Convenience overload that creates a new JobQueue from the context on every call.
     */
    suspend fun import(entityId: EntityId, addToLibrary: Boolean): AbstractItem? {
        return import(entityId, addToLibrary, JobQueue(context))
    }

    override suspend fun import(entityId: EntityId, addToLibrary: Boolean, jobQueue: JobQueue): AbstractItem? {
        return try {
            // Gives up after 15000 ms, and the TimeoutCancellationException is caught below and
            // turned into null. Errors passed to resumeWithException are not caught here, so they
            // are thrown out of import.
            withTimeout(15000L) {
                suspendCancellableCoroutine {
                    when (entityId.identifierType) {
                        "ASIN", "PLAYLIST_ID" -> {
                            val playlistId = entityId.identifier
                            // The flag after addToLibrary is true only for PLAYLIST_ID; otherwise
                            // ASIN and PLAYLIST_ID share this fetch path.
                            val job = object : GetPrimePlaylistJob(
                                PrimePlaylistDatabaseManager(context.applicationContext),
                                playlistId,
                                0,
                                addToLibrary,
                                entityId.identifierType == "PLAYLIST_ID",
                                false,
                            ) {
                                // Runs when the queued job ends. Base handling runs first; then
                                // only result code 1 with a non-null playlist resumes with a
                                // value, and every other outcome resumes with an exception.
                                override fun onFinished(resultCode: Int, resultBundle: Bundle?) {
                                    super.onFinished(resultCode, resultBundle)
                                    if (1 == resultCode) {
                                        val primePlaylist = playlist
                                        if (primePlaylist != null) {
                                            it.resume(primePlaylist)
                                        } else {
                                            it.resumeWithException(Throwable("No playlist found"))
                                        }
                                    } else {
                                        it.resumeWithException(Throwable("Unable to fetch playlist"))
                                    }
                                }
                            }
                            // The coroutine stays suspended until onFinished fires or the timeout
                            // cancels it.
                            jobQueue.addJob(job)
                        }
                        "USER_PLAYLIST_ID" -> {
                            // Same lookup as getContentUri, but resolves with the item itself,
                            // resuming immediately without a job.
                            val uri = MediaProvider.UdoPlaylists.getContentUri("cirrus", entityId.identifier.toLong())
                            val item = AmazonApplication.getLibraryItemFactory().getPlaylist(uri)
                            if (item != null) {
                                it.resume(item)
                            } else {
                                it.resumeWithException(Throwable("No UserPlaylist found with ${entityId.identifier}"))
                            }
                        }
                        else -> {
                            it.resumeWithException(Throwable("Playlist type not supported"))
                        }
                    }
                }
            }
        } catch (e: TimeoutCancellationException) {
            // A timeout logs the joined stack frames and yields null, the same as a not-found
            // lookup in getContentUri.
            Log.error(Coroutines.TAG, e.stackTrace.joinToString("\n"))
            null
        }
    }
}
