/*
 * Builds a page view metrics wrapper for a block on a page and sends it through UIMetricsEvent.
 * Optional detail item and associate tag fields are included only when provided.
 */
package com.amazon.mp3.video.stories.metrics

import com.amazon.music.metrics.mts.event.types.uiinteraction.PageSubType
import com.amazon.music.metrics.mts.event.types.uiinteraction.ViewType
import com.amazon.music.platform.metrics.event.UIPageViewWrapper

/**
 * Helper class to send view pageViewed metrics.
 */
internal object UIPageViewEvents {
    fun sendPageViewMetrics(
        blockRef: String,
        pageType: String,
        detailPageItemId: String?,
        detailPageItemIdType: String?,
        associateTag: String?
    ) {
        val mediaWrapperBuilder = UIPageViewWrapper.Builder().apply {
            withPageType(pageType)
            withBlockRef(blockRef)
            // The item id type is written only along with an item id. A null type becomes an empty
            // string, while a null id skips both fields.
            if (detailPageItemId != null) {
                withDetailPageItemId(detailPageItemId)
                withDetailPageItemIdType(detailPageItemIdType ?: "")
            }
            // Every page view from this helper reports this same subtype and portrait view type,
            // whatever the caller passes.
            withPageSubType(PageSubType.UNAVAILABLE_UNAVAILABLE.name)
            withViewType(ViewType.PORTRAIT.name)
            // A null associate tag leaves the field unset on the builder.
            associateTag?.let {
                withAssociateTag(it)
            }
        }
        UIMetricsEvent.sendMetricsEvent(mediaWrapperBuilder.build())
    }
}
