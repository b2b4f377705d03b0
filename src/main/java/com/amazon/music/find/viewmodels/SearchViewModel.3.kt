package com.amazon.music.find.viewmodels

import androidx.annotation.VisibleForTesting
import com.amazon.music.find.metrics.SearchMetricsService
import com.amazon.music.find.model.ContentMetadataPlaybackState
import com.amazon.music.find.model.FindPageGridViewModel
import com.amazon.music.find.model.filter.SearchFilterSelections
import com.amazon.music.find.model.search.SearchRequest
import com.amazon.music.find.model.search.SearchResponse
import com.amazon.music.find.service.ConverterService
import com.amazon.music.find.service.ExecutionContext
import com.amazon.music.find.service.ExecutionContextDefault
import com.amazon.music.find.service.SearchHistoryService
import com.amazon.music.find.service.SearchService
import com.amazon.music.find.service.SearchSuggestionService
import com.amazon.music.find.utils.PageUriUtils
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.platform.find.common.EntityType
import com.amazon.music.search.SpellCorrections
import com.amazon.music.views.library.converter.BaseContainerModelConverter
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.models.PageGridViewModel
import com.amazon.music.views.library.providers.ItemOrdinalProvider
import com.amazon.musicensembleservice.brush.Page
import com.amazon.musicensembleservice.brush.PageResponse
import io.reactivex.rxjava3.core.Observable
import org.slf4j.Logger
import org.slf4j.LoggerFactory

