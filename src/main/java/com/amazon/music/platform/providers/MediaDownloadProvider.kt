package com.amazon.music.platform.providers

import com.amazon.mp3.platform.providers.downloads.DownloadEntityNotSupported
import com.amazon.music.platform.data.entity.EntityItemIdentifier
import com.amazon.music.platform.download.DownloadStatus
import com.amazon.music.platform.download.DownloadStatusListener

/**
 * Status is fetched in one batch, returned as a map keyed by EntityItemIdentifier. download and
 * cancel may throw any Throwable. Per-item listening needs a listener added first, since both
 * entity methods take the listenerId it was added with; they throw DownloadEntityNotSupported for
 * unsupported items.
 */
public interface MediaDownloadProvider : InterfaceProvider {
    /**
     * Get download status for specific EntityItems
     */
    public suspend fun getDownloadStatus(entityItemIdentifier: List<EntityItemIdentifier>): Map<EntityItemIdentifier, DownloadStatus>

    /**
     * Download specific EntityItem
     */
    @Throws(Throwable::class)
    public suspend fun download(entityItem: EntityItemIdentifier)

    /**
     * Cancel download of specific EntityItem
     */
    @Throws(Throwable::class)
    public suspend fun cancel(entityItemIdentifier: EntityItemIdentifier)

    /**
     * Adds a download status listener for state change events for download
     */
    public fun addDownloadEventListener(listener: DownloadStatusListener)

    /**
     * Removes the download status listener for state change events for download
     */
    public fun removeDownloadEventListener(listener: DownloadStatusListener)

    /**
     * Begin listening to state changes for provided [entityItemIdentifier] for a listener
     * added with [listenerId].
     */
    @Throws(DownloadEntityNotSupported::class)
    public fun addEntityItemToListener(entityItemIdentifier: EntityItemIdentifier, listenerId: String): Boolean

    /**
     * Stop listening to state changes for provided [entityItemIdentifier] for a listener
     * added with [listenerId].
     */
    @Throws(DownloadEntityNotSupported::class)
    public fun removeEntityItemFromListener(entityItemIdentifier: EntityItemIdentifier, listenerId: String): Boolean
}
