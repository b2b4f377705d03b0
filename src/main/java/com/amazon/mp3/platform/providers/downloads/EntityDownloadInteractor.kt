/*
 * Contract for a per-entity-type download handler. It starts a download on a JobQueue, cancels
 * one, resolves a content Uri (null when there is none), and reports status for many identifiers
 * at once in a map keyed by identifier.
 */
package com.amazon.mp3.platform.providers.downloads

import android.net.Uri
import com.amazon.mp3.service.job.JobQueue
import com.amazon.music.platform.data.entity.EntityItemIdentifier
import com.amazon.music.platform.download.DownloadStatus

interface EntityDownloadInteractor {

    @Throws(Throwable::class)
    suspend fun download(entityItem: EntityItemIdentifier, jobQueue: JobQueue)

    /**
     * Not suspending, so it can be called outside a coroutine.
     */
    fun getContentUri(entityItemIdentifier: EntityItemIdentifier): Uri?

    @Throws(DownloadActionFailed::class)
    suspend fun getDownloadStatus(entityItemIdentifiers: List<EntityItemIdentifier>): Map<EntityItemIdentifier, DownloadStatus>

    @Throws(Throwable::class)
    suspend fun cancel(entityItemIdentifier: EntityItemIdentifier)
}
