/*
 * Drives the search host screen through four experience modes (search history, suggestions,
 * results and see-all), keeping the query, filter selections, spell corrections, see-more paging
 * and ordinal map in one mutable SearchHostViewModelData. Each public entry point (typing, submit,
 * clear, filter toggle, back) resets chosen parts of that data, switches the mode, pushes an
 * ActionBarState and focus changes through PublishSubjects, and hands updatePageData a
 * SearchHostViewData naming the child page to show. Every page load is wrapped in an
 * ExecutionContext that is built, marked started and marked converted here, then marked completed
 * and reported to the metrics service in handleOperationCompleted.
 */
package com.amazon.music.find.viewmodels

import android.os.Bundle

import com.amazon.music.find.R
import com.amazon.music.find.metrics.SearchMetricsService
import com.amazon.music.find.model.event.SearchViewQueryTextEvent
import com.amazon.music.find.model.filter.FilterMetadata
import com.amazon.music.find.model.filter.SearchFilterSelections
import com.amazon.music.find.model.search.ContentOwnershipItem
import com.amazon.music.find.model.search.SearchResponse
import com.amazon.music.find.providers.SearchFeaturesProvider
import com.amazon.music.find.service.ExecutionContext
import com.amazon.music.find.service.ExecutionContextDefault
import com.amazon.music.find.service.UIConfigurationService
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.platform.find.common.EntityType
import com.amazon.music.search.SpellCorrections
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.models.FilterItemModel

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import org.slf4j.LoggerFactory

/**
 * Depends on three collaborators: metrics go to searchMetricsService, filter metadata and
 * suggestion debounce settings come from uiConfigurationService, and the offline flag, pill
 * feature flag and localized strings come from searchFeaturesProvider.
 */
