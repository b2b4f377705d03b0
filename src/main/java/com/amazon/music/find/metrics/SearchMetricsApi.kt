/*
 * Declares the low-level tracking contract that search code uses to emit page views, clicks, named
 * flex events and page-latency reports, taking the metrics library's enum types directly.
 * SearchMetricsApiDefault implements it by building events and passing them to the manager from
 * MetricsHolder.
 */
package com.amazon.music.find.metrics

import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.LatencyTrackingLeg
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.PageLoadLatencyCode
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.metrics.mts.event.types.uiinteraction.ViewType

interface SearchMetricsApi {
    /**
     * Callers get the defaults declared here, because a Kotlin override cannot redeclare them; a
     * null loadTimeMilliseconds means no load time is attached.
     */
    fun trackUiPageViewEvent(
        pageType: PageType,
        viewType: ViewType?,
        loadTimeMilliseconds: Long? = null,
        uiEventMetadata: UiEventMetadata? = null
    )

    fun trackUiClickEvent(url: String, blockRef: String?)
    /**
     * Named arguments made through this interface must use these parameter names, such as shelf
     * and entityPosition, even though the implementation renames them.
     */
    fun trackUiClickEvent(
        actionType: ActionType,
        uiPageType: PageType?,
        shelf: String? = null,
        contentInfo: List<Map<String, String>>? = null,
        entityType: EntityType? = null,
        entityIdType: EntityIdType? = null,
        entityId: String? = null,
        entityPosition: Int? = null,
        mozartInteractionType: InteractionType = InteractionType.TAP,
        uiEventMetadata: UiEventMetadata? = null
    )

    fun trackFlexEvent(name: String)
    fun reportPageLatencies(
        pageLoadLatencyCode: PageLoadLatencyCode,
        latencies: Map<LatencyTrackingLeg, Long>
    )
}
