package com.amazon.music.media.auto.tab.podcast

import CoreInterface.v1_0.Method
import com.amazon.music.media.auto.provider.data.AutoTabItem
import com.amazon.music.media.auto.tab.home.mesk.converters.EntityConverterFactory
import com.amazon.music.media.auto.tab.home.mesk.converters.WidgetConverterFactory
import com.amazon.music.media.auto.ui.WidgetsExpandType
import com.amazon.music.voice.util.ContentPlaybackUtil

/**
 * Builds the podcast tab from the podcast skill's reply: its widgets' shows and episodes, flattened
 * into the tab.
 */
class PodcastPageConverter(
    private val contentPlaybackUtil: ContentPlaybackUtil,
    private val entityConverter: EntityConverterFactory
) {
    fun convertResponse(methods: List<Method>?): AutoTabItem = AutoTabItem(
        WidgetsExpandType.FLATTENED,
        WidgetConverterFactory.widgetsOf(methods).mapNotNull {
            WidgetConverterFactory.convert(it, entityConverter, contentPlaybackUtil)
        }
    )
}
