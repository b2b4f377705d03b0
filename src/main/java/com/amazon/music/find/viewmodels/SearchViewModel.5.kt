package com.amazon.music.find.viewmodels

import androidx.annotation.VisibleForTesting
import com.amazon.music.find.metrics.SearchMetricsService
import com.amazon.music.find.metrics.UiEventMetadata
import com.amazon.music.find.model.EntityMetaData
import com.amazon.music.find.model.FindPageGridViewModel
import com.amazon.music.find.model.SearchSuggestion
import com.amazon.music.find.model.configuration.InstantSearchSuggestionMode
import com.amazon.music.find.model.filter.SearchFilterSelections
import com.amazon.music.find.providers.SearchFeaturesProvider
import com.amazon.music.find.service.ExecutionContext
import com.amazon.music.find.service.UIConfigurationService
import com.amazon.music.find.utils.ContentUtils
import com.amazon.music.find.utils.PageUriUtils
import com.amazon.music.metrics.mts.event.types.ActivityIdType
import com.amazon.music.metrics.mts.event.types.ResponseIdType
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContainerType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.platform.find.common.EntityType
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.NavigationMetadata
import com.amazon.music.views.library.models.HorizontalTileModel
import com.amazon.music.views.library.models.LinkNavigatorModel
import com.amazon.music.views.library.models.PageGridViewModel
import com.amazon.music.views.library.models.SectionGridViewModel
import com.amazon.music.views.library.models.base.BaseViewContainerModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.providers.ItemOrdinalProvider
import io.reactivex.rxjava3.subjects.PublishSubject
import org.slf4j.Logger
import org.slf4j.LoggerFactory

open class SearchViewModel : BasePageGridViewModel(), ItemOrdinalProvider {

    companion object {
        private val TAG = SearchViewModel::class.java.simpleName
        private val logger: Logger = LoggerFactory.getLogger(TAG)
    }

    private val searchMetricsService: SearchMetricsService
    private val searchFeaturesProvider: SearchFeaturesProvider
    private val uiConfigurationService: UIConfigurationService
    private val DEFAULT_SEARCH_EXPERIENCE_MODE: SearchExperienceMode

    private var mScreenOrientation: Int? = null
    private var mInitialExperienceMode: SearchExperienceMode? = null
    private var mExperienceMode: SearchExperienceMode? = null
    private var mSearchViewFocused: Boolean = false
    private var mPageUri: String? = null
    private var mNewScreenOrientation: Int? = null
    val mData: SearchViewModelData
    private val mActionBarState: PublishSubject<ActionBarState>
    private val mSearchViewFocusUpdated: PublishSubject<Boolean>

