package com.amazon.music.media.auto.tab.podcast

import CoreInterface.v1_0.Method
import Touch.SyncInterface.v1_0.WidgetContext
import com.amazon.music.media.auto.provider.AutoMediaItem
import com.amazon.music.media.auto.tab.home.mesk.converters.EntityConverterFactory
import com.amazon.music.media.auto.tab.home.mesk.converters.WidgetConverterFactory
import com.amazon.music.voice.util.ContentPlaybackUtil

/**
 * Builds a podcast show's page from the episode skill's reply: its episodes, in order.
 */
class PodcastDetailPageConverter(private val contentPlaybackUtil: ContentPlaybackUtil) {

    /**
     * Every item of the reply's widgets is taken as an episode of the show; [podcastShowTitle]
     * becomes the subtitle of an episode that has none. Returns null when the reply holds no
     * episode.
     */
    fun convertEpisodesResponse(methods: List<Method>?, podcastShowTitle: String?): MutableList<AutoMediaItem?>? {
        val episodes = WidgetConverterFactory.widgetsOf(methods)
            .flatMap { it.items() }
            .mapIndexedNotNull { index, item ->
                EntityConverterFactory.convert(WidgetContext.SHOVELER_PODCAST_EPISODES, item, contentPlaybackUtil, index)
                    ?.let { if (it.subTitle == null) it.copy(subTitle = podcastShowTitle) else it }
            }
        return if (episodes.isEmpty()) null else episodes.toMutableList()
    }
}
