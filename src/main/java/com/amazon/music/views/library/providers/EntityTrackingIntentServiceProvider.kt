package com.amazon.music.views.library.providers

import android.content.Context
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.views.library.metadata.PodcastMetadata

/**
 * Records that the customer visited an entity (opened from a page of [pageType]), so that search
 * can offer it again as a recent visit.
 */
interface EntityTrackingIntentServiceProvider {
    fun processEntityVisit(context: Context, podcastMetadata: PodcastMetadata, pageType: PageType)
}
