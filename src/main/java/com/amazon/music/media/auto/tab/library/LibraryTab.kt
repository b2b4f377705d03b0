/*
 * Exposes the library tab to the media browser service. It builds the library node from the widget
 * map, reads that node's children back from the node manager, and tells subscribed clients when
 * the tab changes.
 */
package com.amazon.music.media.auto.tab.library

import Touch.SyncInterface.v1_0.WidgetContext

import android.support.v4.media.MediaBrowserCompat

import androidx.media.MediaBrowserServiceCompat

import com.amazon.music.media.auto.AutoMediaBrowser
import com.amazon.music.media.auto.MediaItemNodeManager
import com.amazon.music.media.auto.provider.AutoMediaItem
import com.amazon.music.media.auto.provider.MediaBrowserNodeProvider
import com.amazon.music.media.auto.util.AutoLog

/**
 * The library tab built from the library skill's widgets, for the multi-level hierarchy.
 */
class LibraryTab(
    private val widgetsMap: Map<WidgetContext, List<AutoMediaItem>>,
    private val nodeProvider: MediaBrowserNodeProvider,
    private val nodeManager: MediaItemNodeManager,
    private val browserService: MediaBrowserServiceCompat,
    private val mediaBrowser: AutoMediaBrowser
) {
    companion object {
        private val TAG = LibraryTab::class.java.simpleName
    }

    /**
     * The node is rebuilt from widgetsMap on every call; null children are dropped, and the ready
     * flag is set only after the children have been read.
     */
    fun getMediaNodes(): List<MediaBrowserCompat.MediaItem> {
        val libraryNode = nodeProvider.createLibraryTabNode(widgetsMap)
        val children = nodeManager.getChildren(libraryNode.mediaItem.mediaId).filterNotNull()
        mediaBrowser.isLibraryPageReady = true
        AutoLog.debug(TAG, "getMediaNodes: ${children.size} library items")
        return children
    }

    /**
     * The root is refreshed along with the library drawer, and any pending playback starts only
     * after both notifications have been sent.
     */
    fun notifyMediaBrowserUpdate() {
        browserService.notifyChildrenChanged("BROWSER_ROOT")
        browserService.notifyChildrenChanged(MediaItemNodeManager.FirstLayerDrawerId.LIBRARY.name)
        mediaBrowser.playPendingPlayback()
    }
}
