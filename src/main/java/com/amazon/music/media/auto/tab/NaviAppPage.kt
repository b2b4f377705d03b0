/*
 * Holds the widgets (media items grouped under a title key) shown on the home page of the
 * navigation app and turns them into browser children. Home and library widgets arrive through
 * their own setters, each of which raises an atomic flag. setMixedWidgetsMap merges them into the
 * mixed map. getMediaNodes builds a fresh widget node from that mixed map and returns its
 * children, so it shows whatever the last merge copied. notifyMediaBrowserUpdate asks the service
 * to reload the root and home nodes. clear empties all three maps and lowers both flags.
 */
package com.amazon.music.media.auto.tab

import Touch.SyncInterface.v1_0.WidgetContext

import android.content.Context
import android.support.v4.media.MediaBrowserCompat

import androidx.media.MediaBrowserServiceCompat

import com.amazon.music.media.auto.AutoMediaBrowser
import com.amazon.music.media.auto.MediaItemNode
import com.amazon.music.media.auto.MediaItemNodeManager
import com.amazon.music.media.auto.R
import com.amazon.music.media.auto.provider.AutoMediaItem
import com.amazon.music.media.auto.provider.MediaBrowserNodeProvider
import com.amazon.music.media.auto.util.AutoLog

import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean

class NaviAppPage(
    private val nodeProvider: MediaBrowserNodeProvider,
    private val nodeManager: MediaItemNodeManager,
    private val mediaBrowser: AutoMediaBrowser,
    private val browserService: MediaBrowserServiceCompat,
    private val context: Context
) {

    companion object {
        private val TAG = NaviAppPage::class.java.simpleName
    }

    /**
     * Replaced on every getMediaNodes call and only read there, so it always refers to the node
     * built from the latest mixed map.
     */
    private lateinit var parent: MediaItemNode
    /**
     * Each map is keyed by widget title and wrapped so each single get, put or clear call is
     * synchronized.
     */
    private val libraryWidgetsMap: MutableMap<String, List<AutoMediaItem>> = Collections.synchronizedMap(mutableMapOf())
    private val homeWidgetsMap: MutableMap<String, List<AutoMediaItem>> = Collections.synchronizedMap(mutableMapOf())
    private val mixedWidgetsMap: MutableMap<String, List<AutoMediaItem>> = Collections.synchronizedMap(mutableMapOf())
    /**
     * Turned true when the matching setter runs, even if that call stored nothing, and turned
     * false only by clear.
     */
    val isHomeWidgetsMapSet = AtomicBoolean(false)
    val isLibraryWidgetsMapSet = AtomicBoolean(false)

    fun getMediaNodes(): List<MediaBrowserCompat.MediaItem> {

        //Create a new parent node and return the children for the same
        parent = nodeProvider.createWidgetNode(mixedWidgetsMap)
        // Children are looked up by the new parent's media id, and null entries are dropped before
        // the list is returned.
        val childrenList = nodeManager.getChildren(parent.mediaItem.mediaId).filterNotNull()
        
        mediaBrowser.isHomePageReady = true
        AutoLog.debug(TAG, "getMediaNodes: Sending childrenList of size ${childrenList.size}")

        return childrenList

    }

    fun notifyMediaBrowserUpdate() {
        AutoLog.debug(TAG, "notifyMediaBrowserUpdate for navi app page: Called notify children for root and home node & playing any pending playback")
        browserService.notifyChildrenChanged("BROWSER_ROOT")
        browserService.notifyChildrenChanged(MediaItemNodeManager.FirstLayerDrawerId.HOME.name)
        mediaBrowser.playPendingPlayback()
    }

    fun setHomeWidgetsMap(widgetsMap: Map<String, List<AutoMediaItem>>) {
        // Only the first non-empty map is kept, and later calls change nothing until clear runs.
        // If the first call passes an empty map, a later call can still fill it.
        if(homeWidgetsMap.isEmpty()) {
            homeWidgetsMap.putAll(widgetsMap)
            AutoLog.debug(TAG, "setHomeWidgetsMap with ${homeWidgetsMap.size} elements")
        }
        isHomeWidgetsMapSet.set(true)
    }

    fun setLibraryWidgetsMap(widgetsMap: Map<WidgetContext, List<AutoMediaItem>>?) {
        // A null map stores nothing but still sets the flag. Keys are localized resource strings,
        // so a repeated context replaces the earlier list. Unsupported contexts are logged and
        // skipped.
        widgetsMap?.forEach { (widgetContext, mediaList) ->
            when (widgetContext) {
                WidgetContext.SHOVELER_PLAYLISTS -> {
                    val playlistKey = context.getString(R.string.dmusic_media_browser_service_library_playlists)
                    libraryWidgetsMap[playlistKey] = mediaList
                }
                WidgetContext.SHOVELER_RECENTLY_PLAYED -> {
                    val recentlyPlayedKey = context.getString(R.string.dmusic_media_browser_service_library_recently_played)
                    libraryWidgetsMap[recentlyPlayedKey] = mediaList
                }
                WidgetContext.SHOVELER_MADE_FOR_YOU -> {
                    val madeForYouKey = context.getString(R.string.dmusic_media_browser_service_library_made_for_you)
                    libraryWidgetsMap[madeForYouKey] = mediaList
                }
                else -> {
                    AutoLog.error(TAG, "Do not support the node type, will not display the media item.")
                }
            }
        }
        AutoLog.debug(TAG, "setLibraryWidgetsMap with ${libraryWidgetsMap.size} elements")
        isLibraryWidgetsMapSet.set(true)
    }

    fun setMixedWidgetsMap() {
        if(mixedWidgetsMap.isNotEmpty()) {
            mixedWidgetsMap.clear()
        }
        // Library entries go in first and home entries second, so on a shared title the home list
        // wins. For example, library {A: x} plus home {A: y} gives {A: y}.
        mixedWidgetsMap.putAll(libraryWidgetsMap)
        mixedWidgetsMap.putAll(homeWidgetsMap)
    }

    /**
     * Lowering the flags and emptying homeWidgetsMap lets setHomeWidgetsMap accept a new map
     * again.
     */
    fun clear() {
        mixedWidgetsMap.clear()
        libraryWidgetsMap.clear()
        homeWidgetsMap.clear()
        isHomeWidgetsMapSet.set(false)
        isLibraryWidgetsMapSet.set(false)
    }

}
