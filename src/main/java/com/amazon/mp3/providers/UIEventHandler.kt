/*
 * Builds UI metric events and passes each one straight to the shared metrics manager from
 * MetricsHolder, stamped with the current wall-clock time. Two overloads emit click events, one
 * derived from view metadata and one from explicit content fields. The remaining methods emit
 * content impressions and page views. The object holds no state, so its methods can be called in
 * any order.
 */
package com.amazon.mp3.providers

import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiContentViewEvent
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiPageViewEvent
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContainerType
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContentName
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.views.library.metadata.ArtistMetadata
import com.amazon.music.views.library.metadata.ContentMetadata

object UIEventHandler {
    /**
     * Every click is recorded as a TAP, with the metadata's view id as block reference. Only
     * artist metadata adds entity type ARTIST with its ASIN as id; other metadata sends no entity
     * fields.
     */
    fun emitUiClickMetric(actionType: ActionType, metadata: ContentMetadata) {
        val builder = UiClickEvent.builder(actionType)
            .withInteractionType(InteractionType.TAP)
            .withEventTime(System.currentTimeMillis())
            .withBlockRef(metadata.viewId)
        (metadata as? ArtistMetadata)?.also {
            builder.withEntityType(EntityType.ARTIST)
                .withEntityIdType(EntityIdType.ASIN)
                .withEntityId(it.asin)
        }
        val event = builder.build()
        MetricsHolder.getManager().handleEvent(event)
    }

    /**
     * Records a content impression; containerType may be null and is passed through as is.
     */
    fun emitContentViewMetric(containerType: ContainerType?, contentName: ContentName, pageType: PageType) {
        val event = UiContentViewEvent.clientEventBuilder()
            .withPageType(pageType.metricValue)
            .withContainerType(containerType)
            .withContentName(contentName)
            .withImpressionTimestamp(System.currentTimeMillis())
            .build()
        MetricsHolder.getManager().handleEvent(event)
    }

    fun emitUiClickMetric(
        actionType: ActionType,
        contentName: ContentName,
        contentSource: String,
        containerType: ContainerType? = null,
        interactionType: InteractionType,
        pageType: PageType,
        itemText: String? = null
    ) {
        // Packs the content fields into a list holding a single map. A null containerType or
        // itemText becomes a null value under its key rather than a missing key.
        val contentInfo = listOf(
            mapOf(
                "contentName" to contentName.metricValue,
                "contentSrc" to contentSource,
                "containerType" to containerType?.metricValue,
                "itemText" to itemText
            )
        )
        val event = UiClickEvent.builder(actionType)
            .withPageType(pageType)
            .withContentInfo(contentInfo)
            .withInteractionType(interactionType)
            .withEventTime(System.currentTimeMillis())
            .build()
        MetricsHolder.getManager().handleEvent(event)
    }

    /**
     * viewReferenceId becomes the block ref and may be null.
     */
    fun emitPageViewMetrics(pageType: PageType, viewReferenceId: String?) {
        val event = UiPageViewEvent.builder(pageType.metricValue)
            .withEventTime(System.currentTimeMillis())
            .withBlockRef(viewReferenceId)
            .build()
        MetricsHolder.getManager().handleEvent(event)
    }
}
