/*
 * Exposes the podcast tab to the media browser service. It turns the converted tab item into a
 * node, returns that node's children from the node manager, and refreshes subscribers when the tab
 * changes.
 */
package com.amazon.music.media.auto.tab.podcast

import android.support.v4.media.MediaBrowserCompat

import androidx.media.MediaBrowserServiceCompat

import com.amazon.music.media.auto.AutoMediaBrowser
import com.amazon.music.media.auto.MediaItemNodeManager
import com.amazon.music.media.auto.provider.MESKMediaBrowserNodeProvider
import com.amazon.music.media.auto.provider.data.AutoTabItem
import com.amazon.music.media.auto.util.AutoLog

/**
 * The podcasts tab built from the podcast skill's page.
 */
class PodcastTab(
    private val tabItem: AutoTabItem,
    private val nodeProvider: MESKMediaBrowserNodeProvider,
    private val nodeManager: MediaItemNodeManager,
    private val mediaBrowser: AutoMediaBrowser,
    private val browserService: MediaBrowserServiceCompat
) {
    companion object {
        private val TAG = PodcastTab::class.java.simpleName
    }

    /**
     * The node is rebuilt from tabItem on every call, null children are left out, and
     * isPodcastPageReady becomes true once the children are in hand.
     */
    fun getMediaNodes(): List<MediaBrowserCompat.MediaItem> {
        val podcastNode = nodeProvider.createPodcastTabNode(tabItem)
        val children = nodeManager.getChildren(podcastNode.mediaItem.mediaId).filterNotNull()
        mediaBrowser.isPodcastPageReady = true
        AutoLog.debug(TAG, "getMediaNodes: ${children.size} podcast items")
        return children
    }

    /**
     * The root and the podcast drawer are refreshed before any pending playback is started.
     */
    fun notifyMediaBrowserUpdate() {
        browserService.notifyChildrenChanged("BROWSER_ROOT")
        browserService.notifyChildrenChanged(MediaItemNodeManager.FirstLayerDrawerId.PODCAST.name)
        mediaBrowser.playPendingPlayback()
    }
}
