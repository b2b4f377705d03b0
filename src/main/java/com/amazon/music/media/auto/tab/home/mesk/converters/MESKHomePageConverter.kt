package com.amazon.music.media.auto.tab.home.mesk.converters

import CoreInterface.v1_0.Method
import Touch.SyncInterface.v1_0.WidgetContext
import com.amazon.music.media.auto.provider.SubDeviceTypeProvider
import com.amazon.music.media.auto.provider.data.AutoTabItem
import com.amazon.music.media.auto.ui.WidgetsExpandType
import com.amazon.music.media.auto.util.AutoLog
import com.amazon.music.media.auto.util.UserSubscriptionUtil
import com.amazon.music.voice.util.ContentPlaybackUtil

/**
 * Builds the home tab from the home skill's reply: each widget it sets becomes a node of the tab.
 */
class MESKHomePageConverter(
    private val contentPlaybackUtil: ContentPlaybackUtil,
    private val userSubscriptionUtil: UserSubscriptionUtil,
    private val entityConverter: EntityConverterFactory,
    private val widgetConverter: WidgetConverterFactory
) {
    companion object {
        private val TAG = MESKHomePageConverter::class.java.simpleName
        private val PODCAST_WIDGETS = setOf(WidgetContext.SHOVELER_PODCASTS, WidgetContext.SHOVELER_PODCAST_EPISODES)
    }

    /**
     * Podcast widgets are kept on single-level (navigation app) hosts only with
     * [isPodcastForNaviAppEnabled]. Free-tier accounts can't pick songs on demand, so they get no
     * song widgets. Returns null when no widget is left.
     */
    fun convertResponse(methods: List<Method>?, isPodcastForNaviAppEnabled: Boolean): AutoTabItem? {
        val keepPodcasts = isPodcastForNaviAppEnabled || SubDeviceTypeProvider.isMultiLevelMediaBrowserHierarchy()
        val freeTierOnly = userSubscriptionUtil.isNightwingOnly()
        val widgets = widgetConverter.widgetsOf(methods)
            .filter { keepPodcasts || it.widgetContext() !in PODCAST_WIDGETS }
            .filter { !freeTierOnly || it.widgetContext() != WidgetContext.SHOVELER_LIBRARY_TRACKS }
            .mapNotNull { widgetConverter.convert(it, entityConverter, contentPlaybackUtil) }
        AutoLog.debug(TAG, "${widgets.size} home widgets converted")
        return if (widgets.isEmpty()) null else AutoTabItem(WidgetsExpandType.EXPANDED_AS_NODES, widgets)
    }
}
