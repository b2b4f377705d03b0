/*
 * Declares the search feature's metrics facade: callers describe events in terms of search state
 * (SearchExperienceMode, isLibrary, isOffline, the see-more entity type), and each method stands
 * for one named screen or control, so callers pass no page type themselves. getUiPageType exposes
 * the mapping from that state to a nullable PageType.
 */
package com.amazon.music.find.metrics

import com.amazon.music.find.viewmodels.SearchExperienceMode
import com.amazon.music.find.viewmodels.SearchOperation
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.platform.find.common.EntityType

interface SearchMetricsService {
    /**
     * Takes the whole PerformanceData for one SearchOperation; the optional context arguments
     * default to null, so latencies can be reported without any mode or flags.
     */
    fun reportLatencies(
        searchOperation: SearchOperation,
        performanceData: PerformanceData,
        mode: SearchExperienceMode? = null,
        isOffline: Boolean? = null,
        isLibrary: Boolean? = null,
        seeMoreEntityType: EntityType? = null
    )

    /**
     * Unlike the screen-specific page-view methods below, this one requires a non-null mode.
     */
    fun trackGenericUiPageView(
        mode: SearchExperienceMode,
        isLibrary: Boolean?,
        loadTimeMilliseconds: Long?,
        seeMoreEntityType: EntityType?,
        uiEventMetadata: UiEventMetadata? = null
    )

    fun trackSearchResultsUiPageView(
        isLibrary: Boolean?,
        loadTimeMilliseconds: Long?
    )

    fun trackSearchHistoryUiPageView(
        isLibrary: Boolean?,
        loadTimeMilliseconds: Long?
    )

    fun trackSearchSuggestionUiPageView(
        isLibrary: Boolean?,
        loadTimeMilliseconds: Long?,
        uiEventMetadata: UiEventMetadata? = null
    )

    fun trackSeeMoreUiPageView(
        isLibrary: Boolean?,
        loadTimeMilliseconds: Long?,
        seeMoreEntityType: EntityType?
    )

    /**
     * Two different EntityType types meet here: entityType is the metrics library's, written out
     * in full, while seeMoreEntityType is the imported platform type.
     */
    fun trackMetadataUiClickEvent(
        mode: SearchExperienceMode?,
        isLibrary: Boolean?,
        actionType: ActionType,
        blockRef: String?,
        entityType: com.amazon.music.metrics.mts.event.types.uiinteraction.EntityType?,
        entityIdType: EntityIdType?,
        entityId: String?,
        entityPos: Int?,
        seeMoreEntityType: EntityType?,
        interactionType: InteractionType,
        uiEventMetadata: UiEventMetadata? = null
    )

    /**
     * url is nullable here, whereas SearchMetricsApi.trackUiClickEvent requires a non-null url.
     */
    fun trackGenericUiClick(url: String?, blockRef: String?)

    /**
     * entityPos is a String here, unlike the Int position that SearchMetricsApi.trackUiClickEvent
     * takes.
     */
    fun trackSearchQueryUiClick(
        mode: SearchExperienceMode?,
        isLibrary: Boolean?,
        entityPos: String?,
        uiEventMetadata: UiEventMetadata? = null,
        blockRef: String? = null
    )

    fun trackInitiateSearchUiClick(
        mode: SearchExperienceMode?,
        isLibrary: Boolean?,
    )

    fun trackFilterButtonUiClick(
        mode: SearchExperienceMode?,
        isLibrary: Boolean?
    )

    fun trackCancelSearchButtonUiClick(
        mode: SearchExperienceMode?,
        isLibrary: Boolean?,
    )

    fun trackClearFilterButtonUiClick(
        mode: SearchExperienceMode?,
        isLibrary: Boolean?
    )

    fun trackClearSearchButtonUiClick(
        mode: SearchExperienceMode?,
        isLibrary: Boolean?,
    )

    /**
     * Defaults to a TAP interaction with no see-more entity type; callers pass another
     * InteractionType when the search is started some other way.
     */
    fun trackExecuteSearchUiClick(
        mode: SearchExperienceMode?,
        isLibrary: Boolean?,
        interactionType: InteractionType = InteractionType.TAP,
        seeMoreEntityType: EntityType? = null
    )

    /**
     * Callers supply no mode or library context for this click.
     */
    fun trackClearSearchHistoryUiClick()
    fun trackSearchDidYouMeanUiClick(
        mode: SearchExperienceMode?,
        isLibrary: Boolean?,
        blockRef: String?,
    )

    fun trackCancelFilterButtonUiClick(
        mode: SearchExperienceMode?,
        isLibrary: Boolean?
    )

    fun trackApplyFilterButtonUiClick(
        mode: SearchExperienceMode?,
        isLibrary: Boolean?
    )

    fun trackSeeMoreButtonUiClick(
        mode: SearchExperienceMode?,
        isLibrary: Boolean?,
        viewId: String?,
        interactionType: InteractionType
    )

    fun trackGoBackButtonUiClick(
        mode: SearchExperienceMode?,
        isLibrary: Boolean?,
        seeMoreEntityType: EntityType?
    )

    fun trackSearchAutoCorrectOriginalUiClick(
        mode: SearchExperienceMode?,
        isLibrary: Boolean?,
        blockRef: String?,
    )

    fun trackTopHitsSearchUpsellNW()

    /**
     * The nullable PageType return means callers must handle state that maps to no page; isCarMode
     * defaults to false and seeMoreEntityType to null.
     */
    fun getUiPageType(
        mode: SearchExperienceMode?,
        isOffline: Boolean?,
        isLibrary: Boolean?,
        isCarMode: Boolean = false,
        seeMoreEntityType: EntityType? = null
    )
    : PageType?
}