    @VisibleForTesting
    fun customizePageGridViewModel(
        executionContext: ExecutionContext,
        pageModel: FindPageGridViewModel?,
        searchExperienceMode: SearchExperienceMode,
        query: String? = null
    ): FindPageGridViewModel? {
        val searchSuggestionConfig = uiConfigurationService.searchSuggestionConfiguration
        val instantSearchConfig = searchSuggestionConfig.instantSearchConfig
        // Search suggestion and history pages show dividers only when instant search suggestions
        // are disabled. Results never show them, and every other mode does.
        val dividerlineShown = when (searchExperienceMode) {
            SearchExperienceMode.SEARCH_SUGGESTION, SearchExperienceMode.SEARCH_HISTORY -> instantSearchConfig.suggestionMode == InstantSearchSuggestionMode.DISABLED
            SearchExperienceMode.SEARCH_RESULT -> false
            else -> true
        }
        // Content info goes into suggestion pages, and into history pages only when instant search
        // suggestions are enabled. In both cases the execution context must also allow it.
        val injectContentInfo: Boolean = when (searchExperienceMode) {
            SearchExperienceMode.SEARCH_SUGGESTION -> true
            SearchExperienceMode.SEARCH_HISTORY -> instantSearchConfig.suggestionMode != InstantSearchSuggestionMode.DISABLED
            else -> false
        } && executionContext.injectContentInfo
        // Only suggestion pages pass their suggestion list along with the content info.
        val injectContentInfoForSuggestions: Boolean = injectContentInfo && when (searchExperienceMode) {
            SearchExperienceMode.SEARCH_SUGGESTION -> true
            else -> false
        }
        val eventId: String? = executionContext.eventId

        pageModel?.pageGridViewModel?.models?.forEachIndexed { parentIndex: Int, model: BaseViewModel ->
            if (model is BaseViewContainerModel) {
                if (model is SectionGridViewModel) {
                    model.shouldShowDividerLine = dividerlineShown
                    // inject content (custom) metadata - only into SectionGridViewModel
                    if (injectContentInfo && eventId != null) {
                        injectContentInfo(
                            executionContext,
                            searchExperienceMode,
                            eventId,
                            parentIndex,
                            model,
                            if (injectContentInfoForSuggestions) {
                                pageModel.suggestions
                            } else {
                                null
                            }
                        )
                    }
                }
                // Child links and tiles are adjusted in every container, not only in
                // SectionGridViewModel.
                model.models.forEach { childModel ->
                    when (childModel) {
                        is LinkNavigatorModel -> {
                            modifyLinkNavigator(childModel, query)
                        }
                        is HorizontalTileModel -> {
                            modifyHorizontalItems(childModel, searchExperienceMode)
                        }
                        else -> {}
                    }
                }
            }
        }

        // in search history, add remove buttons to the models
        if (searchExperienceMode == SearchExperienceMode.SEARCH_HISTORY) {
            // Runs after the per-model pass and replaces the whole models list with the one
            // returned by addRemoveButton.
            val pageGridViewModel = pageModel?.pageGridViewModel
            pageGridViewModel?.models = addRemoveButton(pageModel?.pageGridViewModel?.models)
        }

        return pageModel
    }

    override fun onResume() {
        val currentMode: SearchExperienceMode? = mExperienceMode
        val isConnectivityOffline: Boolean = isOffline()
        logger.debug("$TAG::onResume->currentMode: $currentMode, pageUri: $mPageUri")
        // Go back to search history if connectivity is lost while viewing search results
        val shouldRefresh = !mData.isOffline
                && isConnectivityOffline
                && when (currentMode) {
                    SearchExperienceMode.SEARCH_RESULT, SearchExperienceMode.SEE_ALL -> true
                    else -> false
                }
        if (shouldRefresh) {
            // Marks the data offline before the term and page refresh, so the second check above
            // fails on later resumes.
            mData.reset(
                isOffline = true,
            )
            updateSearchTerm()
            refreshPage(
                toMode = SearchExperienceMode.SEARCH_HISTORY,
                force = true,
                resetScrollPosition = true,
            )
        } else {
            resumeFromContextData()
        }
    }

    private fun resumeFromContextData() {
        val resumeContextData: ResumeContextData = getResumeContextDataFromModeAndPageUri(
            currentMode = mExperienceMode,
            newMode = mInitialExperienceMode,
            newScreenOrientation = mNewScreenOrientation,
            pageUri = mPageUri
        )
        // The one-shot mode and orientation are cleared once read, so a later resume does not
        // apply them again.
        mInitialExperienceMode = null
        mNewScreenOrientation = null
        updateViewModelDataFromResumeContext(resumeContextData)
        refreshPage(
            toMode = resumeContextData.mode,
            force = resumeContextData.force,
            resetScrollPosition = resumeContextData.resetOrdinals
        )
    }

