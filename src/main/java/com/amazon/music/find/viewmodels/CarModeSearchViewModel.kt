/*
 * Runs car-mode search from a page URI. The URI comes from a destination or is kept until the next
 * resume. Its search term, see-more entity type and library filter are compared with the stored
 * query state, and the result either sends a new search or see-more request or republishes the
 * current page model. Responses arrive on the IO scheduler and are transformed and converted into
 * a PageGridViewModel. A header is prepended and an ordinal-to-metadata map is rebuilt so voice
 * playback deeplinks can find items by spoken position. Subjects tell the host about query-text
 * refreshes, back navigation and saved playback state, and SearchMetricsService records metrics.
 */
package com.amazon.music.find.viewmodels

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.amazon.music.destination.FindDestination
import com.amazon.music.find.R
import com.amazon.music.find.metrics.SearchMetricsService
import com.amazon.music.find.model.ContentMetadataPlaybackState
import com.amazon.music.find.model.filter.SearchFilterSelections
import com.amazon.music.find.model.search.ContentOwnershipItem
import com.amazon.music.find.model.search.SearchRequest
import com.amazon.music.find.model.search.SearchResponse
import com.amazon.music.find.model.search.SeeMoreRequest
import com.amazon.music.find.model.search.SeeMoreResponse
import com.amazon.music.find.providers.SearchFeaturesProvider
import com.amazon.music.find.service.ConverterService
import com.amazon.music.find.service.ExecutionContext
import com.amazon.music.find.service.ExecutionContextDefault
import com.amazon.music.find.service.SearchHistoryService
import com.amazon.music.find.service.SearchResultTransformerService
import com.amazon.music.find.service.SearchService
import com.amazon.music.find.service.UIConfigurationService
import com.amazon.music.find.utils.PageUriUtils
import com.amazon.music.metrics.mts.event.types.PlaybackPageType
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.platform.find.common.EntityType
import com.amazon.music.views.library.converter.BaseContainerModelConverter
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.NavigationMetadata
import com.amazon.music.views.library.metadata.TrackMetadata
import com.amazon.music.views.library.models.HeaderModel
import com.amazon.music.views.library.models.PageGridViewModel
import com.amazon.music.views.library.models.SimpleHorizontalTileModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.voice.launcher.CannotHandle
import com.amazon.music.voice.launcher.LaunchTargetError
import com.amazon.music.voice.launcher.LauncherTokens
import com.amazon.musicensembleservice.brush.Page
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * ViewModel that provides search data for car mode.
 */
