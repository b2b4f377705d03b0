package com.amazon.music.media.auto.provider

import com.amazon.music.media.auto.MediaItemNode
import com.amazon.music.media.auto.provider.data.AutoTabItem
import com.amazon.music.media.auto.provider.data.AutoWidgetItem

/**
 * Builds the media browser nodes of the tabs that come from skills (home and podcasts).
 */
interface MESKMediaBrowserNodeProvider {
    fun createMeskHomeTabNode(tabItem: AutoTabItem): MediaItemNode

    fun createPodcastTabNode(tabItem: AutoTabItem): MediaItemNode

    fun expandMeskSeeMoreNode(widgetInfo: AutoWidgetItem)
}
