package com.amazon.music.find.viewmodels

import androidx.lifecycle.MutableLiveData
import com.amazon.music.find.featuregating.FindFeatureGating
import com.amazon.music.find.featuregating.FindWeblab
import com.amazon.music.find.model.FindPageGridViewModel
import com.amazon.music.find.model.configuration.SearchSuggestionConfiguration
import com.amazon.music.find.model.event.SearchViewQueryTextEvent
import com.amazon.music.find.model.filter.FilterElement
import com.amazon.music.find.model.filter.SearchFilterSelections
import com.amazon.music.find.model.search.ContentOwnershipItem
import com.amazon.music.find.model.search.SearchLibrarySource
import com.amazon.music.find.model.search.SearchResponse
import com.amazon.music.find.model.search.SeeMoreRequest
import com.amazon.music.find.model.search.SeeMoreResponse
import com.amazon.music.find.service.ConverterService
import com.amazon.music.find.service.ExecutionContext
import com.amazon.music.find.service.ExecutionContextDefault
import com.amazon.music.find.service.SearchHistoryService
import com.amazon.music.find.service.SearchService
import com.amazon.music.find.service.UIConfigurationService
import com.amazon.music.platform.data.WeblabTreatment
import com.amazon.music.platform.find.common.EntityType
import com.amazon.music.search.SectionType
import com.amazon.music.search.SpellCorrections
import com.amazon.music.views.library.converter.BaseContainerModelConverter
import com.amazon.music.views.library.models.PageGridViewModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.providers.ItemOrdinalProvider
import com.amazon.musicensembleservice.brush.Page
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.Collections
import java.util.concurrent.TimeUnit
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Drives the search screen: query text events, search result pages, paged see-more lists and the
 * library refinement action bar. Its Rx work is registered through addDisposable.
 */
