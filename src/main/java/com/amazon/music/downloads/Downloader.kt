package com.amazon.music.downloads

/**
 * Runs the downloads of [DownloadableItem]s, each under the request id it was started with, and
 * tells registered [DownloadEventListener]s of their events.
 */
interface Downloader {

    fun download(requestId: String, downloadableItem: DownloadableItem)

    fun cancel(requestId: String)

    fun cancel(requestIds: Collection<String>)

    fun pause(requestId: String)

    fun pause(ids: Collection<String>)

    fun resume(requestId: String)

    /**
     * True while the download of the request id runs (from download until it completes or is
     * canceled).
     */
    operator fun contains(requestId: String): Boolean

    fun registerDownloadEventListener(listener: DownloadEventListener)

    fun unregisterDownloadEventListener(listener: DownloadEventListener)
}
