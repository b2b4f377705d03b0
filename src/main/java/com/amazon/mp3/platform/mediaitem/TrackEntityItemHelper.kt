/*
 * Resolves entity ids of type "ASIN" or "OBJECT_ID" into track content URIs and MusicTrack
 * objects, optionally adding the track to the library. getContentUri answers synchronously, while
 * import turns either a background ASIN lookup or a direct URI build into a suspend call limited
 * to 15 seconds. importAndAddToLib first calls import, then, for addable tracks, queues an
 * AddPrimeTrackJob and waits up to another 15 seconds for its callback. Timeouts are logged and
 * yield null; other failures reach the caller as exceptions.
 */
package com.amazon.mp3.platform.mediaitem

import android.content.Context
import android.net.Uri
import android.os.Bundle

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.external.api.uri.QuerySongByAsin
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.library.job.AddPrimeTrackJob
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.platform.providers.Coroutines
import com.amazon.mp3.prime.TrackRequester
import com.amazon.mp3.service.job.JobQueue
import com.amazon.mp3.util.Log
import com.amazon.music.platform.data.entity.EntityId

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

/**
 * This class handles track related access from cirrus based EntityIds.
 */
class TrackEntityItemHelper(val context: Context): EntityContentImporter<MusicTrack> {

    /**
     * An ASIN first goes through a collection lookup, then through the library item factory, and
     * the track's own content URI is returned. A failure at either step gives null. An OBJECT_ID
     * maps straight to a "cirrus" track URI, and any other identifier type falls through the when
     * and returns null.
     */
    override fun getContentUri(entityId: EntityId): Uri? {
        val identifierType = entityId.identifierType
        val identifier = entityId.identifier
        var contentUri: Uri? = null
        when (identifierType) {
            "ASIN" -> {
                // The early return skips the factory lookup when no collection URI matches the
                // ASIN.
                contentUri = QuerySongByAsin(context).findCollectionUriByAsin(identifier) ?: return null
                val track = AmazonApplication.getLibraryItemFactory().getTrack(contentUri)
                contentUri = track?.contentUri
            }
            "OBJECT_ID" -> {
                contentUri = MediaProvider.Tracks.getContentUri("cirrus", identifier)
            }
        }
        return contentUri
    }

    /**
     * Dispatches on addToLibrary, so the plain import path never touches jobQueue.
     */
    override suspend fun import(entityId: EntityId, addToLibrary: Boolean, jobQueue: JobQueue): MusicTrack? {
        return if (addToLibrary) {
            importAndAddToLib(entityId, jobQueue)
        } else {
            import(entityId)
        }
    }

    suspend fun import(entityId: EntityId): MusicTrack? {
        return try {
            withTimeout(15000L) {
                // The ASIN lookup runs on a separate thread, so the 15 s timeout bounds the wait
                // for it. A result arriving after the timeout is ignored.
                suspendCancellableCoroutine<MusicTrack?> { continuation ->
                    val identifierType = entityId.identifierType
                    val identifier = entityId.identifier
                    val requester = TrackRequester(context)
                    when (identifierType) {
                        "ASIN" -> {
                            // getTrackFromAsin runs on its own thread, which keeps it off the
                            // calling coroutine. A throwable from it is forwarded through the
                            // continuation, so the caller sees the error instead of losing it on
                            // that thread.
                            Thread {
                                try {
                                    continuation.resume(requester.getTrackFromAsin(identifier))
                                } catch (t: Throwable) {
                                    continuation.resumeWithException(t)
                                }
                            }.start()
                        }
                        "OBJECT_ID" -> {
                            // Builds the track from the URI alone; nothing here checks that the
                            // track exists.
                            continuation.resume(MusicTrack(AmazonApplication.getLibraryItemFactory(), MediaProvider.Tracks.getContentUri("cirrus", identifier)))
                        }
                        else -> {
                            // Unsupported types fail at once. This Throwable is not a timeout, so
                            // the catch below does not stop it.
                            continuation.resumeWithException(Throwable("${identifierType} not suitable to fetch track"))
                        }
                    }
                }
            }
        } catch (e: TimeoutCancellationException) {
            // Only a timeout is turned into a logged stack trace and a null result.
            Log.error(Coroutines.TAG, e.stackTrace.joinToString("\n"))
            null
        }
    }

    suspend fun importAndAddToLib(entityId: EntityId, jobQueue: JobQueue): MusicTrack? {
        // A timeout inside import returns null, and here it becomes an exception, so this path
        // reports failure by throwing rather than by returning null.
        val track: MusicTrack = import(entityId) ?: throw Exception("Track import failed")

        // Tracks that can be added to the library are queued as an add job; others are returned as is
        return try {
            withTimeout(15000L) {
                suspendCancellableCoroutine<MusicTrack?> { continuation ->
                    if (track.isAddableToLibrary == true) {
                        // The raw identifier is passed to the job whatever its identifier type.
                        jobQueue.addJob(object : AddPrimeTrackJob(context, entityId.identifier) {
                            override fun onFinished(resultCode: Int, resultBundle: Bundle?) {
                                super.onFinished(resultCode, resultBundle)
                                // Only result code 1 resumes with the track. Every other code
                                // resumes with an exception.
                                if (1 == resultCode) {
                                    continuation.resume(track)
                                } else {
                                    continuation.resumeWithException(Throwable("Unable to add track to lib"))
                                }
                            }
                        })
                    } else {
                        continuation.resume(track)
                    }
                }
            }
        } catch (e: TimeoutCancellationException) {
            // If the job's callback has not fired within 15 seconds, the wait ends with null after
            // the timeout is logged.
            Log.error(Coroutines.TAG, e.stackTrace.joinToString("\n"))
            null
        }
    }

    companion object {
        private val TAG = TrackEntityItemHelper::class.java.simpleName
    }
}
