/*
 * Contract: look up an entity's content URI, or import the entity through a job queue.
 */
package com.amazon.mp3.platform.mediaitem

import android.net.Uri
import com.amazon.mp3.service.job.JobQueue
import com.amazon.music.platform.data.entity.EntityId

interface EntityContentImporter<T> {
    fun getContentUri(entityId: EntityId): Uri?

    suspend fun import(entityId: EntityId, addToLibrary: Boolean, jobQueue: JobQueue): T?
}
