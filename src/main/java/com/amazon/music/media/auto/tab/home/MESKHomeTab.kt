package com.amazon.music.media.auto.tab.home

import android.support.v4.media.MediaBrowserCompat

import androidx.media.MediaBrowserServiceCompat

import com.amazon.music.media.auto.AutoMediaBrowser
import com.amazon.music.media.auto.MediaItemNodeManager
import com.amazon.music.media.auto.provider.MESKMediaBrowserNodeProvider
import com.amazon.music.media.auto.provider.SubDeviceTypeProvider
import com.amazon.music.media.auto.provider.data.AutoTabItem
import com.amazon.music.media.auto.util.AutoLog

/**
 * The home tab built from the home skill's page, for the multi-level hierarchy.
 */
class MESKHomeTab(
    private val tabItem: AutoTabItem,
    private val nodeProvider: MESKMediaBrowserNodeProvider,
    private val nodeManager: MediaItemNodeManager,
    private val mediaBrowser: AutoMediaBrowser,
    private val browserService: MediaBrowserServiceCompat,
    private val subDeviceTypeProvider: SubDeviceTypeProvider
) {
    companion object {
        private val TAG = MESKHomeTab::class.java.simpleName
    }

    fun getMediaNodes(): List<MediaBrowserCompat.MediaItem> {
        val homeNode = nodeProvider.createMeskHomeTabNode(tabItem)
        val children = nodeManager.getChildren(homeNode.mediaItem.mediaId).filterNotNull()
        mediaBrowser.isHomePageReady = true
        AutoLog.debug(TAG, "getMediaNodes: ${children.size} home items for ${subDeviceTypeProvider.getLatestSubDeviceType()}")
        return children
    }

    /**
     * Answers a request that waited for the home page, then tells the browser the root and home
     * changed and starts any playback that waited for them.
     */
    fun notifyMediaBrowserUpdate() {
        mediaBrowser.sendHomePageResult(nodeManager.getChildren("BROWSER_ROOT").filterNotNull())
        browserService.notifyChildrenChanged("BROWSER_ROOT")
        browserService.notifyChildrenChanged(MediaItemNodeManager.FirstLayerDrawerId.HOME.name)
        mediaBrowser.playPendingPlayback()
    }
}