    private fun getResumeContextDataFromModeAndPageUri(
        currentMode: SearchExperienceMode?,
        newMode: SearchExperienceMode?,
        newScreenOrientation: Int?,
        pageUri: String?
    ): ResumeContextData {
        val executedTerm: String? = PageUriUtils.getSearchTerm(pageUri)
        // Compared only when a pageUri exists, so a missing pageUri never counts as the term being
        // cleared.
        val executedTermChanged: Boolean = pageUri != null
                && executedTerm != mData.getExecutedTerm()
        val seeMoreEntityType: EntityType? = PageUriUtils.getSeeMoreEntityType(pageUri)
        val seeMoreEntityTypeChanged: Boolean = pageUri != null
                && seeMoreEntityType != mData.getSeeMoreEntityType()
        val interactionType: InteractionType? = PageUriUtils.getInteractionType(pageUri)
        // Null when there is no pageUri, meaning "keep the stored value". The fallback to
        // mData.getShowOrdinals() below relies on that.
        val showOrdinals: Boolean? = pageUri?.let {
            interactionType == InteractionType.VOICE && searchFeaturesProvider.isAlexaSearchOrdinalPlaybackEnabled()
        }
        val showOrdinalsChanged: Boolean = pageUri != null
                && showOrdinals != mData.getShowOrdinals()
        val queryMetadata: String? = PageUriUtils.getQueryMetadata(pageUri)
        val queryMetadataChanged: Boolean = pageUri != null
                && queryMetadata != mData.getQueryMetadata()
        val currentFilterSelections: SearchFilterSelections = mData.getFilterSelections()
        val syntheticFilterSelections: SearchFilterSelections? = pageUri?.let {
            val showMyMusic = PageUriUtils.containsLibraryFilter(pageUri)
            SearchFilterSelections(
                filterMetadata = uiConfigurationService.getFilterMetadata(),
                selections = when {
                    showMyMusic -> mutableListOf(uiConfigurationService.myMusicFilterElement)
                    else -> mutableListOf()
                }
            )
        }
        // No pageUri means no synthetic selections, so the current filters are kept and reported
        // unchanged.
        val filterSelectionsChanged: Boolean = syntheticFilterSelections?.let {
            !it.selectionsEqual(currentFilterSelections.getSelections())
        } ?: false
        // The requested mode wins, then the current mode, then the default. A first resume with
        // neither set lands on DEFAULT_SEARCH_EXPERIENCE_MODE and, since currentMode is null, is
        // always forced.
        val experienceMode: SearchExperienceMode = newMode ?: (currentMode ?: DEFAULT_SEARCH_EXPERIENCE_MODE)
        // Without a pageUri every change flag above is false, so only a mode switch can force a
        // refresh.
        val force = currentMode != experienceMode
                || executedTermChanged
                || seeMoreEntityTypeChanged
                || filterSelectionsChanged
                || queryMetadataChanged
        // A new orientation resets ordinals only when ordinals are shown in SEARCH_RESULT mode.
        // Without a new orientation this is false.
        val orientationChangedAndOrdinalsAvailable: Boolean = newScreenOrientation
            ?.let { (showOrdinals ?: mData.getShowOrdinals()) && (experienceMode == SearchExperienceMode.SEARCH_RESULT) }
            ?: false
        // Any forced refresh also resets ordinals and scroll position.
        val resetOrdinals: Boolean = force || showOrdinalsChanged || orientationChangedAndOrdinalsAvailable
        return ResumeContextData(
            mode = experienceMode,
            force = force,
            interactionType = interactionType,
            showOrdinals = showOrdinals ?: mData.getShowOrdinals(),
            resetOrdinals = resetOrdinals,
            filterSelectionsChanged = filterSelectionsChanged,
            filterSelections = syntheticFilterSelections ?: currentFilterSelections,
            searchTermChanged = executedTermChanged,
            searchTerm = executedTerm ?: mData.getExecutedTerm(),
            seeMoreEntityType = seeMoreEntityType,
            screenOrientation = newScreenOrientation,
            queryMetadata = queryMetadata
        )
    }

    private fun updateViewModelDataFromResumeContext(resumeContextData: ResumeContextData) {
        mData.updateInteractionType(resumeContextData.interactionType)
        mData.updateShowOrdinals(resumeContextData.showOrdinals)
        resumeContextData.screenOrientation?.let { newOrientation ->
            mScreenOrientation = newOrientation
        }
        // A filter change drops recent releases, search history and spell corrections before the
        // new selections are stored, so nothing from the old filter survives.
        if (resumeContextData.filterSelectionsChanged) {
            mData.reset(
                recentReleasesData = true,
                searchHistoryData = true,
                spellCorrectionsData = true,
            )
            mData.updateFilterSelections(resumeContextData.filterSelections, isOffline())
        }
        // The executed term and the query string are written together, and only when the term
        // differs from the stored one.
        resumeContextData.searchTerm?.let { searchTerm: String ->
            if (resumeContextData.searchTermChanged) {
                val offline = isOffline()
                mData.updateExecutedTerm(searchTerm, offline)
                mData.updateQueryString(searchTerm, offline)
            }
        }
        // A see-more entity type in the context switches the stored mode to SEE_ALL.
        resumeContextData.seeMoreEntityType?.let { seeMoreEntityType: EntityType ->
            mData.updateSeeMoreEntityType(seeMoreEntityType, isOffline())
            mExperienceMode = SearchExperienceMode.SEE_ALL
        }
        resumeContextData.queryMetadata?.let { queryMetadata: String ->
            mData.updateQueryMetadata(queryMetadata)
        }
        // Ordinals data is cleared only when resetOrdinals is set.
        mData.reset(
            ordinalsData = resumeContextData.resetOrdinals,
        )
        mData.updateEnableSpellCorrections(!resumeContextData.showOrdinals) // no spell corrections when ordinals are enabled
    }

