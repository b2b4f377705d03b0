/*
 * Implements the library views' entity tracking hook: each podcast visit is handed to
 * EntityTrackingIntentUtil.sendEntityVisitIntentEvent with the context, the metadata and a fixed
 * true flag, the same whatever the page type.
 */
package com.amazon.mp3.find.intents

import android.content.Context
import com.amazon.mp3.find.util.EntityTrackingIntentUtil
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.views.library.metadata.PodcastMetadata
import com.amazon.music.views.library.providers.EntityTrackingIntentServiceProvider

/**
 * Records the podcasts the customer opens from search results as entity visits.
 */
class SearchEntityTrackingIntentService : EntityTrackingIntentServiceProvider {
    override fun processEntityVisit(context: Context, podcastMetadata: PodcastMetadata, pageType: PageType) {
        EntityTrackingIntentUtil.sendEntityVisitIntentEvent(context, podcastMetadata, true)
    }
}
