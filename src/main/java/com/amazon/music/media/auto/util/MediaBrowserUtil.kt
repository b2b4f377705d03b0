package com.amazon.music.media.auto.util

import com.amazon.music.media.auto.AutoBrowserConstants
import com.amazon.music.media.auto.provider.AutoMediaItem
import com.amazon.music.media.auto.provider.data.AutoTabItem

object MediaBrowserUtil {

    /**
     * Pairs each entity with its widget's title, then groups by title so same-titled widgets merge
     * in order. Each group is cut to NUMBER_OF_ENTITIES_PER_WIDGET items.
     */
    fun createWidgetMapForHomeTab(tabItem: AutoTabItem): Map<String, List<AutoMediaItem>> {

        return tabItem.widgets.flatMap { widget ->
            widget.entities.map { mediaItem ->
                widget.title to mediaItem
            }
        }.groupBy ( { it.first }, { it.second } ).mapValues { (_,items) ->
            items.take(AutoBrowserConstants.NUMBER_OF_ENTITIES_PER_WIDGET) }

    }

}
