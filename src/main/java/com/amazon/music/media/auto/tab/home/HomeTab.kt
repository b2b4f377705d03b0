/*
 * getMediaNodes builds the home node from the widget map, reads its children back from the node
 * manager under that node's media id, and marks the home page ready. notifyMediaBrowserUpdate
 * follows once those nodes exist: it answers a waiting home request with the root's children,
 * signals that the root and the home drawer changed, and releases pending playback.
 */
package com.amazon.music.media.auto.tab.home

import android.support.v4.media.MediaBrowserCompat

import androidx.media.MediaBrowserServiceCompat

import com.amazon.music.media.auto.AutoMediaBrowser
import com.amazon.music.media.auto.MediaItemNodeManager
import com.amazon.music.media.auto.provider.AutoMediaItem
import com.amazon.music.media.auto.provider.MediaBrowserNodeProvider
import com.amazon.music.media.auto.tab.home.brush.BrushPageConverter
import com.amazon.music.media.auto.util.AutoLog
import com.amazon.music.media.auto.util.CredentialStorage

/**
 * The home tab built from the Brush home page (widget title to its items), for the multi-level
 * hierarchy. The converter and credentials are those the page was loaded with.
 */
class HomeTab(
    private val widgetsMap: Map<String, List<AutoMediaItem>>,
    private val nodeProvider: MediaBrowserNodeProvider,
    private val nodeManager: MediaItemNodeManager,
    private val mediaBrowser: AutoMediaBrowser,
    private val browserService: MediaBrowserServiceCompat,
    private val brushConverter: BrushPageConverter,
    private val credentials: CredentialStorage.Credentials
) {
    companion object {
        private val TAG = HomeTab::class.java.simpleName
    }

    fun getMediaNodes(): List<MediaBrowserCompat.MediaItem> {
        @Suppress("DEPRECATION")
        val homeNode = nodeProvider.createHomeTabNode(widgetsMap)
        // Null children are dropped, so an empty list is returned when the node manager holds
        // nothing for the home node.
        val children = nodeManager.getChildren(homeNode.mediaItem.mediaId).filterNotNull()
        // The flag is set only after the home children have been read back.
        mediaBrowser.isHomePageReady = true
        AutoLog.debug(TAG, "getMediaNodes: ${children.size} home items")
        return children
    }

    fun notifyMediaBrowserUpdate() {
        mediaBrowser.sendHomePageResult(nodeManager.getChildren("BROWSER_ROOT").filterNotNull())
        browserService.notifyChildrenChanged("BROWSER_ROOT")
        browserService.notifyChildrenChanged(MediaItemNodeManager.FirstLayerDrawerId.HOME.name)
        // This runs last, so a pending media id is looked up in the hierarchy that the root and
        // home now hold.
        mediaBrowser.playPendingPlayback()
    }
}