    override fun onRefresh() {
        val currentMode: SearchExperienceMode? = mExperienceMode
        logger.debug("$TAG::onRefresh. currentMode: $currentMode")
        // Nothing is refreshed before a mode has been set.
        currentMode?.let { searchExperienceMode: SearchExperienceMode ->
            refreshPage(
                toMode = searchExperienceMode,
                force = false,
                resetScrollPosition = false
            )
            // Playback state is updated before it is cleared.
            updateTrackPlaybackState()
            clearTrackPlaybackState()
        }
    }

    internal fun pageShouldBeUpdated(
        event: PageDataShouldBeUpdatedEvent<PageGridViewModel>,
        fetchRequestedAt: Long?
    ) : Boolean {
        // A missing timestamp on either side always allows the update. Otherwise the fetch must be
        // at least as recent as the last requested one: with lastFetchRequestedAt 100, a fetch at
        // 100 updates and a fetch at 99 is dropped.
        return when (val lastFetchRequestedAt = event.lastFetchRequestedAt) {
            null -> true
            else -> when (fetchRequestedAt) {
                null -> true
                else -> fetchRequestedAt >= lastFetchRequestedAt
            }
        }
    }

    override fun handleOperationCompleted(executionContext: ExecutionContext) {
        logger.debug("$TAG::handleOperationCompleted. operation: ${executionContext.searchOperation}")
        // The operation is marked completed before its metrics are finalised with the metrics
        // service.
        executionContext.markOperationCompleted()
        executionContext.complete(searchMetricsService)
    }


    // METRICS (begin)

    fun trackGenericUiClickEvent(url: String?, blockRef: String?) {
        searchMetricsService.trackGenericUiClick(url, blockRef)
    }

    fun trackSearchQueryUiClickEvent(mode: SearchExperienceMode, entityPos: String?) {
        searchMetricsService.trackSearchQueryUiClick(mode, isLibrary(), entityPos)
    }

    fun trackClearSearchHistoryUiClickEvent() {
        searchMetricsService.trackClearSearchHistoryUiClick()
    }

    /**
     * Captures metrics for UI Clicks on items with ContentMetadata
     *
     * @param mode        The current mode of the search experience when the click event occurred
     * @param actionType  type of the click event.
     * @param contentMetadata The ContentMetadata instance associated with the UI item being clicked.
     *                          providing this metadata enables the click event to be associated to the actual content item.
     */
    fun trackContentMetadataUiClickEvent(
        mode: SearchExperienceMode,
        actionType: ActionType,
        contentMetadata: ContentMetadata?,
        interactionType: InteractionType,
        entityPos: Int? = null
    ) {
        // Activity and response ids from instant search are attached only to clicks in suggestion
        // mode. Other modes send no UiEventMetadata.
        val providerEntityMetaData = if (mode == SearchExperienceMode.SEARCH_SUGGESTION) {
            UiEventMetadata(
                mData.getQueryString(),
                mData.getActivityId(), ActivityIdType.SEARCH_SUGGESTION_ID,
                mData.getResponseId(), ResponseIdType.INSTANT_SEARCH_ID
            )
        } else {
            null
        }
        contentMetadata?.let { metadata: ContentMetadata ->
            val entityInfo: EntityMetaData? =
                searchFeaturesProvider.getEntityInfoFromContentMetaData(metadata)
            val viewId = metadata.viewId
            // No event is sent when the metadata is null or yields no entity info.
            entityInfo?.let { entityMetaData ->
                searchMetricsService.trackMetadataUiClickEvent(
                    clickEventAction = mode,
                    userInLibrary = isLibrary(),
                    actionType = actionType,
                    viewId = viewId,
                    entityType = entityMetaData.entityType,
                    entityIdType = entityMetaData.entityIdType,
                    entityId = entityMetaData.entityId,
                    entityPos = entityPos,
                    seeMoreEntityType = mData.getSeeMoreEntityType(),
                    interactionType = interactionType,
                    uiEventMetadata = providerEntityMetaData
                )
            }
        }
    }

