/*
 * Implements SearchMetricsApi by turning each call into a metrics-library event: a builder is
 * filled from the arguments, built, and passed to MetricsHolder.getManager().handleEvent, while
 * latencies go straight to LatencyTracker.track. The class holds no state, so its calls need no
 * particular order.
 */
package com.amazon.music.find.metrics

import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent
import com.amazon.music.metrics.mts.event.definition.latency.LatencyTracker
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiPageViewEvent
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.LatencyTrackingLeg
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.PageLoadLatencyCode
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.metrics.mts.event.types.uiinteraction.ViewType

class SearchMetricsApiDefault: SearchMetricsApi {
    @Override
    override fun trackUiPageViewEvent(
        pageType: PageType,
        viewType: ViewType?,
        loadTimeMilliseconds: Long?,
        uiEventMetadata: UiEventMetadata?
    ) {
        // Metadata fields are passed even when uiEventMetadata or a field is null, so the builder
        // can receive nulls here, unlike the click overload below, which skips null fields.
        val eventBuilder: UiPageViewEvent.Builder = UiPageViewEvent.builder(pageType.metricValue)
            .withViewType(viewType)
            .withActivityId(uiEventMetadata?.activityId)
            .withActivityIdType(uiEventMetadata?.activityIdType)
            .withResponseId(uiEventMetadata?.responseId)
            .withResponseIdType(uiEventMetadata?.responseIdType)
            .withSearchQuery(uiEventMetadata?.searchQuery)
        // Load time is attached only when given; null leaves it unset on the builder.
        if (loadTimeMilliseconds != null) {
            eventBuilder.withLoadTime(loadTimeMilliseconds)
        }
        val event = eventBuilder.build()
        MetricsHolder.getManager().handleEvent(event)
    }

    @Override
    override fun trackUiClickEvent(url: String, blockRef: String?) {
        // The url and blockRef go to the builder as they are, and the interaction type is always
        // TAP, however the click happened.
        val event = UiClickEvent.builder(url, blockRef)
            .withInteractionType(InteractionType.TAP)
            .build()
        MetricsHolder.getManager().handleEvent(event)
    }

    /**
     * Parameter names differ from the interface (blockRef for shelf, entityPos for entityPosition,
     * interactionType for mozartInteractionType); only the interface names work in named calls
     * made through SearchMetricsApi.
     */
    @Override
    override fun trackUiClickEvent(
        actionType: ActionType,
        pageType: PageType?,
        blockRef: String?,
        contentInfo: List<Map<String, String>>?,
        entityType: EntityType?,
        entityIdType: EntityIdType?,
        entityId: String?,
        entityPos: Int?,
        interactionType: InteractionType,
        uiEventMetadata: UiEventMetadata?,
    ) {
        val eventBuilder = UiClickEvent.builder(actionType)
            .withInteractionType(interactionType)
            .withPageType(pageType)
        // Each optional field is set only when it is non-null, so absent values are never handed
        // to the builder.
        if (contentInfo != null) eventBuilder.withContentInfo(contentInfo)
        if (blockRef != null) eventBuilder.withBlockRef(blockRef)
        // entityId is tied to entityIdType: an id passed without a type is dropped, while a type
        // with a null id still forwards that null id.
        if (entityIdType != null) {
            eventBuilder.withEntityIdType(entityIdType)
            eventBuilder.withEntityId(entityId)
        }
        if (entityType != null) eventBuilder.withEntityType(entityType)
        if (entityPos != null) eventBuilder.withEntityPos(entityPos)
        // Each metadata field is copied on its own and only if present; for example, metadata with
        // only searchQuery set adds the query and nothing else.
        if (uiEventMetadata != null) {
            uiEventMetadata.searchQuery?.let { eventBuilder.withSearchQuery(it) }
            uiEventMetadata.activityId?.let { eventBuilder.withActivityId(it) }
            uiEventMetadata.activityIdType?.let { eventBuilder.withActivityIdType(it) }
            uiEventMetadata.responseId?.let { eventBuilder.withResponseId(it) }
            uiEventMetadata.responseIdType?.let { eventBuilder.withResponseIdType(it) }
        }
        val event = eventBuilder.build()
        MetricsHolder.getManager().handleEvent(event)
    }

    @Override
    override fun trackFlexEvent(name: String) {
        val eventBuilder = FlexEvent.builder(name)
        MetricsHolder.getManager().handleEvent(eventBuilder.build())
    }

    @Override
    override fun reportPageLatencies(
        pageLoadLatencyCode: PageLoadLatencyCode,
        latencies: Map<LatencyTrackingLeg, Long>
    ) {
        // No event is built here; the map of legs to durations goes to LatencyTracker unchanged,
        // and an empty map is passed on as is.
        LatencyTracker.track(pageLoadLatencyCode, latencies)
    }
}