class SearchHostViewModel(private val searchMetricsService: SearchMetricsService,
                          private val uiConfigurationService: UIConfigurationService,
                          private val searchFeaturesProvider: SearchFeaturesProvider) : BaseHostViewModel() {
    companion object {
        /**
         * Prefix put on every debug log line in this class, so all of its messages can be filtered
         * together.
         */
        private const val TAG = "SPL"
        /**
         * Value itemIndex returns to whenever ordinals are cleared; updateItemMap pre-increments,
         * so the first ordinal handed out after a reset is 1.
         */
        private const val RESET_ORDINAL_VALUE = 0

        private val logger = LoggerFactory.getLogger(SearchHostViewModel::class.java.name)
    }

    /**
     * Only filterSelections lacks a default, so the view model must build it, which it does in
     * init from the filter metadata. All fields are var and are changed in place through the
     * update and reset methods below.
     */
    data class SearchHostViewModelData(var queryString: String = "",
                                       var executedTerm: String? = null,
                                       var enableSpellCorrections: Boolean = true,
                                       var catalogSpellCorrections: SpellCorrections? = null,
                                       var librarySpellCorrections: SpellCorrections? = null,
                                       var searchResponse: SearchResponse? = null,
                                       var seeMorePageToken: String? = null,
                                       var seeMoreEntityType: EntityType? = null,
                                       var seeMorePageIndex: Int? = null,
                                       var isOffline: Boolean = false,
                                       var filterSelections: SearchFilterSelections,
                                       var showExposedRefinements: Boolean = false,
                                       var itemIndex: Int = 0,
                                       var itemMap: MutableMap<Int, ContentMetadata> = mutableMapOf(),
                                       var interactionType: InteractionType = InteractionType.TAP,
                                       var showOrdinals: Boolean = false,
                                       var queryMetadata: String? = null
    ) {
        /**
         * Each flag clears one group of fields, and all clears every group. Some groups overlap:
         * searchQuery also clears the ordinal map, allSpellCorrections covers both correction
         * slots and re-enables corrections, and seeMore covers the page token and index as well as
         * the entity type. For example, reset(seeMorePage = true) nulls the token and index but
         * keeps seeMoreEntityType. isOffline and showExposedRefinements are never touched here.
         */
        fun reset(searchQuery: Boolean = false,
                  filterSelection: Boolean = false,
                  enableSpellCorrections: Boolean = false,
                  catalogSpellCorrections: Boolean = false,
                  librarySpellCorrections: Boolean = false,
                  allSpellCorrections: Boolean = false,
                  seeMore: Boolean = false,
                  seeMorePage: Boolean = false,
                  ordinals: Boolean = false,
                  interactionType: Boolean = false,
                  showOrdinals: Boolean = false,
                  queryMetadata: Boolean = false,
                  all: Boolean = false) {

            if (all || searchQuery) {
                this.queryString = ""
                this.executedTerm = null
            }
            if (all || filterSelection) {
                // Clears the existing SearchFilterSelections object in place instead of replacing
                // it, so any holder of the same reference sees the change.
                this.filterSelections.reset()
            }
            if (all || enableSpellCorrections || allSpellCorrections) {
                // The reset value is true, not false, so spell corrections are switched back on
                // after a reset.
                this.enableSpellCorrections = true
            }
            if (all || catalogSpellCorrections || allSpellCorrections) {
                this.catalogSpellCorrections = null
            }
            if (all || librarySpellCorrections || allSpellCorrections) {
                this.librarySpellCorrections = null
            }
            if (all || seeMore) {
                this.seeMoreEntityType = null
            }
            if (all || seeMore || seeMorePage) {
                this.seeMorePageToken = null
                this.seeMorePageIndex = null
            }
            // A new query clears the ordinals too, so numbering restarts at 1 for the next result
            // set.
            if (all || ordinals || searchQuery) {
                this.itemMap.clear()
                this.itemIndex = RESET_ORDINAL_VALUE
            }
            if (all || interactionType) {
                this.interactionType = InteractionType.TAP
            }
            if (all || showOrdinals) {
                this.showOrdinals = false
            }
            if (all || queryMetadata) {
                this.queryMetadata = null
            }
        }

        /**
         * A new entity type starts paging from scratch, so the token and index from the previous
         * type are dropped.
         */
        fun updateSeeMoreEntityType(entityType: EntityType?, isOffline: Boolean) {
            seeMoreEntityType = entityType
            seeMorePageToken = null
            seeMorePageIndex = null
            this.isOffline = isOffline
        }

        /**
         * Unlike updateSeeMoreEntityType, this keeps the entity type and page index and only
         * replaces the token and the offline flag.
         */
        fun updateSeeMorePageToken(pageToken: String?, isOffline: Boolean) {
            seeMorePageToken = pageToken
            this.isOffline = isOffline
        }

        /**
         * Keeps the entity type and token and only replaces the index and the offline flag.
         */
        fun updateSeeMorePageIndex(pageIndex: Int?, isOffline: Boolean) {
            seeMorePageIndex = pageIndex
            this.isOffline = isOffline
        }

        fun updateIsOffline(isOffline: Boolean) {
            this.isOffline = isOffline
        }

        /**
         * Stores the text exactly as passed; callers such as fetchSearchResultsPageData and the
         * query text subscription trim it beforehand.
         */
        fun updateQueryString(queryString: String, isOffline: Boolean) {
            this.queryString = queryString
            this.isOffline = isOffline
        }

        /**
         * Sets the query and the catalog corrections together, so the corrections stored always
         * belong to the query stored with them.
         */
        fun updateQueryStringAndCatalogSpellCorrection(queryString: String, isOffline: Boolean, catalogSpellCorrections: SpellCorrections?) {
            this.queryString = queryString
            this.catalogSpellCorrections = catalogSpellCorrections
            this.isOffline = isOffline
        }

        fun updateEnableSpellCorrections(enableSpellCorrections: Boolean) {
            this.enableSpellCorrections = enableSpellCorrections
        }

        /**
         * Replaces only the library slot; the catalog slot is left as it is.
         */
        fun updateLibrarySpellCorrections(isOffline: Boolean, librarySpellCorrections: SpellCorrections?) {
            this.librarySpellCorrections = librarySpellCorrections
        }

        /**
         * executedTerm is preferred over queryString when the see-more title is built in
         * getSeeMoreTitle.
         */
        fun updateExecutedTerm(executedTerm: String?, isOffline: Boolean) {
            this.executedTerm = executedTerm
            this.isOffline = isOffline
        }

        /**
         * Offline, the My Music filter is removed from the passed object itself before it is
         * stored, so the caller's object changes as well.
         */
        fun updateFilterSelections(filterSelections: SearchFilterSelections, isOffline: Boolean) {
            if (isOffline) {
                filterSelections.removeMyMusicFilter()
            }

            this.filterSelections = filterSelections
            this.isOffline = isOffline
        }

        /**
         * Pre-increments before storing, so ordinals run 1, 2, 3 after a reset. For example, with
         * itemIndex at 0, the first call stores under key 1 and returns 1, and the second stores
         * under key 2 and returns 2.
         */
        fun updateItemMap(contentMetadata: ContentMetadata): Int {
            itemMap[++itemIndex] = contentMetadata
            return itemIndex
        }

        fun updateInteractionType(interactionType: InteractionType) {
            this.interactionType = interactionType
        }

        fun updateShowOrdinals(showOrdinals: Boolean) {
            this.showOrdinals = showOrdinals
        }

        fun updateQueryMetadata(queryMetadata: String?) {
            this.queryMetadata = queryMetadata
        }
    }

    /**
     * Plain snapshot of which action bar controls to show. The getActionBarStateFor methods build
     * a new instance per mode and updateActionBar emits it through mActionBarState.
     */
    data class ActionBarState(var showActionBar: Boolean = false,
                              var findSearchBarTitle: String? = null,
                              var showBackButton: Boolean = true,
                              var showAlexaButton: Boolean = true,
                              var showCancelTextView: Boolean = false,
                              var showFilterButton: Boolean = false,
                              var showExposedRefinements: Boolean = false,
                              var activeFilter: Boolean = false,
                              var showClearButton: Boolean = false,
                              var updateQueryHint: Boolean = true)

    /**
     * @ivar mExperienceMode This is the current UI Mode.
     * @ivar mInitialExperienceMode This is the initial UI mode.
     * @ivar mSearchViewFocused This indicates whether the search view is currently focused or not.
     * @ivar mData Contains the search data for the host view model.
     * @ivar mPageUri The page uri.
     */
    private var mExperienceMode: SearchExperienceMode? = null
    /**
     * Set only through setInitialExperienceMode; nothing else in this class reads it.
     */
    private var mInitialExperienceMode: SearchExperienceMode? = null
    /**
     * Last focus state recorded by changeSearchFocus or clearSearchQuery. updateSearchViewFocus
     * compares against it but never writes it.
     */
    private var mSearchViewFocused: Boolean = false
    /**
     * Assigned once in init, after the constructor properties it depends on are available.
     */
    private val mData: SearchHostViewModelData
    private var mPageUri: String? = null
    /**
     * Emits the current query text whenever a search is executed from a term, so a view bound to
     * it can show that text.
     */
    private val mSearchQueryTextUpdated = PublishSubject.create<String>()
    /**
     * Emits a new ActionBarState each time the mode or refinement display changes. A
     * PublishSubject keeps no value, so a subscriber only sees states pushed after it subscribes.
     */
    private val mActionBarState = PublishSubject.create<ActionBarState>()
    /**
     * Signals that the host should navigate away; goBack is the only emitter in this class.
     */
    private val mExternalNavigationRequested = PublishSubject.create<Unit>()
    /**
     * Emits requested focus changes; updateSearchViewFocus pushes a value only when it differs
     * from the recorded focus.
     */
    private val mSearchViewFocusUpdated = PublishSubject.create<Boolean>()

    /**
     * Fallback mode for getExperienceModeOrDefault when neither a current mode nor a default
     * argument exists.
     */
    private val DEFAULT_SEARCH_EXPERIENCE_MODE = SearchExperienceMode.SEARCH_HISTORY

    init {
        // The metadata depends on the offline state at construction time; getFilterItemModels
        // rebuilds it later for the current state.
        val availableFiltersMetadata: FilterMetadata = uiConfigurationService.getFilterMetadata(isOffline())
        // The My Music filter is selected from the start, so isLibrary returns true until the
        // selections are changed or reset.
        val filterSelections = mutableListOf(uiConfigurationService.myMusicFilterElement)
        val filterElement = SearchFilterSelections(
            availableFiltersMetadata, filterSelections
        )
        mData = SearchHostViewModelData(filterSelections = filterElement)
    }

    fun getPageUri(): String? {
        return mPageUri
    }

    fun getSearchTerm(): String? {
        return mData.executedTerm
    }

    fun getSearchQueryTextUpdated(): Observable<String> {
        return mSearchQueryTextUpdated
    }

    fun getActionBarState(): Observable<ActionBarState> {
        return mActionBarState
    }

    /**
     * Returns the subject itself rather than an Observable view of it, so callers can also push
     * values into it.
     */
    fun getExternalNavigationRequested(): PublishSubject<Unit> {
        return mExternalNavigationRequested
    }

    fun getSearchViewFocusUpdated(): Observable<Boolean> {
        return mSearchViewFocusUpdated
    }

    /**
     * @return true if ivy refinement pills are enabled, false otherwise.
     */
    fun showIvyRefinementPills(): Boolean {
        // Read on every call, so a flag change in the provider takes effect the next time a
        // results action bar is built.
        return searchFeaturesProvider.areIvyRefinementPillsEnabled
    }

    /**
     * Sets the page uri.
     * @param value - the page uri.
     */
    fun setPageUri(value: String?) {
        logger.debug("$TAG::setPageUri. value=$value")
        mPageUri = value
    }

    /**
     * Sets the initial experience mode.
     * @param value - the initial experience mode.
     */
    fun setInitialExperienceMode(value: SearchExperienceMode?) {
        // The log text names a different method than this one, so search logs by that name when
        // tracing calls to it.
        logger.debug("$TAG::setResumeExperienceMode. value=$value")
        mInitialExperienceMode = value
    }

    /**
     * Get the SearchExperienceMode
     * @param defaultValue mode to return if the experience mode is unknown
     * @return mode stored in the host view model, or the default value if there is no mode.
     */
    fun getExperienceModeOrDefault(defaultValue: SearchExperienceMode? = null): SearchExperienceMode {
        // Resolves in order: current mode, then the argument, then SEARCH_HISTORY. For example,
        // with no mode yet set and no argument given, the result is SEARCH_HISTORY.
        return mExperienceMode ?: defaultValue ?: DEFAULT_SEARCH_EXPERIENCE_MODE
    }

    /**
     * @return whether or not we are in offline mode
     */
    fun isOffline(): Boolean {
        // Not cached, so each caller reads the live offline state, though several methods read it
        // once into a local and reuse it.
        return searchFeaturesProvider.isOffline
    }

    /**
     * This method is called to toggle the exposed refinements.
     */
    fun toggleExposedRefinements() {
        val isOffline = isOffline()
        // The flag lives in mData, so the new value goes into the next results action bar built by
        // any method, not only the one this method emits.
        mData.showExposedRefinements = mData.showExposedRefinements.not()
        updateActionBar(getActionBarStateForSearchResults(isOffline))
    }

    /**
     * @return bool indicating if the search filter selection is for library
     */
    fun isLibrary(): Boolean {
        // Library scope means the My Music filter is among the current selections.
        return mData.filterSelections.hasMyMusicFilter()
    }

    /**
     * Create a deep copy of an existing SearchFilterSelections object and return that copy.
     *
     * @return deep copy of the existing SearchFilterSelections object
     */
    fun cloneFilterSelections() = mData.filterSelections.deepCopy()

    /**
     * @return a list of FilterItemModel selections.
     */
    fun getFilterItemModels(): List<FilterItemModel> {
        // Filter metadata differs between offline and online, so the selections are rebuilt
        // against metadata for the current state before the item models are read.
        val isOffline = isOffline()
        // Passing through updateFilterSelections also drops the My Music filter when offline.
        mData.updateFilterSelections(
            SearchFilterSelections(
                uiConfigurationService.getFilterMetadata(isOffline),
                mData.filterSelections.selections
            ), isOffline
        )
        return mData.filterSelections.filterItemModels
    }

    /**
     * Triggers the full rebuild in getFilterItemModels just to test for emptiness, so it also
     * updates mData.filterSelections.
     */
    fun hasFilterItemModels(): Boolean {
        return getFilterItemModels().isNotEmpty()
    }

    /**
     * Returns the action bar state for the current experience mode.
     * @return the action bar state, or null if there is no experience mode.
     */
    fun actionBarStateForExperienceMode(): ActionBarState? {
        // Builds a fresh state from current data instead of returning a cached one. When no mode
        // has been set, it returns null and nothing is emitted.
        return when (mExperienceMode) {
            SearchExperienceMode.SEARCH_HISTORY -> getActionBarStateForSearchHistory()
            SearchExperienceMode.SEARCH_SUGGESTION -> getActionBarStateForSearchSuggestion()
            SearchExperienceMode.SEARCH_RESULT -> getActionBarStateForSearchResults(isOffline())
            SearchExperienceMode.SEE_ALL -> getActionBarStateForSeeMore()
            else -> null
        }
    }

    /**
     * Called when the back button is clicked
     */
    fun goBack() {
        // Captured before anything changes, so the metric below records the mode being left.
        val mode = mExperienceMode
        logger.debug("$TAG::goBack. mode: $mode")

        /**
         * @ivar Reset the ordinals and the query metadata on going back.
         */
        mData.reset(ordinals = true, queryMetadata = true)

        // Emits Unit with no payload; subscribers act only on the fact that navigation was
        // requested.
        mExternalNavigationRequested.onNext(Unit)
        searchMetricsService.trackGoBackButtonUiClick(mode, isLibrary(), null)
    }

    /**
     * Initiate the search
     */
    fun initiateSearch() {
        val mode = mExperienceMode
        logger.debug("$TAG::initiateSearch. mode: $mode")
    }

    /**
     * Listener for focus changes
     *
     * @param hasFocus True, search view is focused
     */
    fun changeSearchFocus(hasFocus: Boolean) {
        val mode = mExperienceMode
        // Boxed copy of the focus flag as it was before this call, so the comparison below sees
        // the old value.
        val currentSearchViewFocus: Boolean? = mSearchViewFocused
        logger.debug(
            TAG +
                    "::changeFocus: $hasFocus. mode: $mode, mSearchViewFocused: $currentSearchViewFocus" +
                    ", hasFocus: $hasFocus"
        )

        // The UI interaction metric is only tracked when the search view goes from unfocused to focused.
        if (currentSearchViewFocus == false && hasFocus) {
            searchMetricsService.trackInitiateSearchUiClick(mode, isLibrary())
        }

        // Recorded after the metric check so the check sees the previous value;
        // updateSearchViewFocus compares against this field.
        mSearchViewFocused = hasFocus
    }

    /**
     * Called when the clear button is clicked. Refreshes search history.
     */
    fun clearSearchQuery() {
        // Each operation gets its own context, marked started immediately, so timing covers all
        // the steps that follow.
        val executionContext = ExecutionContextDefault.Builder()
            .withSearchOperation(SearchOperation.CLEAR_SEARCH_QUERY)
            .build()
        executionContext.markOperationStarted()

        val mode = mExperienceMode
        val isOffline = isOffline()
        logger.debug(TAG + "::clearSearchQuery. mode: $mode")
        // Marked focused directly, so a following changeSearchFocus(true) is not seen as an
        // unfocused-to-focused change and records no initiate metric.
        mSearchViewFocused = true

        mData.updateIsOffline(isOffline)

        /**
         * @ivar Clear all VM State on clearSearchQuery
         */
        mData.reset(
            searchQuery = true, filterSelection = true, allSpellCorrections = true,
            seeMore = true, ordinals = true, interactionType = true, showOrdinals = true,
            queryMetadata = true
        )

        // Ensure we are currently in search history experience mode before
        // fetching and displaying the search history page
        if (mode == null || mode != SearchExperienceMode.SEARCH_HISTORY) {
            changeSearchExperienceMode(SearchExperienceMode.SEARCH_HISTORY)
            updateActionBar(getActionBarStateForSearchHistory())
        }

        // The history page is reloaded even when the mode did not change.
        fetchSearchHistoryPageData(executionContext)
        // Reads mExperienceMode after the change above, so the metric records history mode rather
        // than the mode before the clear.
        searchMetricsService.trackClearSearchButtonUiClick(mExperienceMode, isLibrary())
    }

    /**
     * Called when a user types. Updates search suggestions.
     */
    fun showSuggestions() {
        val mode = mExperienceMode
        logger.debug(TAG + "::showSuggestions. mode: $mode")

        val executionContext = ExecutionContextDefault.Builder()
            .withSearchOperation(SearchOperation.SHOW_SEARCH_SUGGESTIONS)
            .build()
        executionContext.markOperationStarted()

        // The action bar is only updated if the previous mode was neither
        // search history nor search suggestion.
        val room = SearchExperienceMode.SEARCH_SUGGESTION
        // The mode is switched first, but the check below uses the mode captured earlier, so it
        // tests where the screen came from.
        changeSearchExperienceMode(room)
        // Parsed as mode == null || (mode != SEARCH_HISTORY && mode != SEARCH_SUGGESTION). Coming
        // from history, the history bar stays up; it differs from the suggestion bar only in
        // updateQueryHint.
        if (mode == null || mode != SearchExperienceMode.SEARCH_HISTORY && mode != room) {
            updateActionBar(getActionBarStateForSearchSuggestion())
        }
        // Emits a focus request only if the recorded focus is currently false.
        updateSearchViewFocus(true)
        // Suggestions are fetched for the stored query, which the text subscription has already
        // trimmed and saved.
        fetchSuggestionPageData(executionContext, mData.queryString)
    }

    /**
     * Show search history page
     */
    fun showSearchHistory() {
        val executionContext = ExecutionContextDefault.Builder()
            .withSearchOperation(SearchOperation.SHOW_SEARCH_HISTORY)
            .withSearchViewFocus(true)
            .build()
        executionContext.markOperationStarted()
        val mode = mExperienceMode
        logger.debug(TAG + "::showSearchHistory. mode: $mode")
        // Unlike clearSearchQuery, the action bar and the history fetch here run whether or not
        // the mode changed.
        changeSearchExperienceMode(SearchExperienceMode.SEARCH_HISTORY)
        logger.debug(TAG + "::showSearchHistory. mode: " + mode + ", expMode: " + mExperienceMode)
        updateActionBar(getActionBarStateForSearchHistory())
        updateSearchViewFocus(true)
        fetchSearchHistoryPageData(executionContext)
    }

    /**
     * Execute a search based on the given query
     *
     * @param query The search query string
     * @param viewId The view id clicked
     */
    fun executeSearchFromTerm(query: String?, viewId: String?) {
        val mode = mExperienceMode
        val isOffline = isOffline()
        logger.debug(TAG + "::executeSearchFromTerm. mode: $mode")
        // The query is stored untrimmed here; fetchSearchResultsPageData later stores the trimmed
        // form.
        query?.let {
            mData.updateQueryString(it, isOffline)

        /**
         * @ivar Clear all state except the search query on executeSearchFromTerm.
         */
        mData.reset(
            filterSelection = true, allSpellCorrections = true, seeMore = true, ordinals = true,
            interactionType = true, showOrdinals = true, queryMetadata = true
        )

        val executionContext = ExecutionContextDefault.Builder()
            .withSearchOperation(SearchOperation.EXECUTE_SEARCH_FROM_TERM)
            .withPageContext(SearchExperienceMode.SEARCH_RESULT, isOffline, isLibrary())
            .withUiPageView(true)
            .withPageLatencies()
            .withSearchViewFocus(false)
            .build()
        executionContext.markOperationStarted()

        // Pushes the query text to observers before the mode changes and the results load.
        updateSearchTerm()
        changeSearchExperienceMode(SearchExperienceMode.SEARCH_RESULT)

        updateActionBar(getActionBarStateForSearchResults(isOffline))
        updateSearchViewFocus(false)
        // After the reset above, catalogSpellCorrections is null at this point, so no correction
        // is passed along.
        fetchSearchResultsPageData(
            executionContext,
            mData.queryString.trim(),
            mData.catalogSpellCorrections,
            getFilterSelections(isOffline),
            isOffline,
            mData.showOrdinals
        )
        // Records the mode captured on entry, which is the mode before the switch to results.
        searchMetricsService.trackSearchQueryUiClick(mode, isLibrary(), viewId)
    }
    }

    /**
     * Select a filter
     *
     * @param filterId The id of the filter to be selected or unselected
     */
    fun toggleFilterSelection(filterId: String) {
        // Toggles in place: a present filter is removed and an absent one is added, then the same
        // object goes through updateFilterSelections, which re-runs the search.
        if (mData.filterSelections.containsSelection(filterId)) {
            mData.filterSelections.removeSelection(filterId)
        } else {
            mData.filterSelections.addSelection(filterId)
        }

        updateFilterSelections(mData.filterSelections)
    }

    /**
     * Select a filter
     *
     * @param filterSelections The selected filters
     */
    fun updateFilterSelections(filterSelections: SearchFilterSelections) {
        val mode = mExperienceMode
        val isOffline = isOffline()
        logger.debug(TAG + "::updateFilterSelections. mode: $mode")

        // Stores the passed object itself, so the caller and mData share it afterwards.
        mData.updateFilterSelections(filterSelections, isOffline)
        // The query, filter selections, library corrections and ordinal display flag survive this
        // reset, so the same query is re-run under the new filters.
        mData.reset(
            catalogSpellCorrections = true, seeMore = true, ordinals = true, interactionType = true,
            queryMetadata = true
        )
        changeSearchExperienceMode(SearchExperienceMode.SEARCH_RESULT)
        updateActionBar(getActionBarStateForSearchResults(isOffline))

        // Read from the object passed in after updateFilterSelections may have changed it, not
        // from a separate copy.
        val isLibrarySearchSelected = filterSelections.hasMyMusicFilter()
        val executionContext = ExecutionContextDefault.Builder()
            .withSearchOperation(SearchOperation.EXECUTE_SEARCH_FROM_APPLY_FILTER)
            .withPageContext(SearchExperienceMode.SEARCH_RESULT, isOffline, isLibrary())
            .withUiPageView(true)
            .withPageLatencies()
            .withSearchViewFocus(false)
            .build()
        executionContext.markOperationStarted()
        val queryString = mData.queryString.trim()
        // The catalog slot was just cleared by the reset above, so only a library search can carry
        // a correction forward here.
        val spellCorrections =
            if (isLibrarySearchSelected) mData.librarySpellCorrections else mData.catalogSpellCorrections
        val enableSpellCorrections = mData.enableSpellCorrections
        // This is the only caller that passes enableSpellCorrections explicitly; the other
        // searches use the default.
        fetchSearchResultsPageData(
            executionContext, queryString, spellCorrections, getFilterSelections(isOffline),
            isOffline, mData.showOrdinals, enableSpellCorrections
        )
    }

    /**
     * Execute a search based on the text from the query text change.
     */
    fun executeSearchFromQuery() {
        val mode = mExperienceMode
        val isOffline = isOffline()

        logger.debug(TAG + "::submitQuery. mode: $mode")
        // A blank or whitespace-only query does nothing: no reset, no mode change and no metric.
        if (mData.queryString.trim().isNotEmpty()) {
            // Records the offline state before the reset, since reset never touches isOffline.
            mData.updateIsOffline(isOffline)
            /**
             * @ivar Clear all state except the search query on executeSearchFromQuery.
             */
            mData.reset(
                filterSelection = true, allSpellCorrections = true, seeMore = true, ordinals = true,
                interactionType = true, showOrdinals = true, queryMetadata = true
            )

            val executionContext = ExecutionContextDefault.Builder()
                .withSearchOperation(SearchOperation.EXECUTE_SEARCH_FROM_QUERY)
                .withPageContext(SearchExperienceMode.SEARCH_RESULT, isOffline, isLibrary())
                .withUiPageView(true)
                .withPageLatencies()
                .withSearchViewFocus(false)
                .build()
            executionContext.markOperationStarted()

            changeSearchExperienceMode(SearchExperienceMode.SEARCH_RESULT)
            updateActionBar(getActionBarStateForSearchResults(isOffline))
            updateSearchViewFocus(false)
            fetchSearchResultsPageData(
                executionContext,
                mData.queryString.trim(),
                mData.catalogSpellCorrections,
                getFilterSelections(isOffline),
                isOffline,
                mData.showOrdinals
            )
            // Tracks the mode captured on entry, which is the mode before the switch to results.
            searchMetricsService.trackExecuteSearchUiClick(mode, isLibrary())
        }
    }

    /**
     * Checks whether the page data should be updated
     *
     * @param event Page data updated event
     * @param fetchRequestedAt Fetch requested at timestamp
     * @return true, if page data should be updated
     */
    private fun pageShouldBeUpdated(event: PageDataShouldBeUpdatedEvent<SearchHostViewData>, fetchRequestedAt: Long?): Boolean {
        // Guards against an older request overwriting a newer one. For example, with
        // lastFetchRequestedAt 200 on the event, a request whose value is 150 is rejected and one
        // whose value is 200 or 250 is applied.
        val lastFetchRequestedAt = event.lastFetchRequestedAt
        // A null on either side means there is nothing to compare, so the update is allowed.
        return lastFetchRequestedAt == null || fetchRequestedAt == null || fetchRequestedAt >= lastFetchRequestedAt
    }

    /**
     * Fetches data associated with search history page
     * @param executionContext
     */
    private fun fetchSearchHistoryPageData(executionContext: ExecutionContext) {
        // History is a native page needing no remote data, so fetching is switched on and off
        // around a single synchronous update.
        setIsFetching(true)

        executionContext.markConversionCompleted()
        // No update predicate is passed here, unlike the suggestion fetch, so this update is not
        // checked against later requests.
        updatePageData(executionContext, SearchHostViewData(ChildFragmentType.Native, fragmentName = "searchHistory"))
        setIsFetching(false)
    }

    /**
     * Fetches and updates the suggestion page
     *
     * @param executionContext
     * @param query The query to fetch suggestions for
     */
    private fun fetchSuggestionPageData(executionContext: ExecutionContext, query: String) {
        // The value returned by setIsFetching is kept so pageShouldBeUpdated can compare it with
        // the event when the update arrives.
        val fetchRequestedAt = setIsFetching(true)

        executionContext.markConversionCompleted()

        // The screen id bundle tells the child page which screen to render; the suggestion and
        // results pages use different ids with the same key.
        val fragmentArguments = Bundle().apply {
            putString("com.amazon.music.skyfire.ui.ScreenId", "SEARCH_SUGGESTIONS_PAGE")
        }
        // The query goes to the child page as the suggestedKeyword query parameter on the
        // suggestion path.
        val viewData = SearchHostViewData(
            ChildFragmentType.Skyfire, "/showSearchSuggestionResults",
            queryParams = mapOf("suggestedKeyword" to query),
            extras = fragmentArguments
        )

        // The lambda lets updatePageData drop this update if a newer fetch has been requested
        // since.
        updatePageData(
            executionContext, viewData
        ) { event -> pageShouldBeUpdated(event, fetchRequestedAt) }
    }

    /**
     * Returns the search results page data
     *
     * @param executionContext
     * @param query The query used to do the search
     * @param spellCorrections The spell correction associated to the query
     * @param searchFilterSelections The search filter selections
     * @param isOffline Returns OFFLINE if the search is done in OFFLINE mode (no network available)
     * @param showOrdinal Returns TRUE if we want to display ordinals
     * @param enableSpellCorrections Returns TRUE if we want to enable spell correction
     * @param queryMetadata String object for query metadata
     */
    private fun fetchSearchResultsPageData(executionContext: ExecutionContext,
                                           query: String,
                                           spellCorrections: SpellCorrections?,
                                           searchFilterSelections: SearchFilterSelections?,
                                           isOffline: Boolean,
                                           showOrdinal: Boolean,
                                           enableSpellCorrections: Boolean = true,
                                           queryMetadata: String? = null) {

        // Fetching is marked true and then false in the same call, so it stays true only while
        // this method runs.
        setIsFetching(true)
        // Overwrites the stored query with the trimmed text passed in, so mData always holds what
        // was actually searched.
        mData.updateQueryString(query, isOffline)

        // Any non-null corrections passed in are stored in the catalog slot, including library
        // corrections chosen by updateFilterSelections.
        spellCorrections?.let {
            mData.catalogSpellCorrections = it
        }

            // The results page receives the query under the same parameter name as suggestions,
            // but on a different path and screen id.
            val fragmentArguments = Bundle().apply {
        putString("com.amazon.music.skyfire.ui.ScreenId", "SEARCH_RESULTS_PAGE")
        }
        val viewData = SearchHostViewData(
            ChildFragmentType.Skyfire, "/showSearchResults",
            queryParams = mapOf("suggestedKeyword" to query), extras = fragmentArguments
        )
        // No update predicate is passed, so this update is not checked against newer fetch
        // requests.
        updatePageData(executionContext, viewData)
        executionContext.markConversionCompleted()
        setIsFetching(false)
    }

    override fun onRefresh() {
        // Not supported
    }

    override fun onResume() {
        // Not supported
    }

    /**
     * Ends the operation started by one of the entry points above.
     */
    override fun handleOperationCompleted(executionContext: ExecutionContext) {
        logger.debug("$TAG::handleOperationCompleted. operation: ${executionContext.searchOperation}")

        // Must precede complete so the completion time is recorded before the context reports to
        // the metrics service.
        executionContext.markOperationCompleted()
        executionContext.complete(searchMetricsService)
    }

    override fun fetchRequestState(trackIds: List<Long>, trackAsins: List<String>, callback: (List<ContentOwnershipItem>) -> Unit) {
    }

    /**
     * Track generic UI click event.
     */
    fun trackGenericUiClickEvent(url: String?, blockRef: String?) {
        searchMetricsService.trackGenericUiClick(url, blockRef)
    }

    /**
     * Track search query click event.
     */
    fun trackSearchQueryUiClickEvent(mode: SearchExperienceMode, entityPos: String?) {
        // Unlike goBack or the search executions, the mode here is supplied by the caller instead
        // of read from the view model.
        searchMetricsService.trackSearchQueryUiClick(mode, isLibrary(), entityPos)
    }

    /**
     * Has the same effect as a plain assignment; when the mode is already toMode, nothing is
     * written and only the log records the call.
     */
    private fun changeSearchExperienceMode(toMode: SearchExperienceMode) {
        val currentMode = mExperienceMode
        logger.debug("$TAG::changeSearchExperienceMode. currentMode: $currentMode, toMode: $toMode")

        if (currentMode == null || currentMode != toMode) {
            mExperienceMode = toMode
        }
    }

    /**
     * Every state goes out on the subject; observers that are not yet subscribed miss it.
     */
    private fun updateActionBar(actionBarState: ActionBarState) {
        logger.debug("$TAG::updateActionBar")
        mActionBarState.onNext(actionBarState)
    }

    /**
     * Only emits; the recorded focus is not changed here. For example, with mSearchViewFocused
     * false, calling this with false emits nothing and calling it with true emits true.
     */
    fun updateSearchViewFocus(visible: Boolean) {
        logger.debug("$TAG::focusSearchView. visible=$visible, mSearchViewFocused=$mSearchViewFocused")

        if (mSearchViewFocused != visible) {
            mSearchViewFocusUpdated.onNext(visible)
        }
    }

    /**
     * Emits the stored query text as it is, which may be untrimmed when it came from
     * executeSearchFromTerm.
     */
    private fun updateSearchTerm() {
        mSearchQueryTextUpdated.onNext(mData.queryString)
    }

    /**
     * Return filter selection
     *
     * @param isOffline flag which indicates if the search is done in offline mode
     * @return search filter selection
     */
    private fun getFilterSelections(isOffline: Boolean): SearchFilterSelections {
        // Start by cloning our filter selections in our current state.
        return if (isOffline) {
            // Offline, a new object is built from offline metadata and a copied list of
            // selections, so adding My Music below does not change mData.
            val filterSelections =
                SearchFilterSelections(uiConfigurationService.getFilterMetadata(true), mData.filterSelections.selections.toMutableList())
            // Ensure that my music is set.
            if (!filterSelections.hasMyMusicFilter()) {
                // An offline search is always scoped to My Music, even when the stored selections
                // omit it.
                filterSelections.addMyMusicFilter()
            }
            filterSelections
        } else {
            // Online, the live object is returned, so changes made by the receiver reach mData.
            mData.filterSelections
        }
    }

    /**
     * History and suggestion bars are identical except updateQueryHint, which is true only here.
     */
    private fun getActionBarStateForSearchHistory(): ActionBarState {
        return ActionBarState(
            showActionBar = false, findSearchBarTitle = null, showBackButton = true, showAlexaButton = true,
            showCancelTextView = false, showFilterButton = false, showExposedRefinements = false, activeFilter = false,
            showClearButton = true, updateQueryHint = true
        )
    }

    private fun getActionBarStateForSearchSuggestion(): ActionBarState {
        return ActionBarState(
            showActionBar = false, findSearchBarTitle = null, showBackButton = true, showAlexaButton = true,
            showCancelTextView = false, showFilterButton = false, showExposedRefinements = false, activeFilter = false,
            showClearButton = true, updateQueryHint = false
        )
    }

    /**
     * Only results mode shows refinements and reflects active filters; the other modes hard-code
     * them off.
     */
    private fun getActionBarStateForSearchResults(isOffline: Boolean): ActionBarState {
        // Filters are hidden only when offline and the pills are disabled. For example, offline
        // with pills on gives true, and online gives true whatever the pill flag.
        val showRefinements = (showIvyRefinementPills() || isOffline.not())
        return ActionBarState(
            showActionBar = false, findSearchBarTitle = null, showBackButton = true, showAlexaButton = false,
            showCancelTextView = false, showFilterButton = showRefinements,
            showExposedRefinements = mData.showExposedRefinements,
            activeFilter = mData.filterSelections.hasActiveFilters,
            showClearButton = false, updateQueryHint = false
        )
    }

    /**
     * The only state with a title; the title depends on the see-more entity type and the query.
     */
    private fun getActionBarStateForSeeMore(): ActionBarState {
        return ActionBarState(
            showActionBar = false, findSearchBarTitle = getSeeMoreTitle(), showBackButton = true, showAlexaButton = false,
            showCancelTextView = false, showFilterButton = false, showExposedRefinements = false,
            activeFilter = false, showClearButton = false, updateQueryHint = false
        )
    }

    /**
     * @return the title of the see more page.
     */
    private fun getSeeMoreTitle(): String {
        // The executed term wins when set; otherwise the raw query text is used in the title.
        val queryName = mData.executedTerm ?: mData.queryString

        // Each known entity type picks its own localized template, and any other or null type
        // falls back to the generic see_more_title, with the query inserted by String.format.
        return when (mData.seeMoreEntityType) {
            EntityType.ARTIST -> String.format(searchFeaturesProvider.getLocalizedString(R.string.see_more_title_artists), queryName)
            EntityType.ALBUM -> String.format(searchFeaturesProvider.getLocalizedString(R.string.see_more_title_albums), queryName)
            EntityType.TRACK -> String.format(searchFeaturesProvider.getLocalizedString(R.string.see_more_title_songs), queryName)
            EntityType.PLAYLIST -> String.format(searchFeaturesProvider.getLocalizedString(R.string.see_more_title_playlists), queryName)
            EntityType.STATION -> String.format(searchFeaturesProvider.getLocalizedString(R.string.see_more_title_stations), queryName)
            EntityType.VIDEO -> String.format(searchFeaturesProvider.getLocalizedString(R.string.see_more_title_videos), queryName)
            EntityType.VIDEO_PLAYLIST -> String.format(searchFeaturesProvider.getLocalizedString(R.string.see_more_title_video_playlists), queryName)
            EntityType.PODCAST_SHOW -> String.format(searchFeaturesProvider.getLocalizedString(R.string.see_more_title_podcasts), queryName)
            EntityType.PODCAST_EPISODE -> String.format(searchFeaturesProvider.getLocalizedString(R.string.see_more_title_podcast_episodes), queryName)
            else -> String.format(searchFeaturesProvider.getLocalizedString(R.string.see_more_title), queryName)
        }
    }

    /**
     * Subscribes to the search query text change events, trimming, debouncing and de-duping them.
     * @param observable the events to subscribe to.
     * @return the disposable. Be sure to dispose of it.
     */
    fun subscribeToSearchViewQueryTextChange(
        observable: Observable<SearchViewQueryTextEvent>
    ): Disposable {
        // Read once at subscribe time, so the debounce interval and offline flag stay fixed for
        // the life of the returned subscription.
        val searchSuggestionConfiguration = uiConfigurationService.searchSuggestionConfiguration
        val isOffline = isOffline()

        // The order matters: trimming first lets distinctUntilChanged treat "abc " and "abc"
        // alike, and debounce passes only the last event of a burst shorter than the configured
        // interval.
        return observable
            .map {  event ->
                // Trim the query on every event.
                SearchViewQueryTextEvent(event.query.trim(), event.isSubmit)
            }
            .debounce(
                searchSuggestionConfiguration.debounceDurationInMilliseconds.toLong(),
                TimeUnit.MILLISECONDS
            )
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                if (event.isSubmit) {
                    // The handler runs on the Android main thread because of observeOn, so mData
                    // and the subjects are only changed from that thread here.
                    logger.debug("$TAG::subscribeToSearchViewQueryTextChange. Submit query")

                    // A submit stores the query even if it matches the stored text, since
                    // executeSearchFromQuery reads it from mData.
                    mData.updateQueryString(event.query, isOffline)

                    // Does nothing when the submitted query is empty after trimming.
                    executeSearchFromQuery()
                } else if (mData.queryString != event.query) {
                    mData.updateQueryString(event.query, isOffline)
                    // Clearing the text returns to history; any other change loads suggestions.
                    // For example, typing "ab" then deleting both characters moves from
                    // suggestions back to history.
                    if (mData.queryString.isEmpty()) {
                        logger.debug("$TAG::subscribeToSearchViewQueryTextChange. showSearchHistory. mQueryString is empty")
                        showSearchHistory()
                    } else {
                        logger.debug("$TAG::subscribeToSearchViewQueryTextChange. showSearchSuggestions. mQueryString: ${mData}.mQueryString")
                        // The log line prints the whole data object followed by literal text, not
                        // a single field.
                        showSuggestions()
                    }
                }
            }
    }

    /**
     * Lets the host check whether anything is subscribed yet, because a PublishSubject drops
     * states emitted with no observers.
     */
    fun actionBarStateHasObservers(): Boolean {
        return mActionBarState.hasObservers()
    }
}