class CarModeSearchViewModel(
    private val pageGridConverter: BaseContainerModelConverter<Page>,
    private val converterService: ConverterService,
    private val transformerService: SearchResultTransformerService,
    private val searchService: SearchService,
    private val searchMetricsService: SearchMetricsService,
    private val searchFeaturesProvider: SearchFeaturesProvider,
    private val uiConfigurationService: UIConfigurationService,
    private val searchHistoryService: SearchHistoryService
) : BasePageGridViewModel() {
    /**
     * Page URI that drives the next resume. resumeFromContextData and the metric in refreshSearch
     * only act while it is non-null, and markDeeplinkAsHandled sets it back to null once consumed.
     */
    private var mPageUri: String? = null

    /**
     * Set by the host through setVoiceContentMetadataHandlerFactory. While it is null, every
     * playback deeplink reports that it was not handled.
     */
    private var mVoiceContentMetadataHandlerFactory: ContentMetadataHandlerFactory? = null
    /**
     * Track list and start position stored by saveTrackPlaybackState. onRefresh emits it once
     * through mContentMetadataPlaybackStateUpdated and then clears it.
     */
    private var mContentMetadataPlaybackState: ContentMetadataPlaybackState? = null

    /**
     * Posted true when a search request starts and false on its success or error. See-more fetches
     * never change it.
     */
    private val mShouldShowLoadingSpinner = MutableLiveData<Boolean>()
    /**
     * Mutable query state shared by every request path. It starts with filter metadata from
     * getFilterMetadata(false) and an empty selection list.
     */
    private val mData: CarModeSearchViewModelData = CarModeSearchViewModelData(
        filterSelections = SearchFilterSelections(
            filterMetadata = uiConfigurationService.getFilterMetadata(false),
            selections = ArrayList()
        )
    )

    /**
     * PublishSubject delivers only to observers subscribed at the moment of emission, so values
     * emitted before the host subscribes are not replayed.
     */
    private val mSearchQueryTextUpdated: PublishSubject<String> = PublishSubject.create()
    private val mExternalNavigationRequested: PublishSubject<Unit> = PublishSubject.create()
    /**
     * Fed only by updateTrackPlaybackState, which runs from onRefresh.
     */
    private val mContentMetadataPlaybackStateUpdated: PublishSubject<ContentMetadataPlaybackState> = PublishSubject.create()

    /**
     * Read from the UI configuration on first access and cached for the ViewModel's lifetime; a
     * null setting stays null.
     */
    val invalidateRecycleViewDelayedDuration: Long? by lazy {
        uiConfigurationService.recycleViewConfiguration.invalidateDelayedDurationInMilliseconds
    }

    /**
     * Whether the loading spinner should be shown.
     */
    val shouldShowLoadingSpinner: LiveData<Boolean>
        get() = mShouldShowLoadingSpinner

    /**
     * Get & Set page uri.
     */
    var pageUri: String?
        get() = mPageUri

        set(value) {
            logger.debug("$TAG::setPageUri. value=$value")
            mPageUri = value
        }

    /**
     * Last executed search term.
     */
    val searchTerm: String?
        get() = mData.executedTerm

    /**
     * Emits the query string when a search is refreshed.
     */
    fun getSearchQueryTextUpdated(): Observable<String> = mSearchQueryTextUpdated

    /**
     *  Updates navigation requests to other pages.
     */
   fun getExternalNavigationRequested(): PublishSubject<Unit> = mExternalNavigationRequested

    /**
     * Emits the saved track playback state on refresh.
     */
    fun getContentMetadataPlaybackStateUpdated(): Observable<ContentMetadataPlaybackState> = mContentMetadataPlaybackStateUpdated

    override fun getUiPageType(): PageType =
        PageType.CAR_MODE_BROWSE_SEARCH

    val playbackPageType: PlaybackPageType
        get() = PlaybackPageType.CAR_MODE_BROWSE_SEARCH

    fun isOffline(): Boolean = searchFeaturesProvider.isOffline

    /**
     * Library mode is computed from the current filter selections on every call, so it follows
     * toggles and URI-driven filter changes at once.
     */
    fun isLibrary(): Boolean = mData.filterSelections.hasMyMusicFilter()

    fun setVoiceContentMetadataHandlerFactory(contentMetadataHandlerFactory: ContentMetadataHandlerFactory) {
        mVoiceContentMetadataHandlerFactory = contentMetadataHandlerFactory
    }

    /**
     * Converts the URI to a string and reports back to the launcher. onComplete receives null and
     * the same tokens when the playback path accepted it; otherwise it receives a CannotHandle
     * error naming this class and the URI.
     */
    fun handleDeeplink(uri: Uri, launcherTokens: LauncherTokens, onComplete: (LaunchTargetError?, LauncherTokens) -> Unit) {
        val uriString = uri.toString()
        val isHandled = handlePlaybackDeeplink(uriString)

        if (isHandled) {
            onComplete(null, launcherTokens)
        } else {
            onComplete(
                CannotHandle(
                    "${CarModeSearchViewModel::class.java.name} is unable to handle App Interaction Uri - $uri"
                ),
                launcherTokens
            )
        }
    }

    /**
     * Handles an application playback deeplink.
     *
     * @return true if the deeplink was handled
     */
    private fun handlePlaybackDeeplink(pageUri: String): Boolean {
        // A URI without a search action is rejected before any lookup.
        val searchAction = PageUriUtils.getSearchAction(pageUri) ?: return false

        // Only PLAY and PLAY_FULL are handled here; any other action ends in CannotHandle.
        if (searchAction != SearchAction.PLAY && searchAction != SearchAction.PLAY_FULL) {
            return false
        }

        // A URI without a content position is also rejected.
        val uiPosition = PageUriUtils.getContentPosition(pageUri) ?: return false

        // Position in deeplink starts at 1 to comply with the actual visual number of the item in the list,
        // the start index passed on is zero-based.
        val position = uiPosition

        // The spoken position is used directly as the key into itemMap, which is keyed by the
        // ordinals shown on the tiles. For example, position 3 finds the tile with ordinal 3 and
        // passes indexToStart 2; a position that no tile has returns false.
        val contentMetadata = mData.itemMap[position]
            ?: return false
        return handleEntityActionDeeplink(
            contentMetadata = contentMetadata,
            indexToStart = position - 1,
            action = searchAction
        )
    }

    private fun handleEntityActionDeeplink(
        contentMetadata: ContentMetadata,
        indexToStart: Int,
        action: SearchAction
    ): Boolean {
        // Tracks are handed over with the whole mapped list plus a start index, so playback can
        // continue past the chosen item. Any other metadata is handed over on its own.
        if (contentMetadata is TrackMetadata) {
            // This is an entity belonging to a list of entities, i.e. if it's a track, handle it from the item map.
            val handlerFactory = mVoiceContentMetadataHandlerFactory ?: return false
            // itemMap comes from mutableMapOf, a LinkedHashMap, so the values keep the order in
            // which processResultModels added the tiles.
            handlerFactory.handle(
                contentMetadataList = mData.itemMap.values.toMutableList(),
                positionToStart = indexToStart,
                action = action,
                interactionType = InteractionType.VOICE,
            )
            // Clearing the page URI keeps a later onResume from running this voice command again.
            markDeeplinkAsHandled()
            return true
        } else {
            // This is not an entity belonging to a list of entities, i.e. if it's not a track, handle it.
            val handlerFactory = mVoiceContentMetadataHandlerFactory ?: return false
            handlerFactory.handle(
                contentMetadata = contentMetadata,
                action = action,
                interactionType = InteractionType.VOICE,
            )
            markDeeplinkAsHandled()
            return true
        }
    }

    /**
     * Handles a destination.
     */
    fun handleDestination(findDestination: FindDestination) {
        // Turns the destination into a page URI and resumes at once, so a destination takes the
        // same compare-and-refresh path as onResume.
        pageUri = PageUriUtils.constructPageUri(findDestination)
        resumeFromContextData()
    }

    /**
     * Notifies the host that navigation away was requested.
     */
    fun goBack() {
        // clearing out query metadata when go back button is tapped.
        mData.reset(queryMetadata = true)
        // Only the query metadata was reset, so the query string, executed term and see-more type
        // are still in place, and the metric below reports the current see-more type.
        mExternalNavigationRequested.onNext(Unit)
        val isLibrary = isLibrary()
        val seeMoreEntityType = mData.seeMoreEntityType
        searchMetricsService.trackGoBackButtonUiClick(
            null,
            isLibrary,
            seeMoreEntityType
        )
    }

    /**
     * Refresh Search Request and possibly yield a new response.
     */
    fun refreshSearch(forceNewQuery: Boolean) {
        // Offline state is read once and passed down, so the request and its page context use the
        // same value.
        val currentIsOfflineMode = isOffline()
        // Nothing is fetched until a term has been executed. updateSearchTerm first pushes
        // queryString to the host's text field. A set see-more entity type then reloads the
        // see-more list as a fresh request; otherwise the regular search runs, either new or from
        // the current model depending on forceNewQuery.
        mData.executedTerm?.let {
            updateSearchTerm()
            mData.seeMoreEntityType?.let {
                executeSeeMore(it)
            } ?: run {
                executeSearch(currentIsOfflineMode, forceNewQuery)
            }
        }
        // Runs only while a URI is pending. It records an execute-search metric with the URI's
        // interaction type, then clears the URI so the metric is counted once per URI.
        mPageUri?.let {
            val isLibrary = this.isLibrary()
            val interactionType = PageUriUtils.getInteractionType(it)
            searchMetricsService.trackExecuteSearchUiClick(null, isLibrary, interactionType)
            markDeeplinkAsHandled()
        }
    }

    private fun executeSearch(currentIsOfflineMode: Boolean, forceNewQuery: Boolean) {
        // The UI page-view flag follows forceNewQuery, so a refresh that reuses the current model
        // is built with the flag false.
        val executionContext = ExecutionContextDefault.Builder()
            .withSearchOperation(SearchOperation.REFRESH_SEARCH)
            .withPageContext(SearchExperienceMode.SEARCH_RESULT, currentIsOfflineMode, isLibrary())
            .withUiPageView(forceNewQuery)
            .build()
        // Marked before choosing a branch, so the operation's timing starts before either the
        // request or the reuse path.
        executionContext.markOperationStarted()
        // True sends a new request with the trimmed query, for example "  jazz " becomes "jazz".
        // False republishes whatever model mPageModel already holds.
        if (forceNewQuery) {
            fetchSearchResultsPageData(
                executionContext = executionContext,
                query = mData.queryString.trim(),
                searchFilterSelections = mData.filterSelections,
                queryMetadata = mData.queryMetadata
            )
        } else {
            updatePageDataForRefresh(executionContext)
        }
    }

    /**
     * If no PageGridViewModel has been published yet, the refresh does nothing.
     */
    private fun updatePageDataForRefresh(executionContext: ExecutionContextDefault) {
        (mPageModel.value as? PageGridViewModel)?.let {
            updatePageData(executionContext, it)
        }
    }

    /**
     * Public entry that always loads page 0 of the see-more list for the given entity type, with
     * its own execution context marked started.
     */
    fun executeSeeMore(entityType: EntityType) {
        val currentIsOfflineMode = isOffline()
        val executionContext = ExecutionContextDefault.Builder()
            .withSearchOperation(SearchOperation.EXECUTE_SEE_MORE)
            .withPageContext(SearchExperienceMode.SEE_ALL, currentIsOfflineMode, isLibrary(), entityType)
            .withUiPageView(true)
            .build()
        executionContext.markOperationStarted()
        // A null or blank executed term (for example "   ", which trims to empty) skips both the
        // fetch and the see-more metric. The untrimmed term is sent as the query.
        mData.executedTerm?.takeIf { it.trim().isNotEmpty() }?.run {
            fetchSeeMorePageData(
                executionContext = executionContext,
                query = this,
                entityType = entityType,
                pageIndex = 0,
                isOffline = currentIsOfflineMode,
                queryMetadata = mData.queryMetadata
            )
            val isLibrary = isLibrary()
            // The see-more metric is always recorded as a voice interaction.
            val interactionType = InteractionType.VOICE
            searchMetricsService.trackSeeMoreButtonUiClick(
                null,
                isLibrary,
                null,
                interactionType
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
        queryMetadata: String?
    ) {
        // The fetching flag stays true until the error or completion callback clears it. Unlike
        // search, no spinner is posted here.
        setIsFetching(true)
        // Stored before the request because convertSeeMoreResponse builds its empty-results page
        // from mData.queryString.
        mData.updateQueryString(query)
        addDisposable(
            getSeeMoreResultsPageData(
                executionContext = executionContext,
                query = query,
                searchFilterSelections = mData.filterSelections,
                entityType = entityType,
                pageToken = pageToken,
                isOffline = isOffline,
                queryMetadata = queryMetadata
            ).subscribe(
                { model ->
                    model?.let {
                        // Runs on an IO thread, because getSeeMoreResultsPageData observes on
                        // Schedulers.io().
                        executionContext.markConversionCompleted()
                        if (pageIndex != 0) {
                            (mPageModel.value as? PageGridViewModel)?.let {
                                val modelsCombined = it.models + it.models
                                updatePageData(
                                    executionContext,
                                    it.copy(
                                        models = modelsCombined,
                                        pageIndex = pageIndex,
                                        nextPageToken = it.nextPageToken
                                    )
                                )
                            }
                        } else {
                            // Page 0 replaces the published page model with the converted one.
                            updatePageData(executionContext, model)
                        }
                        // Search history is written only after a successful conversion, once per
                        // emitted model.
                        updateSearchHistory(executionContext, query)
                    }
                },
                {
                    // On error, the fetching flag is cleared and the stack trace is logged; the
                    // published page model is left as it was.
                    setIsFetching(false)
                    logger.error("Error fetching see more page data: ${it.stackTraceToString()}")
                },
                {
                    setIsFetching(false)
                }
            )
        )
    }

    private fun getSeeMoreResultsPageData(
        executionContext: ExecutionContext,
        query: String,
        searchFilterSelections: SearchFilterSelections,
        entityType: EntityType,
        pageToken: String? = null,
        isOffline: Boolean,
        queryMetadata: String?
    ): Observable<PageGridViewModel> {
        // Asks for SEE_MORE_PAGE_SIZE (5) items; pageToken is null for the first page.
        val request = SeeMoreRequest(
            query = query,
            entityType = entityType,
            searchFilterSelections = searchFilterSelections,
            pageToken = pageToken,
            isOffline = isOffline,
            queryMetadata = queryMetadata,
            pageSize = SEE_MORE_PAGE_SIZE
        )
        // The response-start mark is set when the observable is built; the caller subscribes right
        // after it is returned.
        executionContext.markResponseStarted()
        // subscribeOn runs the request on IO, and observeOn keeps the map step on IO as well. That
        // step converts the response and, through processResultModels, rewrites mData.itemMap off
        // the main thread.
        val pageDataObservable: Observable<PageGridViewModel> =
            searchService.seeMore(executionContext, request)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map { response ->
                    executionContext.markResponseCompleted()
                    executionContext.markConversionStarted()
                    convertSeeMoreResponse(response)
                }
        return pageDataObservable
    }

    private fun convertSeeMoreResponse(seeMoreResponse: SeeMoreResponse): PageGridViewModel {
        // An empty searchItems list produces the empty-results page for the current query string.
        // Otherwise the response is transformed and converted with ordinals shown and spell
        // corrections hidden.
        val pageResponse = if (seeMoreResponse.searchItems.isEmpty()) {
            converterService.convertEmptySearchResults(mData.queryString, null)
        } else {
            val modelPreProcessed =
                transformerService.transform(seeMoreResponse)
            converterService.convertSearchResults(
                modelPreProcessed,
                SHOW_ORDINALS,
                SHOW_SPELL_CORRECTIONS
            )
        }
        // The converter's child models are processed (itemMap rebuilt, header prepended) and then
        // given back to the same converter to build the final page model.
        return pageGridConverter.convert(
            pageResponse,
            processResultModels(
                pageGridConverter.getChildrenModels(pageResponse)?.toMutableList()
            )
        ) as PageGridViewModel
    }

    /**
     * Saves the track list and the position to start playback from.
     */
    fun saveTrackPlaybackState(
        contentMetadataList: List<ContentMetadata>,
        positionToStart: Int
    ) {
        logger.debug(
            "$TAG::saveTrackPlaybackState. contentMetadataList: $contentMetadataList, positionToStart: $positionToStart"
        )
        // Replaces any earlier saved state, so only the latest save is emitted on the next
        // onRefresh.
        mContentMetadataPlaybackState = ContentMetadataPlaybackState(
            contentMetadataList = contentMetadataList,
            positionToStart = positionToStart,
        )
    }

    /**
     * Clears the saved track list.
     */
    fun clearTrackPlaybackState() {
        logger.debug("$TAG::clearTrackPlaybackState")
        mContentMetadataPlaybackState = null
    }

    private fun getSearchResultsPageData(
        executionContext: ExecutionContext,
        query: String,
        searchFilterSelections: SearchFilterSelections,
        queryMetadata: String?
    ): Observable<PageGridViewModel> {
        // Regular search asks for SEARCH_PAGE_SIZE (10) items and sends no page token.
        val request = SearchRequest(
            query = query,
            searchFilterSelections = searchFilterSelections,
            queryMetadata = queryMetadata,
            pageSize = SEARCH_PAGE_SIZE
        )
        executionContext.markResponseStarted()
        val pageDataObservable: Observable<PageGridViewModel> = searchService
            .search(executionContext, request)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map { searchResponse ->
                executionContext.markResponseCompleted()
                executionContext.markConversionStarted()
                // The raw response is kept in mData before conversion.
                mData.searchResponse = searchResponse
                convertSearchResponse(searchResponse)!!
            }
        return pageDataObservable
    }

    private fun convertSearchResponse(searchResponse: SearchResponse?): PageGridViewModel? {
        searchResponse?.let {
            // Emptiness is checked twice: on the raw response and again after transformation.
            // Either case produces the empty-results page, with empty text when originalQuery is
            // null.
            val pageResponse = if ((searchResponse).isNothingFound) {
                converterService.convertEmptySearchResults(
                    searchResponse.originalQuery.orEmpty(),
                    null
                )
            } else {
                val modelPreProcessed =
                    transformerService.transform(searchResponse)
                if (modelPreProcessed.isNothingFound) {
                    converterService.convertEmptySearchResults(
                        searchResponse.originalQuery.orEmpty(),
                        null
                    )
                } else {
                    converterService.convertSearchResults(
                        modelPreProcessed,
                        SHOW_ORDINALS,
                        SHOW_SPELL_CORRECTIONS
                    )
                }
            }
            return pageGridConverter
                .convert(
                    pageResponse,
                    processResultModels(
                        pageGridConverter.getChildrenModels(pageResponse)
                    )
                ) as PageGridViewModel
        }
        // A null response gives a null model.
        return null
    }

    private fun getHeaderModel(): HeaderModel? {
        // The header appears only once a term has been executed. Its primary text is the executed
        // term, not the query string being typed.
        return searchTerm?.let {
            HeaderModel(
                headerText = searchFeaturesProvider.getLocalizedString(R.string.car_mode_results_for),
                headerFontStyle = FontStyleKey.PRIMARY,
                primaryText = searchTerm
            )
        }
    }

    private fun processResultModels(childrenModels: List<BaseViewModel>?): List<BaseViewModel> {
        val processedModels = converterService.processChildrenModels(childrenModels).toMutableList()
        // Cleared before refilling, so only ordinals from the newest response can be found by
        // voice; a position from older results then returns false.
        mData.itemMap.clear()
        // Only SimpleHorizontalTileModel entries go into the map; other model types are kept in
        // the list but cannot be reached by position.
        processedModels.forEach {
            (it as? SimpleHorizontalTileModel)?.let { simpleHorizontalTileModel ->
                mData.updateItemMap(simpleHorizontalTileModel)
            }
        }
        // Add header to the top of the list
        getHeaderModel()?.let {
            // Added after the map is filled; the map is keyed by each tile's own ordinal, not by
            // list index, so the header does not shift positions.
            processedModels.add(0, it)
        }
        return processedModels
    }

    private fun fetchSearchResultsPageData(
        executionContext: ExecutionContext,
        query: String,
        searchFilterSelections: SearchFilterSelections,
        queryMetadata: String?
    ) {
        // Callbacks arrive on an IO thread, so the spinner uses postValue, which LiveData accepts
        // from any thread.
        setIsFetching(true)
        mShouldShowLoadingSpinner.postValue(true)
        // Stored before the request so the query string matches what was sent.
        mData.updateQueryString(query)
        addDisposable(
            getSearchResultsPageData(
                executionContext = executionContext,
                query = query,
                searchFilterSelections = searchFilterSelections,
                queryMetadata = queryMetadata
            ).subscribe(
                { model ->
                    model?.let {
                        executionContext.markConversionCompleted()
                        // On success the model is published, the spinner is hidden and the query
                        // is saved to history, in that order.
                        updatePageData(executionContext, model)
                        mShouldShowLoadingSpinner.postValue(false)
                        updateSearchHistory(executionContext, query)
                    }
                },
                {
                    setIsFetching(false)
                    mShouldShowLoadingSpinner.postValue(false)
                    logger.error("Error fetching search result page data: ${it.stackTraceToString()}")
                },
                {
                    // Completion only clears the fetching flag; the success or error callback has
                    // already hidden the spinner.
                    setIsFetching(false)
                }
            )
        )
    }

    private fun updateSearchHistory(
        executionContext: ExecutionContext,
        query: String
    ) {
        // The history write runs on IO, stamped with the current wall-clock time. Failures are
        // only logged and do not affect the displayed results.
        addDisposable(
            searchHistoryService
                .putRecentSearchQuery(
                    executionContext = executionContext,
                    query = query,
                    timestamp = System.currentTimeMillis()
                ).subscribeOn(Schedulers.io()).subscribe(
                    { /* completed normally */ },
                    { logger.error("Error storing search query: $it") }
                )
        )
    }

    override fun onResume() {
        resumeFromContextData()
    }

    private fun resumeFromContextData() {
        // Without a pending URI, resume does nothing and the current results stay as they are.
        mPageUri?.let { pageUri ->
            val resumeContextData = getResumeContextDataFromModeAndPageUri(pageUri)
            updateViewModelDataFromResumeContext(resumeContextData)
            // Runs after mData is updated, so the refresh sees the new term, filters and see-more
            // type.
            refreshSearch(resumeContextData.forceNewQuery)
        }
    }

    // Based on CarMode Intent/Page Uri state decide to reload and refresh search.
    private fun getResumeContextDataFromModeAndPageUri(pageUri: String): CarModeResumeContextData {
        // Search Browse Page Uri
        val searchTerm = PageUriUtils.getSearchTerm(pageUri)
        // Compared with the executed term; two nulls count as unchanged.
        val searchTermChanged = searchTerm != mData.executedTerm
        val seeMoreEntityType = PageUriUtils.getSeeMoreEntityType(pageUri)
        val seeMoreEntityTypeChanged = seeMoreEntityType != mData.seeMoreEntityType
        val oldFilterSelections = mData.filterSelections
        // Only the library filter is read from the URI. Any other selection currently held
        // therefore counts as a change. For example, a URI without the library filter against held
        // library selections gives an empty new list, selectionChanged becomes true and a new
        // query is forced.
        val libraryFilter = PageUriUtils.containsLibraryFilter(pageUri)
        val newSearchFilterSelections =
            SearchFilterSelections(
                filterMetadata = uiConfigurationService.getFilterMetadata(),
                selections = if (libraryFilter) mutableListOf(uiConfigurationService.myMusicFilterElement) else arrayListOf()
            )
        val selectionChanged = !newSearchFilterSelections.selectionsEqual(oldFilterSelections.selections)

        // A new query is forced when any of the three values differs. For example, the same term
        // and filters with the see-more type going from null to an entity type still sends a fresh
        // request.
        return CarModeResumeContextData(
            forceNewQuery = searchTermChanged || selectionChanged || seeMoreEntityTypeChanged,
            searchTermChanged = searchTermChanged,
            seeMoreEntityType = seeMoreEntityType,
            searchTerm = searchTerm,
            filterSelectionsChanged = selectionChanged,
            filterSelections = newSearchFilterSelections
        )
    }

    private fun updateViewModelDataFromResumeContext(resumeContextData: CarModeResumeContextData) {
        // A null term in the URI leaves the executed term and query string untouched even when
        // searchTermChanged is true.
        resumeContextData.searchTerm?.let {
            if (resumeContextData.searchTermChanged) {
                mData.updateExecutedTerm(executedTerm = it)
                mData.updateQueryString(queryString = it)
            }
        }
        if (resumeContextData.filterSelectionsChanged) {
            mData.updateFilterSelections(filterSelections = resumeContextData.filterSelections)
        }
        // Always overwritten, so a URI without a see-more type sends refreshSearch back to the
        // regular search.
        mData.updateSeeMoreEntityType(entityType = resumeContextData.seeMoreEntityType)
    }

    /**
     * Refresh first, then emit the saved playback state, then clear it, so each saved state
     * reaches the host at most once.
     */
    override fun onRefresh() {
        refreshSearch(forceNewQuery = false)
        updateTrackPlaybackState()
        clearTrackPlaybackState()
    }

    /**
     * The completion mark is set before the context reports its metrics.
     */
    override fun handleOperationCompleted(executionContext: ExecutionContext) {
        logger.debug("$TAG::handleOperationCompleted. operation: ${executionContext.searchOperation}")
        executionContext.markOperationCompleted()
        executionContext.complete(searchMetricsService)
    }

    override fun fetchRequestState(
        trackIds: List<Long>,
        trackAsins: List<String>,
        callback: (getContentOwnershipResult: List<ContentOwnershipItem?>) -> Unit
    ) {
        // Intentionally empty.
    }

    /**
     * Tracking Generic UI Click events.
     */
    fun trackGenericUiClickEvent(
        url: String?,
        blockRef: String?
    ) {
        searchMetricsService.trackGenericUiClick(
            url,
            blockRef
        )
    }

    /**
     *  Tracking UI click events on content metadata.
     */
    fun trackContentMetadataUiClickEvent(
        actionType: ActionType,
        contentMetadata: ContentMetadata?,
        interactionType: InteractionType,
        entityPos: Int? = null
    ) {
        // No event is sent when the metadata is null or no entity info can be derived from it.
        contentMetadata?.let {
            val primaryEntityInfo =
                searchFeaturesProvider.getEntityInfoFromContentMetaData(
                    contentMetaData = contentMetadata
                )
            primaryEntityInfo?.let {
                searchMetricsService.trackMetadataUiClickEvent(
                    null,
                    isLibrary(),
                    actionType,
                    contentMetadata.viewId,
                    it.entityType,
                    it.entityIdType,
                    it.entityId,
                    entityPos,
                    mData.seeMoreEntityType,
                    interactionType
                )
            }
        }
    }

    fun trackNavigationMetadataUiClickEvent(
        navigationMetadata: NavigationMetadata?,
        interactionType: InteractionType,
        entityPos: Int? = null
    ) {
        navigationMetadata?.let {
            val navigationInfo =
                searchFeaturesProvider.getEntityInfoFromNavigationMetaData(metadata = navigationMetadata)
            navigationInfo?.let {
                val actionType = it.actionType
            }
        }
    }

    /**
     * Adds the filter if it is absent and removes it if present, then reruns the search at once
     * with the same selections object.
     */
    fun toggleFilterSelection(filterId: String) {
        if (mData.filterSelections.containsSelection(filterId)) {
            mData.filterSelections.removeSelection((filterId))
        } else {
            mData.filterSelections.addSelection(filterId)
        }
        updateFilterSelections(mData.filterSelections)
    }

    /**
     * Stores the selections and always sends a new search with the trimmed query string, whether
     * or not a term has been executed.
     */
    fun updateFilterSelections(filterSelections: SearchFilterSelections) {
        val isOffline = isOffline()
        mData.updateFilterSelections(
            filterSelections = filterSelections
        )
        val executionContext = ExecutionContextDefault.Builder()
            .withSearchOperation(SearchOperation.EXECUTE_SEARCH_FROM_APPLY_FILTER)
            .withPageContext(SearchExperienceMode.SEARCH_RESULT, isOffline, isLibrary())
            .withUiPageView(true)
            .withPageLatencies()
            .withSearchViewFocus(false)
            .build()
        executionContext.markOperationStarted()
        fetchSearchResultsPageData(
            executionContext = executionContext,
            query = mData.queryString.trim(),
            searchFilterSelections = filterSelections,
            queryMetadata = mData.queryMetadata
        )
    }

    private fun updateSearchTerm() {
        // Emits the query string, which resume sets to the URI's term when that term changes.
        mSearchQueryTextUpdated.onNext(mData.queryString)
    }

    private fun updateTrackPlaybackState() {
        // Nothing is emitted when no playback state was saved.
        mContentMetadataPlaybackState?.let {
            mContentMetadataPlaybackStateUpdated.onNext(it)
        }
    }

    private fun markDeeplinkAsHandled() {
        pageUri = null
    }

    companion object {
        private val logger: Logger = LoggerFactory.getLogger(
            CarModeSearchViewModel::class.java.name
        )
        /**
         * Page sizes for regular search and see-more requests.
         */
        private const val SEARCH_PAGE_SIZE = 10
        private const val SEE_MORE_PAGE_SIZE = 5
        private const val TAG = "SPL"
        const val RESET_ORDINAL_VALUE = 0
        const val SHOW_ORDINALS = true
        const val SHOW_SPELL_CORRECTIONS = false

    }

    /**
     * Result of comparing a page URI with the stored state. filterSelections always carries the
     * URI-derived selections, but they are applied only when filterSelectionsChanged is true.
     */
    data class CarModeResumeContextData(
        val forceNewQuery: Boolean,
        val filterSelectionsChanged: Boolean,
        val filterSelections: SearchFilterSelections,
        val searchTermChanged: Boolean,
        val seeMoreEntityType: EntityType? = null,
        val searchTerm: String? = null
    )

    /**
     * Data for CarModeSearchView Model.
     */
    data class CarModeSearchViewModelData(
        var queryString: String = "",
        var executedTerm: String? = null,
        var searchResponse: SearchResponse? = null,
        var isOffline: Boolean = false,
        var filterSelections: SearchFilterSelections,
        var seeMoreEntityType: EntityType? = null,
        var itemMap: MutableMap<Int, ContentMetadata> = mutableMapOf(),
        var queryMetadata: String? = null
    ) {
        /**
         * searchQuery clears the query string, executed term and item map; queryMetadata clears
         * only the metadata; all clears both groups. Filters, see-more type, offline flag and the
         * stored response are never touched.
         */
        fun reset(
            searchQuery: Boolean = false,
            queryMetadata: Boolean = false,
            all: Boolean = false
        ) {
            if (all || searchQuery) {
                queryString = ""
                executedTerm = null
            }

            if (all || searchQuery) {
                itemMap.clear()
            }

            if (all || queryMetadata) {
                this.queryMetadata = null
            }
        }

        fun updateSeeMoreEntityType(entityType: EntityType?) {
            this.seeMoreEntityType = entityType
        }

        fun updateIsOffline(isOffline: Boolean) {
            this.isOffline = isOffline
        }

        fun updateQueryString(queryString: String) {
            this.queryString = queryString
        }

        fun updateExecutedTerm(executedTerm: String?) {
            this.executedTerm = executedTerm
        }

        fun updateFilterSelections(filterSelections: SearchFilterSelections) {
            this.filterSelections = filterSelections
        }

        fun updateItemMap(model: SimpleHorizontalTileModel) {
            // Tiles with a null ordinal are skipped. A repeated ordinal overwrites the earlier
            // entry, so the last tile with that number wins.
            model.ordinal?.toInt()?.let {
                itemMap[it] = model.metadata
            }
        }
    }
}