open class SearchViewModel(
    private val pageGridConverter: BaseContainerModelConverter<Page>,
    private val searchHistoryService: SearchHistoryService,
    private val converterService: ConverterService,
    private val searchService: SearchService,
    private val uiConfigurationService: UIConfigurationService
) : BasePageGridViewModel(), ItemOrdinalProvider {
    companion object {
        private val TAG = SearchViewModel::class.java.simpleName
        private val logger: Logger = LoggerFactory.getLogger(
            TAG
        )
    }

    private val mShouldShowLoadingSpinner = MutableLiveData<Boolean>()
    private val mData = SearchViewModelData()
    /**
     * A PublishSubject keeps no history, so a subscriber only gets action bar states emitted after
     * it subscribes.
     */
    private val mActionBarState = PublishSubject.create<ActionBarState>()


    private fun fetchSearchResultsPageData(
        executionContext: ExecutionContext,
        query: String,
        spellCorrections: SpellCorrections?,
        searchFilterSelections: SearchFilterSelections,
        isOffline: Boolean,
        showOrdinal: Boolean,
        queryMetadata: String,
        enableSpellCorrections: Boolean = true
    ) {
        setIsFetching(true)
        mShouldShowLoadingSpinner.postValue(true)
        mData.updateQueryString(query, isOffline)
        // Null spell corrections leave the stored ones as they were, so earlier corrections carry
        // over.
        spellCorrections?.let { mData.catalogSpellCorrections = it }

        // With the My Music filter already selected, the treatment is forced to C. That skips both
        // the library count request and the action bar update below.
        val showLibraryRefinement: WeblabTreatment = if(searchFilterSelections.hasMyMusicFilter()) {
            WeblabTreatment.C
        } else {
            FindFeatureGating.getWeblabTreatment(FindWeblab.MUSIC_FIND_ANDROID_LIBRARY_REFINEMENT_783541)
        }
        // Apart from T2, the count is a single 0, so libCount is 0 and no library request is made.
        var searchResultCount: Observable<Int> = Observable.just(0)
        if (showLibraryRefinement == WeblabTreatment.T2) {
            searchResultCount = getLibrarySearchResultCount(executionContext, query)
        }
        // zip emits only as many pairs as its shorter source, so only the first page emission is
        // handled. An error from either source goes to the error callback and no page is shown.
        addDisposable(
            Observable.zip(
                getSearchResultsPageData(
                    executionContext,
                    query,
                    spellCorrections,
                    enableSpellCorrections,
                    searchFilterSelections,
                    isOffline,
                    showOrdinal,
                    queryMetadata
                ),
                searchResultCount,
                BiFunction { model: FindPageGridViewModel?, result: Int? ->
                    Pair(model, result)
                }
            ).subscribe(
                { result: Pair<FindPageGridViewModel?, Int?> ->
                    val pageModel: FindPageGridViewModel? = result.first
                    val libCount: Int = result.second as Int
                    pageModel?.let {
                        // Conversion is marked complete only when a page model arrived; a null
                        // model leaves the page, spinner and filters untouched.
                        executionContext.markConversionCompleted()
                        mData.updateExecutedTerm(pageModel.executedTerm, isOffline)
                        pageModel.executedTerm?.let {
                            // History stores the term the service actually ran, which can differ
                            // from the typed query, for example after a spell correction.
                            addDisposable(
                            searchHistoryService.putRecentSearchQuery(
                                executionContext,
                                query = it,
                                timestamp = System.currentTimeMillis()
                            ).subscribeOn(Schedulers.io()).subscribe(
                                { },
                                { e -> logger.error("Error storing search query: " + e)}
                            ))
                        }
                        updatePageData(executionContext, pageModel.pageGridViewModel)
                        mShouldShowLoadingSpinner.postValue(false)
                        val filterMetadata = pageModel.filterMetadata
                        if (filterMetadata != null) {
                            // Filter metadata is replaced with the response's, while the user's
                            // own selections are kept; null selections become an empty list.
                            mData.updateFilterSelections(
                                SearchFilterSelections(
                                    filterMetadata,
                                    searchFilterSelections.selections ?: mutableListOf()
                                ), isOffline
                            )
                        }
                        // T1 always shows the refinement bar. T2 shows it only when the library
                        // search found something. Any other treatment leaves it alone.
                        when (showLibraryRefinement) {
                            WeblabTreatment.T1 -> updateSearchResultActionBar(isOffline, true)
                            WeblabTreatment.T2 -> {
                                if (libCount > 0) {
                                    updateSearchResultActionBar(isOffline, true)
                                }
                            }
                            else -> {}
                        }
                    }
                },
                { error: Throwable? ->
                    setIsFetching(false)
                    logger.error("Error fetching search result page data: " + error)
                },
                { setIsFetching(false) }
            )
        )
    }

    /**
     * Offline, the My Music filter is always present. toMutableList copies the stored selections,
     * so adding the filter never changes mData.
     */
    private fun getFilterSelections(isOffline: Boolean): SearchFilterSelections {
        val searchFilterSelections: SearchFilterSelections
        if (isOffline) {
            val filterMetadata = uiConfigurationService.getFilterMetadata(isOffline = true)
            val selections: MutableList<FilterElement> = mData.filterSelections.selections.toMutableList()
            searchFilterSelections = SearchFilterSelections(filterMetadata, selections)
            if (!searchFilterSelections.hasMyMusicFilter()) {
                searchFilterSelections.addMyMusicFilter()
            }
        } else {
            searchFilterSelections = mData.filterSelections
        }
        return searchFilterSelections
    }

    private fun getLibrarySearchResultCount(
        executionContext: ExecutionContext,
        query: String
    ): Observable<Int> {
        return searchService.library(
                        executionContext = executionContext,
                query = query,
                        source = SearchLibrarySource.CLOUD
                    ).subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .map { searchResult -> getCountFromSearchResponse(searchResult) }
    }

    /**
     * Only sections listed in sectionOrdering count. For example, ordering [TRACKS, ARTISTS] with
     * 5 tracks, 9 albums and 2 artists gives 7. A null response gives 0.
     */
    private fun getCountFromSearchResponse(searchResult: SearchResponse?): Int {
        var count = 0
        searchResult?.sectionOrdering?.forEach() { sectionType ->
            count += when(sectionType) {
                SectionType.TRACKS_SECTION -> searchResult.numberOfTracksAvailable
                SectionType.ALBUMS_SECTION -> searchResult.numberOfAlbumsAvailable
                SectionType.ARTISTS_SECTION -> searchResult.numberOfArtistsAvailable
                SectionType.PLAYLISTS_SECTION -> searchResult.numberOfPlaylistsAvailable
                else -> { 0 }
            }
        }
        return count
    }

    private fun getSeeMoreResultsPageData(
        executionContext: ExecutionContext,
        query: String,
        spellCorrections: SpellCorrections?,
        searchFilterSelections: SearchFilterSelections,
        entityType: EntityType,
        pageToken: String?,
        isOffline: Boolean,
        queryMetadata: String
    ): Observable<FindPageGridViewModel> {
        val seeMoreRequest = SeeMoreRequest(
            query = query,
            entityType = entityType,
            enableSpellCorrections = mData.enableSpellCorrections,
            spellCorrections = spellCorrections,
            searchFilterSelections = searchFilterSelections,
            pageToken = pageToken,
            isOffline = isOffline,
            queryMetadata = queryMetadata
        )

        // Timing marks run in this order: response started before the call, then response
        // completed and conversion started in the map. Conversion completed is marked by the
        // subscriber.
        executionContext.markResponseStarted()
        return searchService.seeMore(executionContext, seeMoreRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map { response: SeeMoreResponse ->
                executionContext.markResponseCompleted()
                executionContext.markConversionStarted()
                response.let {
                    // An empty result still produces a page, built as the empty see-more state
                    // rather than from the items.
                    val page = if (it.searchItems.isEmpty()) {
                        converterService.convertEmptySeeMoreResults(query = query)
                    } else {
                        converterService.convertSeeMoreResults(
                            response,
                            mData.showOrdinals,
                            enableDiversityCap = false
                        )
                    }
                    return@map FindPageGridViewModel(pageGridConverter.convert(
                        source = page,
                        models = pageGridConverter.getChildrenModels(page)
                    ) as PageGridViewModel, false)
                }
            }.map { pageModel ->
                customizePageGridViewModel(
                    executionContext,
                    pageModel,
                    SearchExperienceMode.SEE_ALL,
                    query
                )
            }
    }

    private fun fetchSeeMorePageData(
        executionContext: ExecutionContext,
        query: String,
        entityType: EntityType,
        pageIndex: Int,
        pageToken: String? = null,
        isOffline: Boolean,
        queryMetadata: String
    ) {
        setIsFetching(true)
        mData.updateSeeMoreEntityType(entityType, isOffline)
        addDisposable(
            getSeeMoreResultsPageData(
                executionContext,
                query,
                mData.catalogSpellCorrections,
                getFilterSelections(isOffline),
                entityType,
                pageToken,
                isOffline,
                queryMetadata
            ).subscribe(
                { pageModel ->
                    if (pageModel != null) {
                        executionContext.markConversionCompleted()
                        // A nonzero pageIndex appends to the page on screen. For example, 20 shown
                        // plus 20 new gives 40 models, carrying the new nextPageToken. Index 0
                        // replaces the page.
                        if (pageIndex != 0) {
                            val curModel = mPageModel.value as PageGridViewModel?
                            curModel?.let {
                                val models: List<BaseViewModel> = it.models
                                val newItems: List<BaseViewModel> = pageModel.pageGridViewModel?.models
                                    ?: Collections.emptyList()
                                val combinedModels: List<BaseViewModel> = models + newItems
                                val finalPage = it.copy(
                                    models = combinedModels,
                                    pageIndex = pageIndex,
                                    pageToken = pageModel.pageGridViewModel?.nextPageToken
                                )
                                updatePageData(executionContext, finalPage)
                            }
                        } else {
                            updatePageData(executionContext, pageModel.pageGridViewModel)
                        }
                        // The next token is stored even when there was no current page to append
                        // to.
                        mData.updateSeeMorePageToken(pageModel.pageGridViewModel?.nextPageToken, isOffline)
                    }
                },
                { error: Throwable? ->
                    setIsFetching(false)
                    logger.error("Error fetching see more page data: " + error)
                },
                { setIsFetching(false) }
            )
        )
    }

    /**
     * Fetches the request state
     * @param trackIds: list of track ids
     * @param trackAsins: list of track asins
     * @param callback: invoked with the request state once it has been fetched
     */
    override fun fetchRequestState(
        trackIds: List<Long>,
        trackAsins: List<String>,
        callback: (List<ContentOwnershipItem>) -> Unit
    ) {
        // A fresh default execution context is used here. The callback runs on an io thread, not
        // the main thread, and a null result never reaches it.
        addDisposable(
            requestState(
                ExecutionContextDefault.Builder().build(),
                trackIds,
                trackAsins
            ).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                    { result -> result?.let { callback(it) } },
                    { error -> logger.error("Error fetchRequestState: " + error) }
                )
        )
    }

    fun subscribeToSearchViewQueryTextChange(observable: Observable<SearchViewQueryTextEvent>): Disposable {
        val searchSuggestionConfiguration: SearchSuggestionConfiguration =
            uiConfigurationService.searchSuggestionConfiguration
        // Offline state is read once, at subscription; later changes don't reach the stored query.
        val offline = isOffline()

        // Queries are trimmed before debouncing, so the stored and searched text never has
        // surrounding whitespace. Debounce passes only the last event of a burst, so a submit
        // followed quickly by more typing is dropped.
        return observable.map { e ->
            SearchViewQueryTextEvent(e.query.trim(), e.isSubmit)
        }
            .debounce(searchSuggestionConfiguration.debounceDurationInMilliseconds, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { e ->
                if (e.isSubmit) {
                    logger.debug("$TAG::subscribeToSearchViewQueryTextChange. Submit query")
                    mData.updateQueryString(e.query, offline)
                    executeSearchFromQuery()
                } else if (mData.queryString != e.query) {
                    mData.updateQueryString(e.query, offline)
                    // An emptied query shows search history instead of suggestions.
                    if (mData.queryString.isEmpty()) {
                        logger.debug(
                            "$TAG::subscribeToSearchViewQueryTextChange. " +
                                    "showSearchHistory. mQueryString is empty"
                        )
                        showSearchHistory()
                    } else {
                        logger.debug(
                            "$TAG::subscribeToSearchViewQueryTextChange. " +
                                    "showSearchSuggestions. mQueryString: ${mData.queryString}"
                        )
                        showSuggestions()
                    }
                }
            }
    }

    /**
     * Tells callers whether anything listens to action bar states; without observers, emitted
     * states are lost.
     */
    fun actionBarStateHasObservers(): Boolean {
        return mActionBarState.hasObservers();
    }

}
