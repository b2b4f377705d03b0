/*
 * Implements MediaDownloadProvider by sending each request to the interactor that
 * DownloadInteractorFactory returns for the entity's type. Download and cancel go straight to that
 * interactor, and status lookups are grouped by type so each interactor is asked once per call.
 * Event listeners live in one MediaDownloadEventsObserver per provider, and per-entity listening
 * first turns the entity into a content URI that the observer tracks.
 */
package com.amazon.mp3.platform.providers

import android.content.Context

import com.amazon.mp3.platform.providers.downloads.DownloadEntityNotSupported
import com.amazon.mp3.platform.providers.downloads.DownloadInteractorFactory
import com.amazon.mp3.platform.providers.downloads.MediaDownloadEventsObserver
import com.amazon.mp3.service.job.JobQueue
import com.amazon.music.platform.data.entity.EntityItemIdentifier
import com.amazon.music.platform.data.entity.EntityItemType
import com.amazon.music.platform.download.DownloadStatus
import com.amazon.music.platform.download.DownloadStatusListener
import com.amazon.music.platform.providers.MediaDownloadProvider

import java.util.ArrayList

class MediaDownloadProviderImpl(private val context: Context) : MediaDownloadProvider {
    /**
     * Created with the provider and held for its lifetime, so every listener added through this
     * instance shares one observer.
     */
    private val mediaDownloadEventsObserver = MediaDownloadEventsObserver(context);

    override suspend fun download(entityItem: EntityItemIdentifier) {
        // Each download call builds a new JobQueue for the interactor.
        DownloadInteractorFactory.getDownloadInteractor(context, entityItem.type)
            .download(entityItem, JobQueue(context))
    }

    override suspend fun cancel(entityItem: EntityItemIdentifier) {
        DownloadInteractorFactory.getDownloadInteractor(context, entityItem.type)
            .cancel(entityItem)
    }

    override suspend fun getDownloadStatus(entityItemIdentifiers: List<EntityItemIdentifier>): Map<EntityItemIdentifier, DownloadStatus> {
        val statusMap = mutableMapOf<EntityItemIdentifier, DownloadStatus>()
        // Three identifiers of two types produce two lists, each in input order, so the factory
        // and getDownloadStatus run twice; an empty input runs nothing and returns an empty map.
        val entitiesByType = mutableMapOf<EntityItemType, ArrayList<EntityItemIdentifier>>()

        for (entity in entityItemIdentifiers) {
            entitiesByType.getOrPut(entity.type) { arrayListOf() }.add(entity)
        }

        for ((type, entities) in entitiesByType) {
            val statusMapByType = DownloadInteractorFactory.getDownloadInteractor(context, type)
                .getDownloadStatus(entities)

            // Merges each type's results; if one identifier came back from two types, the later
            // type's status wins.
            statusMap.putAll(statusMapByType)
        }

        return statusMap
    }

    override fun addDownloadEventListener(listener: DownloadStatusListener) {
        mediaDownloadEventsObserver.addDownloadEventListener(listener)
    }

    override fun removeDownloadEventListener(listener: DownloadStatusListener) {
        mediaDownloadEventsObserver.removeDownloadEventListener(listener)
    }

    /**
     * DownloadInteractorFactory picks the interactor by type; the annotation declares
     * DownloadEntityNotSupported for Java callers.
     */
    @Throws(DownloadEntityNotSupported::class)
    override fun addEntityItemToListener(
        entityItemIdentifier: EntityItemIdentifier,
        listenerId: String
    ): Boolean {
        val contentUri = DownloadInteractorFactory.getDownloadInteractor(context, entityItemIdentifier.type)
            .getContentUri(entityItemIdentifier)

        // An entity with no content URI is reported as not added and the observer is not touched.
        return when (contentUri) {
            null -> false
            else -> mediaDownloadEventsObserver.addEntityItemToListener(contentUri, listenerId)
        }
    }

    @Throws(DownloadEntityNotSupported::class)
    override fun removeEntityItemFromListener(
        entityItemIdentifier: EntityItemIdentifier,
        listenerId: String
    ): Boolean {
        val contentUri = DownloadInteractorFactory.getDownloadInteractor(context, entityItemIdentifier.type)
            .getContentUri(entityItemIdentifier)

        // Mirrors addEntityItemToListener: no URI returns false, otherwise the observer's own
        // result is returned.
        return when (contentUri) {
            null -> false
            else -> mediaDownloadEventsObserver.removeEntityItemFromListener(contentUri, listenerId)
        }
    }
}
