/*
 * Fans out the playback layer's download callbacks to listeners registered per title id, matching
 * each download by its asin. Each callback looks up the set for that asin, ignores downloads with
 * no registrations, and calls every listener in a copy of the set. Batch availability changes are
 * split into one call per download.
 */
package com.amazon.video.sdk.download

import com.amazon.avod.threading.WeakReferenceSet
import com.amazon.avod.userdownload.PlaybackDownload
import com.amazon.avod.userdownload.PlaybackDownloadChangeListener
import com.google.common.collect.ImmutableSet

import java.util.HashMap
import java.util.HashSet

class PlaybackDownloadCentralChangeListener : PlaybackDownloadChangeListener {

    /**
     * This class only adds to the map; no entries or listeners are removed here.
     */
    private val changeListenerMap = HashMap<String, MutableSet<PlaybackDownloadChangeListener>>()

    fun registerListener(titleId: String, downloadChangeListener: PlaybackDownloadChangeListener) {
        // The first registration for a title id creates its set with WeakReferenceSet.build();
        // later ones add to that set.
        if (changeListenerMap.containsKey(titleId)) {
            changeListenerMap[titleId]?.add(downloadChangeListener)
        } else {
            changeListenerMap[titleId] = WeakReferenceSet.build()
            changeListenerMap[titleId]?.add(downloadChangeListener)
        }
    }

    /**
     * Listeners never receive the batch itself, only one onDownloadAvailabilityChanged call per
     * download in it.
     */
    override fun onDownloadsAvailabilityChanged(downloads: ImmutableSet<PlaybackDownload>) {
        downloads.forEach {
            onDownloadAvailabilityChanged(it)
        }
    }

    override fun onDownloadAvailabilityChanged(download: PlaybackDownload) {
        // Downloads whose asin has no registered listeners are ignored.
        val list = changeListenerMap[download.asin] ?: return
        // Iterating a HashSet copy means a listener registering for the same title during the
        // callback does not change the set being walked; the copy also gives no fixed notification
        // order.
        HashSet(list).forEach {
            it.onDownloadAvailabilityChanged(download)
        }
    }

    override fun onDownloadStateChanged(download: PlaybackDownload) {
        val list = changeListenerMap[download.asin] ?: return
        HashSet(list).forEach {
            it.onDownloadStateChanged(download)
        }
    }

    override fun onDownloadProgressChanged(download: PlaybackDownload) {
        val list = changeListenerMap[download.asin] ?: return
        HashSet(list).forEach {
            it.onDownloadProgressChanged(download)
        }
    }
}
