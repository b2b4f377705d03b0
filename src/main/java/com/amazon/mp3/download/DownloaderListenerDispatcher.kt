/*
 * Fans each download progress and status callback out to every registered DownloadListener, so
 * several parts of the app can observe one download source. Listeners can be added or removed from
 * any thread while a callback is being forwarded. The backing set is built from a
 * ConcurrentHashMap, whose iteration never throws ConcurrentModificationException. Status updates
 * are logged before forwarding, but progress updates are not.
 */
package com.amazon.mp3.download

import com.amazon.mp3.util.Log
import com.amazon.music.downloads.DownloadState
import com.amazon.music.downloads.Group
import com.amazon.music.downloads.Item
import com.amazon.music.downloads.notification.DownloadListener

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

internal class DownloaderListenerDispatcher(shouldNotifyAll: Boolean) : DownloadListener(shouldNotifyAll) {
    private val mTAG: String = DownloaderListenerDispatcher::class.java.simpleName
    /**
     * A listener already in the set is not added twice, so it still gets one call per event. A
     * listener added during a forward may or may not receive that event.
     */
    private var listeners: MutableSet<DownloadListener> = Collections.newSetFromMap(ConcurrentHashMap())

    /**
     * Group and item progress arrive through separate overloads, and each is forwarded unchanged.
     */
    override fun onProgressUpdate(requestId: String?, group: Group?, percentageDownloaded: Float) {
        listeners.forEach {
            it.onProgressUpdate(requestId, group, percentageDownloaded)
        }
    }

    override fun onProgressUpdate(requestId: String?, item: Item?, percentageDownloaded: Float) {
        listeners.forEach {
            it.onProgressUpdate(requestId, item, percentageDownloaded)
        }
    }

    override fun onStatusUpdate(downloadState: DownloadState?, requestId: String?, group: Group?) {
        Log.debug(mTAG, "Download status update for requestID " + requestId + ", downloadState " + downloadState + ", group " + group)
        listeners.forEach {
            it.onStatusUpdate(downloadState, requestId, group)
        }
    }

    override fun onStatusUpdate(downloadState: DownloadState?, requestId: String?, item: Item?) {
        Log.debug(mTAG, "Download status update for requestID " + requestId + ", downloadState " + downloadState + ", item " + item)
        listeners.forEach {
            it.onStatusUpdate(downloadState, requestId, item)
        }
    }

    fun registerListener(listener: DownloadListener) {
        Log.debug(mTAG, "Register listener called with $listener")
        listeners.add(listener)
    }

    fun unregisterListener(listener: DownloadListener) {
        Log.debug(mTAG, "UnRegister listener called with $listener")
        // Removing a listener that was never registered does nothing.
        listeners.remove(listener)
    }
}