open class SearchViewModel(
        private val pageGridConverter: BaseContainerModelConverter<Page>,
        private val searchSuggestionService: SearchSuggestionService,
        private val searchHistoryService: SearchHistoryService,
        private val converterService: ConverterService,
        private val searchService: SearchService,
        private val searchMetricsService: SearchMetricsService
) : BasePageGridViewModel(), ItemOrdinalProvider {
    companion object {
        private val logger: Logger = LoggerFactory.getLogger("SearchViewModel")
        private val TAG = SearchViewModel::class.java.simpleName
    }
    /**
     * Holds the track list and start position saved by saveTrackPlaybackState until
     * clearTrackPlaybackState sets it to null.
     */
    private var mContentMetadataPlaybackState: ContentMetadataPlaybackState? = null
    private var mExperienceMode: SearchExperienceMode? = null
    private var mPageUri: String? = null
    val mData = SearchViewModelData()

    fun executeSeeMore(entityType: EntityType, viewId: String?, interactionType: InteractionType, showOrdinals: Boolean?) {
        val offline = isOffline
        var executionContext = ExecutionContextDefault.Builder()
                .withSearchOperation(SearchOperation.EXECUTE_SEE_MORE)
                .withPageContext(SearchExperienceMode.SEE_ALL, offline, isLibrary, entityType)
                .withUiPageView(true)
                .build()
        executionContext.markOperationStarted()
        // Metrics report the mode the see-more page was opened from
        val currentMode = mExperienceMode
        logger.debug(TAG + "::executeSeeMore. mode: " + currentMode)
        val query = mData.getExecutedTerm()
        // A null or blank executed term makes see-more do nothing at all, so no data is reset and
        // no click metric is sent.
        if (null != query && query.trim().length > 0) {
            mData.reset(false, false, false, false, false, false, false, false, true)
            // A null showOrdinals keeps the ordinal setting already held in mData.
            mData.updateShowOrdinals(if (showOrdinals != null) showOrdinals else mData.getShowOrdinals())
            mData.updateSeeMoreEntityType(entityType, offline)
            // The mode changes only after currentMode was read above, so the click metric still
            // reports the mode the page was opened from.
            changeSearchExperienceMode(SearchExperienceMode.SEE_ALL)
            updateActionBar(getActionBarStateForSeeMore())
            // Page index 0 with a null token asks for the first page of the see-more list.
            fetchSeeMorePageData(executionContext, query, entityType, 0, null, offline, mData.getQueryMetadata())
            searchMetricsService.trackSeeMoreButtonUiClick(currentMode, isLibrary, viewId, interactionType)
        }
    }

    fun fetchSeeMoreNextPage(page: Int) {
        // Appended pages keep the current scroll position.
        var executionContext = ExecutionContextDefault.Builder()
                .withSearchOperation(SearchOperation.FETCH_SEE_MORE_NEXT_PAGE)
                .withResetScrollPosition(false)
                .build()
        executionContext.markOperationStarted()
        val currentMode = mExperienceMode
        val offline = isOffline
        logger.debug(TAG + "::fetchSeeMoreNextPage. mode: " + currentMode)
        // The index is stored first, and the request then uses the index and token that mData
        // holds after the update, not the raw page argument.
        mData.updateSeeMorePageIndex(page, offline)
        val pageToken = mData.getSeeMorePageToken()
        val entityType = mData.getSeeMoreEntityType()
        val newPageIndex = mData.getSeeMorePageIndex()
        val query = mData.getExecutedTerm()
        // Next pages load only while in SEE_ALL mode with a token, entity type, index and executed
        // term all present; otherwise the call is silently ignored.
        if (currentMode == SearchExperienceMode.SEE_ALL && null != pageToken && null != entityType && null != newPageIndex && null != query) {
            fetchSeeMorePageData(executionContext, query, entityType, newPageIndex, pageToken, offline, mData.getQueryMetadata())
        }
    }

    fun refreshSeeMore(force: Boolean, resetScrollPosition: Boolean) {
        val currentMode = mExperienceMode
        val offline = isOffline
        logger.debug(TAG + "::refreshSeeMore. mode: " + currentMode)
        val entityType = mData.getSeeMoreEntityType()
        val query = mData.getExecutedTerm()
        if (currentMode == SearchExperienceMode.SEE_ALL && null != entityType && null != query) {
            updateSearchTerm()
            updateActionBar(getActionBarStateForSeeMore())
            // A forced refresh fetches page 0 again and records a UI page view; otherwise the
            // cached page model is shown again with no network call and no page view.
            if (force) {
                var executionContext = ExecutionContextDefault.Builder()
                        .withSearchOperation(SearchOperation.REFRESH_SEE_MORE)
                        .withPageContext(SearchExperienceMode.SEE_ALL, offline, isLibrary, mData.getSeeMoreEntityType())
                        .withUiPageView(true)
                        .withResetScrollPosition(resetScrollPosition)
                        .build()
                executionContext.markOperationStarted()
                fetchSeeMorePageData(executionContext, query, entityType, 0, null, offline, mData.getQueryMetadata())
            } else {
                var executionContext = ExecutionContextDefault.Builder()
                        .withSearchOperation(SearchOperation.REFRESH_SEE_MORE)
                        .withPageContext(SearchExperienceMode.SEE_ALL, offline, isLibrary, mData.getSeeMoreEntityType())
                        .withUiPageView(false)
                        .withResetScrollPosition(false)
                        .build()
                executionContext.markOperationStarted()
                // The cached model is changed in place to page index 0 before being shown again;
                // if no model is cached, nothing is rendered.
                mPageModel.getValue()?.let {
                    it.setPageIndex(0)
                    updatePageData(executionContext, it)
                }
            }
            // The click metric and deeplink handling run only when a page URI is held, and the
            // interaction type is taken from that URI.
            mPageUri?.let {
                searchMetricsService.trackSeeMoreButtonUiClick(currentMode, isLibrary, null, PageUriUtils.getInteractionType(it))
                markDeeplinkAsHandled()
            }
        }
    }

    fun openFilterDialog() {
        searchMetricsService.trackFilterButtonUiClick(mExperienceMode, isLibrary)
    }

    fun saveTrackPlaybackState(contentMetadataList: List<ContentMetadata>, positionToStart: Int) {
        logger.debug(TAG + "::saveTrackPlaybackState. contentMetadataList: " + contentMetadataList + ", positionToStart: " + positionToStart)
        mContentMetadataPlaybackState = ContentMetadataPlaybackState(contentMetadataList, positionToStart)
    }

    fun clearTrackPlaybackState() {
        logger.debug(TAG + "::clearTrackPlaybackState")
        mContentMetadataPlaybackState = null
    }

    /**
     * The delete response itself is discarded, and a successful delete always yields the empty
     * search history page.
     */
    private fun deleteSearchHistory(executionContext: ExecutionContext): Observable<FindPageGridViewModel> {
        return searchHistoryService.deleteSearchHistory(executionContext)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .map { _ -> getEmptySearchHistoryPageData() }
    }

    private fun fetchDeleteSearchHistoryPage(executionContext: ExecutionContext) {
        setIsFetching(true)
        addDisposable(
                deleteSearchHistory(executionContext)
                        .subscribe(
                                { pageData ->
                                    if (null != pageData) {
                                        updatePageData(executionContext, pageData.pageGridViewModel)
                                    }
                                },
                                { error ->
                                    setIsFetching(false)
                                    logger.error("Error deleting search history: $error")
                                },
                                { setIsFetching(false) }
                        )
        )
    }

    @VisibleForTesting
    fun getSuggestionPageData(executionContext: ExecutionContext, query: String): Observable<FindPageGridViewModel> {
        // This mark runs when the Observable is built, not when it is subscribed, so the measured
        // response time starts at call time.
        executionContext.markResponseStarted();
        return searchSuggestionService.getSearchSuggestions(executionContext, query)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .map { response ->
                    executionContext.markResponseCompleted()
                    executionContext.markConversionStarted()
                    // This side effect on mData runs on the io scheduler, because observeOn(io) is
                    // applied before the map.
                    mData.setResponseId(response.queryId)
                    val suggestions = response.suggestions
                    val pageResponse: PageResponse = if (suggestions.isEmpty()) converterService.convertEmptySearchSuggestion() else converterService.convertSearchSuggestion(suggestions)
                    val pageGridViewModel = pageGridConverter.convert(pageResponse, pageGridConverter.getChildrenModels(pageResponse)) as PageGridViewModel
                    FindPageGridViewModel(pageGridViewModel, suggestions.isEmpty(), suggestions = suggestions)
                }
                .map { pageModel -> customizePageGridViewModel(executionContext, pageModel, SearchExperienceMode.SEARCH_SUGGESTION, query) }
    }

    private fun fetchSuggestionPageData(executionContext: ExecutionContext, query: String) {
        // The stateId is passed to the update callback so that only this request's completed
        // update clears its own fetching state.
        val stateId = setIsFetching(true)
        addDisposable(
                getSuggestionPageData(executionContext, query)
                        .subscribe(
                                { pageData ->
                                    if (pageData != null) {
                                        executionContext.markConversionCompleted()
                                        // Empty suggestions never replace the page, so whatever
                                        // page was showing stays visible and fetching is cleared
                                        // only by onComplete.
                                        if (!pageData.isEmpty) {
                                            updatePageData(executionContext, pageData.pageGridViewModel) {
                                                setIsFetching(false, stateId)
                                            }
                                        }
                                    }
                                },
                                { error ->
                                    setIsFetching(false)
                                    logger.error("Error fetching suggestion page data: $error")
                                },
                                { setIsFetching(false) }
                        )
        )
    }

    private fun getEmptySearchHistoryPageData(): FindPageGridViewModel {
        val pageResponse = converterService.convertEmptySearchHistory()
        val pageGridViewModel = pageGridConverter.convert(pageResponse, pageGridConverter.getChildrenModels(pageResponse)) as PageGridViewModel
        return FindPageGridViewModel(
                pageGridViewModel, true)
    }

    private fun getSearchHistoryPageData(executionContext: ExecutionContext): Observable<FindPageGridViewModel> {
        executionContext.markResponseStarted();
        return searchHistoryService.getRecentSearchHistory(executionContext)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .map { response ->
                    executionContext.markResponseCompleted()
                    executionContext.markConversionStarted()
                    if (response.isEmpty()) {
                        getEmptySearchHistoryPageData()
                    } else {
                        val histories = converterService.convertSearchHistory(response)
                        val pageGridViewModel = pageGridConverter.convert(histories, pageGridConverter.getChildrenModels(histories)) as PageGridViewModel
                        // In this branch the response is never empty, so this flag is always
                        // false.
                        FindPageGridViewModel(pageGridViewModel, response.isEmpty())
                    }
                }
                .map { pageModel -> customizePageGridViewModel(executionContext, pageModel, SearchExperienceMode.SEARCH_HISTORY) }
    }

    private fun fetchSearchHistoryPageData(executionContext: ExecutionContext) {
        setIsFetching(true)
        addDisposable(
                getSearchHistoryPageData(executionContext)
                        .subscribe(
                                { pageData ->
                                    if (null != pageData) {
                                        executionContext.markConversionCompleted()
                                        updatePageData(
                                                executionContext, pageData.pageGridViewModel
                                        )
                                    }
                                },
                                { error ->
                                    updatePageData(executionContext, getEmptySearchHistoryPageData().pageGridViewModel)
                                    // The empty history page was already shown before this, so a
                                    // failed load looks the same as having no history.
                                    setIsFetching(false)
                                    logger.error("Error fetching search history page data: $error")
                                },
                                { setIsFetching(false) }
                        )
        )
    }

    private fun getSearchResultsPageData(executionContext: ExecutionContext, query: String, spellCorrections: SpellCorrections?, shouldFixSpelling: Boolean, filterSelections: SearchFilterSelections?, isOffline: Boolean, showOrdinals: Boolean, queryMetadata: String?): Observable<FindPageGridViewModel> {
        val searchRequest = SearchRequest(query, shouldFixSpelling, spellCorrections, filterSelections, isOffline, queryMetadata)
        executionContext.markResponseStarted();
        return searchService.search(executionContext, searchRequest)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .map { response ->
                    executionContext.markResponseCompleted()
                    executionContext.markConversionStarted()
                    // The raw response is stored before conversion, so mData holds it even if
                    // conversion later throws.
                    mData.setSearchResponse(response)
                    convertSearchResponse(executionContext, response, query, isOffline, showOrdinals, shouldFixSpelling)
                }
    }

    /**
     * When called from getSearchResultsPageData, showSpellCorrections receives the
     * shouldFixSpelling flag instead of its default of true.
     */
    private fun convertSearchResponse(executionContext: ExecutionContext, searchResponse: SearchResponse?, requestedQuery: String, isOffline: Boolean, showOrdinals: Boolean, showSpellCorrections: Boolean = true): FindPageGridViewModel {
        // A null response is still passed to customizePageGridViewModel as null rather than being
        // turned into an empty page.
        val response = if (searchResponse == null) null else {
            val isEmpty = searchResponse.isNothingFound
            // Empty results are built only from the original query and its spell corrections;
            // showOrdinals and showSpellCorrections are not used for them.
            val pageResponse = if (isEmpty) converterService.convertEmptySearchResults(searchResponse.originalQuery, searchResponse.spellCorrections) else converterService.convertSearchResults(searchResponse, showOrdinals, showSpellCorrections)
            // Library spell corrections are updated for empty and non-empty results alike.
            mData.updateLibrarySpellCorrections(isOffline, searchResponse.spellCorrections)
            val pageGridViewModel = pageGridConverter.convert(pageResponse, pageGridConverter.getChildrenModels(pageResponse)) as PageGridViewModel
            FindPageGridViewModel(pageGridViewModel, isEmpty, searchResponse.filterMetadata, searchResponse.executedTerm)
        }
        return customizePageGridViewModel(executionContext, response, SearchExperienceMode.SEARCH_RESULT, requestedQuery)
    }

}
