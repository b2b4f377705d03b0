package com.amazon.music.media.auto.tab.home.mesk.converters

import CoreInterface.v1_0.Method
import Touch.SyncInterface.v1_0.SetWidgetSyncElementsMethod
import Touch.SyncInterface.v1_0.WidgetContext
import Touch.SyncInterface.v1_0.WidgetSyncElement
import com.amazon.music.media.auto.AutoBrowserConstants
import com.amazon.music.media.auto.provider.data.AutoWidgetItem
import com.amazon.music.media.auto.ui.PresentationViewType
import com.amazon.music.voice.util.ContentPlaybackUtil

/**
 * Turns a skill's widget into a media browser widget: its header, its items (those the
 * [EntityConverterFactory] can show) and how its see-more page lays them out.
 */
object WidgetConverterFactory {

    /** Widgets of songs and episodes are lists; the others are grids of tiles. */
    private val LIST_WIDGETS = setOf(
        WidgetContext.SHOVELER_LIBRARY_TRACKS,
        WidgetContext.SHOVELER_PODCAST_EPISODES
    )

    /** The widgets that a skill's reply sets, in order. */
    fun widgetsOf(methods: List<Method>?): List<WidgetSyncElement> =
        methods.orEmpty().filterIsInstance<SetWidgetSyncElementsMethod>().flatMap { it.elements() }

    /**
     * Returns null for a widget without a header or without an item the media browser can show.
     */
    fun convert(
        widget: WidgetSyncElement,
        entityConverter: EntityConverterFactory,
        contentPlaybackUtil: ContentPlaybackUtil
    ): AutoWidgetItem? {
        val title = widget.primaryHeader()
        if (title.isNullOrEmpty()) {
            return null
        }
        val entities = widget.items().mapIndexedNotNull { index, item ->
            entityConverter.convert(widget.widgetContext(), item, contentPlaybackUtil, index)
        }
        if (entities.isEmpty()) {
            return null
        }
        return AutoWidgetItem(
            title = title,
            secondaryPresentationViewType = if (widget.widgetContext() in LIST_WIDGETS) {
                PresentationViewType.LIST
            } else {
                PresentationViewType.GRID
            },
            isBrowsable = entities.any { it.isBrowsable == true },
            initialEntityCount = AutoBrowserConstants.NUMBER_OF_ENTITIES_PER_WIDGET,
            entities = entities,
            widgetContext = widget.widgetContext()
        )
    }
}