    fun trackNavigationMetadataUiClickEvent(
        mode: SearchExperienceMode,
        navigationMetadata: NavigationMetadata?,
        interactionType: InteractionType,
        entityPos: Int? = null
    ) {
        navigationMetadata?.let { metadata: NavigationMetadata ->
            val entityInfo: EntityMetaData? =
                searchFeaturesProvider.getEntityInfoFromNavigationMetaData(metadata)
            // Navigation clicks also need an actionType from the entity info; without one nothing
            // is tracked. Unlike content clicks, no UiEventMetadata is passed.
            entityInfo?.let { entityMetaData ->
                entityMetaData.actionType?.let { actionType: ActionType ->
                    searchMetricsService.trackMetadataUiClickEvent(
                        mode,
                        isLibrary(),
                        actionType,
                        metadata.viewId,
                        entityMetaData.entityType,
                        entityMetaData.entityIdType,
                        entityMetaData.entityId,
                        entityPos,
                        mData.getSeeMoreEntityType(),
                        interactionType,
                    )
                }
            }
        }
    }
    // METRICS (end)

    @VisibleForTesting
    fun changeSearchExperienceMode(toMode: SearchExperienceMode) {
        val currentMode = mExperienceMode
        if (null == currentMode || currentMode != toMode) {
            mExperienceMode = toMode
        }
    }

    private fun updateSearchResultActionBar(isOffline: Boolean, showExposedRefinements: Boolean = false) {
        logger.debug("$TAG::updateSearchResultActionBar")
        mData.showExposedRefinements = showExposedRefinements
        updateActionBar(getActionBarStateForSearchResults(isOffline))
    }

    private fun updateActionBar(actionBarState: ActionBarState) {
        logger.debug("$TAG::updateActionBar")
        mActionBarState.onNext(actionBarState)
    }

    fun updateSearchViewFocus(visible: Boolean) {
        logger.debug("$TAG::focusSearchView. visible=$visible, mSearchViewFocused=$mSearchViewFocused")
        // Emits only when the requested value differs from mSearchViewFocused. This method does
        // not update that field.
        if (mSearchViewFocused != visible) {
            mSearchViewFocusUpdated.onNext(visible)
        }
    }

    private fun injectContentInfo(
        executionContext: ExecutionContext,
        searchExperienceMode: SearchExperienceMode,
        eventId: String,
        pos: Int,
        containerModel: SectionGridViewModel,
        suggestions: List<SearchSuggestion>?
    ) {
        // Modes other than history and suggestion get null, so any earlier contentInfo on the
        // container is overwritten.
        val contentViewData = when (searchExperienceMode) {
            SearchExperienceMode.SEARCH_HISTORY -> ContentUtils.getContentViewDataForSearchHistory(
                eventId,
                pos,
                ContainerType.ITEM_LIST,
                executionContext.uiEventMetadata?.searchQuery
            )
            SearchExperienceMode.SEARCH_SUGGESTION -> ContentUtils.getContentViewDataForSearchSuggestion(
                eventId,
                pos,
                ContainerType.ITEM_LIST,
                executionContext.uiEventMetadata?.activityId,
                executionContext.uiEventMetadata?.searchQuery,
                suggestions,
                executionContext.uiEventMetadata?.responseId
            )
            else -> null
        }
        // The same call covers history and suggestion pages. Both are keyed by the eventId and by
        // the section's index in the page.
        containerModel.contentInfo = contentViewData
    }

}
