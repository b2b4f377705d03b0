/*
 * Adds, checks and removes albums in the local music library by ASIN, running each operation on
 * the IO context. Adding awaits a shared requester, fetches the album's tracks and queues one
 * prime-track job whose completion resumes the waiting coroutine. Successful adds and removals
 * notify library listeners through the base class.
 */
package com.amazon.mp3.platform.providers.library

import android.content.Context
import android.os.Bundle
import com.amazon.mp3.external.api.uri.QueryAlbumByAsin
import com.amazon.mp3.library.job.AddPrimeTrackJob
import com.amazon.mp3.platform.providers.Coroutines
import com.amazon.mp3.prime.cta.CtaAlbumRequester
import com.amazon.mp3.service.job.JobQueue
import com.amazon.mp3.util.Log
import com.amazon.music.platform.data.entity.EntityItemCollection
import com.amazon.music.platform.data.entity.EntityItemIdentifier
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

/**
 * Interactor for handling album library actions
 */
class AlbumInteractor(
    context: Context,
    jobQueue: JobQueue = JobQueue(context),
) : BaseInteractor<EntityItemCollection>(context, jobQueue) {

    /**
     * The requester is built once, on first access, in GlobalScope, so every later add awaits the
     * same instance.
     */
    private val albumRequester: Deferred<CtaAlbumRequester> by lazy {
        GlobalScope.async { CtaAlbumRequester(context, false) }
    }

    override suspend fun addToLibrary(identifier: EntityItemIdentifier): Boolean {
        return withContext(Coroutines.ioContext) {
            val isAdded = addAlbumToLibrary(identifier.id.identifier)
            // Listeners are notified only when the job's result code is 1, since getJobResult maps
            // only that code to true.
            if (isAdded) {
                notifyLibraryChanged()
            }
            return@withContext isAdded
        }
    }

    override suspend fun isInLibrary(identifier: EntityItemIdentifier): Boolean {
        return withContext(Coroutines.ioContext) {
            // An album counts as in the library whenever a collection URI exists for its ASIN.
            QueryAlbumByAsin(context).findCollectionUriByAsin(identifier.id.identifier) != null
        }
    }

    override suspend fun removeFromLibrary(identifier: EntityItemIdentifier): Boolean {
        return withContext(Coroutines.ioContext) {
            val albumUri = QueryAlbumByAsin(context)
                .findCollectionUriByAsin(identifier.id.identifier)
                ?: return@withContext false

            // The delete count is ignored, so true is returned whenever a matching collection URI
            // was found.
            context.contentResolver.delete(albumUri, null, null)
            notifyLibraryChanged()
            return@withContext true
        }
    }

    /**
     * Adds the requested album to library; gives false if the job does not finish within 15 seconds
     */
    private suspend fun addAlbumToLibrary(albumAsin: String): Boolean {
        val req = albumRequester.await()
        return try {
            // If the job has not finished within 15 seconds, the suspension is cancelled and the
            // catch below returns false.
            withTimeout(15000L) {
                suspendCancellableCoroutine<Boolean> { continuation ->
                    val asinList = req.requestTracksForAsin(albumAsin)
                        .filterNotNull().filter {
                            // Tracks whose ownership status is null are dropped too, because null
                            // == false evaluates to false.
                            !it.asin.isNullOrBlank() && it.ownershipStatus?.isInLibrary == false
                        }.map { it.asin }
                    jobQueue.addJob(object : AddPrimeTrackJob(context, asinList) {
                        override fun onFinished(resultCode: Int, resultData: Bundle?) {
                            super.onFinished(resultCode, resultData)
                            // Resumes with true for result code 1 and false for any other code.
                            continuation.resumeWith(getJobResult(resultCode))
                        }
                    })
                }
            }
        } catch (timeout: TimeoutCancellationException) {
            Log.error(Coroutines.TAG, timeout.stackTrace.joinToString(separator = "\n"))
            false
        }
    }
}
