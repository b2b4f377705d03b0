/*
 * Adds, checks and removes single tracks in the user's library by turning callback-based queued
 * jobs into suspending calls. addToLibrary and removeFromLibrary switch to the IO context, do the
 * work, and call notifyLibraryChanged only when it succeeds. Adding, and removing by ASIN, put a
 * job on jobQueue and suspend until its onFinished callback resumes the coroutine; after 15
 * seconds the wait is abandoned and the result is false. Removing by OBJECT_ID deletes rows
 * directly through DeleteUtil.
 */
package com.amazon.mp3.platform.providers.library

import android.content.Context
import android.os.Bundle

import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.library.job.AddPrimeTrackJob
import com.amazon.mp3.library.job.DeletePrimeTrackJob
import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabase
import com.amazon.mp3.library.provider.source.local.DeleteUtil
import com.amazon.mp3.platform.mediaitem.TrackEntityItemHelper
import com.amazon.mp3.platform.providers.Coroutines
import com.amazon.mp3.service.job.JobQueue
import com.amazon.mp3.util.Log
import com.amazon.music.platform.data.entity.EntityItemIdentifier
import com.amazon.music.platform.data.entity.EntityItemSingle

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

class TrackInteractor(
    context: Context,
    jobQueue: JobQueue = JobQueue(context),
    private val trackEntityItemHelper: TrackEntityItemHelper = TrackEntityItemHelper(context)
): BaseInteractor<EntityItemSingle>(context, jobQueue) {

    override suspend fun addToLibrary(identifier: EntityItemIdentifier): Boolean = withContext(Coroutines.ioContext) {
        val isSuccessful = addToLibraryCoroutine(identifier)
        if (isSuccessful) notifyLibraryChanged()
        isSuccessful
    }

    override suspend fun isInLibrary(identifier: EntityItemIdentifier): Boolean {
        return try {
            // A null import result, a track that is not in the library and any thrown exception
            // all give false.
            trackEntityItemHelper.import(identifier.id)?.isInLibrary() == true
        } catch (e: Exception) {
            com.amazon.mp3.util.Log.info(TAG, "item with id=${identifier.id} doesn't exist")
            false
        }
    }

    override suspend fun removeFromLibrary(identifier: EntityItemIdentifier): Boolean = withContext(Coroutines.ioContext) {
        val id = identifier.id.identifier
        // The identifier type picks the removal path. An ASIN goes through a queued prime-track
        // delete job. An OBJECT_ID deletes by luid from the cirrus source, and success means at
        // least one row was removed. Any other type fails straight away.
        val isSuccessful = when (identifier.id.identifierType) {
            "ASIN" -> {
                deletePrimeTrackCoroutine(id)
            }
            "OBJECT_ID" -> {
                DeleteUtil.deleteTracksByLuids("cirrus", listOf(id)) > 0
            }
            else -> {
                false
            }
        }
        if (isSuccessful) {
            notifyLibraryChanged()
        } else {
            val exceptionMessage = "Can't remove from library: $id"
            // The Exception is built only to carry the message into the log; it is never thrown.
            Log.error(TAG, "removeFromLibrary failed", Exception(exceptionMessage))
        }
        isSuccessful
    }

    private suspend fun addToLibraryCoroutine(identifier: EntityItemIdentifier): Boolean {
        val timeout: Long = TimeUnit.SECONDS.toMillis(15)
        return try {
            withTimeout(timeout) {
                // The value passed to resumeWith in onFinished becomes this function's result, so
                // the coroutine waits until the job reports back.
                suspendCancellableCoroutine { cancellableContinuation ->
                    val job = object : AddPrimeTrackJob(context, identifier.id.identifier) {
                        override fun onFinished(jobResult: Int, result: Bundle?) {
                            super.onFinished(jobResult, result)
                            cancellableContinuation.resumeWith(getJobResult(jobResult))
                        }
                    }
                    jobQueue.addJob(job)
                }
            }
        } catch (e: TimeoutCancellationException) {
            Log.error(Coroutines.TAG, e.stackTrace.joinToString("\n"))
            false
        }
    }

    /**
     * Unlike removeFromLibrary, this does not call notifyLibraryChanged. Callers that use it
     * directly must refresh the library themselves.
     */
    internal suspend fun deletePrimeTrackCoroutine(asin: String): Boolean {
        val timeout: Long = TimeUnit.SECONDS.toMillis(15)
        return try {
            withTimeout(timeout) {
                suspendCancellableCoroutine { cancellableContinuation ->
                    val successMessage = context.getString(R.string.song_removed_content_description)
                    val failMessage = context.getString(R.string.removal_fail_content_description)
                    val cirrusOpenHelper = CirrusDatabase.getWritableDatabase(context)
                    val job = object : DeletePrimeTrackJob(cirrusOpenHelper, asin) {
                        override fun onFinished(jobResult: Int, result: Bundle) {
                            super.onFinished(jobResult, result)
                            announceDeleteJobFinished(jobResult, successMessage, failMessage)
                            cancellableContinuation.resumeWith(getJobResult(jobResult))
                        }
                    }
                    jobQueue.addJob(job)
                }
            }
        } catch (e: TimeoutCancellationException) {
            Log.error(Coroutines.TAG, e.stackTrace.joinToString("\n"))
            false
        }
    }

    companion object {
        /**
         * Used for logging in isInLibrary and removeFromLibrary; timeout logs use Coroutines.TAG
         * instead.
         */
        internal val TAG: String = TrackInteractor::class.java.simpleName
    }
}
