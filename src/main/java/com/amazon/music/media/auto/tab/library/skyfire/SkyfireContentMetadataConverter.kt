package com.amazon.music.media.auto.tab.library.skyfire

import CoreInterface.v1_0.Method
import Touch.SyncInterface.v1_0.WidgetContext
import android.content.Context
import com.amazon.music.media.auto.AutoBrowserConstants
import com.amazon.music.media.auto.provider.AutoMediaItem
import com.amazon.music.media.auto.tab.home.mesk.converters.EntityConverterFactory
import com.amazon.music.media.auto.tab.home.mesk.converters.WidgetConverterFactory
import com.amazon.music.voice.util.ContentPlaybackUtil

/**
 * Builds the library tab from the library skill's reply: the items of each widget the media
 * browser supports, by widget.
 */
class SkyfireContentMetadataConverter(
    private val contentPlaybackUtil: ContentPlaybackUtil,
    private val context: Context
) {
    /**
     * Widgets of the same context merge in order. Returns null when no supported widget has an item.
     */
    fun convertResponse(methods: List<Method>?): Map<WidgetContext, List<AutoMediaItem>>? {
        val result = linkedMapOf<WidgetContext, MutableList<AutoMediaItem>>()
        for (widget in WidgetConverterFactory.widgetsOf(methods)) {
            val widgetContext = widget.widgetContext()
            if (widgetContext !in AutoBrowserConstants.SUPPORTED_WIDGET_TYPES) continue
            val items = result.getOrPut(widgetContext) { mutableListOf() }
            widget.items().forEach { item ->
                EntityConverterFactory.convert(widgetContext, item, contentPlaybackUtil, items.size)?.let { items.add(it) }
            }
        }
        return result.filterValues { it.isNotEmpty() }.ifEmpty { null }
    }
}
