package com.amazon.music.find.viewmodels

import com.amazon.music.find.metrics.SearchMetricsService
import com.amazon.music.find.metrics.UiEventMetadata
import com.amazon.music.find.model.filter.SearchFilterSelections
import com.amazon.music.find.service.ExecutionContextDefault
import com.amazon.music.find.utils.PageUriUtils
import com.amazon.music.metrics.mts.event.types.ActivityIdType
import com.amazon.music.metrics.mts.event.types.ResponseIdType
import com.amazon.music.search.SpellCorrections
import com.amazon.music.views.library.metadata.SearchQueryMetadata
import com.amazon.music.views.library.models.PageGridViewModel
import com.amazon.music.views.library.providers.ItemOrdinalProvider
import java.util.UUID
import org.slf4j.Logger

/**
 * View model for the search page. It moves between three modes (SEARCH_HISTORY, SEARCH_SUGGESTION,
 * SEARCH_RESULT). Each user action builds an ExecutionContextDefault and marks it started, then
 * changes mode, updates the action bar and focus, and fetches page data.
 */
open class SearchViewModel : BasePageGridViewModel(), ItemOrdinalProvider {
  companion object {
    /**
     * Both lateinit fields are read by every logger.debug call here, so reading either before it
     * is assigned throws UninitializedPropertyAccessException.
     */
    private lateinit var TAG: String

    private lateinit var logger: Logger
  }
  private var mExperienceMode: SearchExperienceMode? = null
  private var mPageUri: String? = null
  private var mSearchViewFocused: Boolean = false

  private val searchMetricsService: SearchMetricsService
  private val mData: SearchViewModelData = SearchViewModelData()

  /**
   * Handle the search term changed to an empty query by the user.
   */
  fun clearSearchQuery() {
    val ecd = ExecutionContextDefault.Builder()
      .withSearchOperation(SearchOperation.CLEAR_SEARCH_QUERY)
      .build()
    // The start is marked before the mode change and fetch, so anything timed from this mark
    // includes them.
    ecd.markOperationStarted()
    val expMode = mExperienceMode
    val offline = isOffline()
    logger.debug("${TAG}::clearSearchQuery. mode: ${expMode}")
    mSearchViewFocused = true
    mData.updateIsOffline(offline)
    mData.reset(queryString = true,
                filterSelections = true,
                seeMoreEntityType = true,
                catalogSpellCorrectionWithAutoCorrectFlag = true,
                librarySpellCorrections = true,
                showOrdinals = true,
                queryMetadata = true,
                interactionType = true)
    // The mode change and action bar update are skipped when already in history mode, but the
    // history fetch always runs.
    if (expMode == null || expMode != SearchExperienceMode.SEARCH_HISTORY) {
      changeSearchExperienceMode(SearchExperienceMode.SEARCH_HISTORY)
      updateActionBar(getActionBarStateForSearchHistory())
    }
    fetchSearchHistoryPageData(ecd)
    searchMetricsService.trackClearSearchButtonUiClick(mExperienceMode, isLibrary())
  }

  /**
   * Shows search suggestion for the current mData.getQueryString()
   */
  private fun showSuggestions() {
    val expMode = mExperienceMode
    // A fresh event ID is made on every call, even when the activity ID is reused.
    val eventId = UUID.randomUUID().toString()
    // A new activity ID is created only on entry into suggestion mode, or when none exists.
    // Consecutive keystrokes already in suggestion mode share one activity ID, and the response ID
    // is cleared only on that entry.
    if (expMode == null ||
      expMode != SearchExperienceMode.SEARCH_SUGGESTION ||
      mData.getActivityId() == null) {
        // Create activity ID
        mData.createActivityId()
        // Clear Model
        mData.reset(responseId = true)
    }
    val operation = SearchOperation.SHOW_SEARCH_SUGGESTIONS

    val ecdBuilder = ExecutionContextDefault.Builder()
      .withSearchOperation(operation)
      .withPageContext(
        SearchExperienceMode.SEARCH_SUGGESTION,
        isOffline(),
        isLibrary())
      .withEventId(eventId)
      .withInjectContentInfo(true)
    val uiEventMetadata = UiEventMetadata(mData.getQueryString(),
                                          mData.getActivityId(),
                                          ActivityIdType.SEARCH_SUGGESTION_ID,
                                          mData.getResponseId(),
                                          ResponseIdType.INSTANT_SEARCH_ID)
    ecdBuilder.withUiEventMetadata(uiEventMetadata)
    ecdBuilder
      .withPageLatencies()
      .withUiPageView(true)

    val ecd = ecdBuilder.build()
    ecd.markOperationStarted()
    changeSearchExperienceMode(SearchExperienceMode.SEARCH_SUGGESTION)
    // expMode was read before the mode change above, so this compares against the previous mode.
    // Coming from history or suggestion leaves the action bar as it is.
    if (expMode == null ||
        (expMode != SearchExperienceMode.SEARCH_SUGGESTION &&
         expMode != SearchExperienceMode.SEARCH_HISTORY)) {
        updateActionBar(getActionBarStateForSearchSuggestion())
    }
    updateSearchViewFocus(true)
    fetchSuggestionPageData(ecd, mData.getQueryString())
  }

  /**
   * Refreshes search suggestion page data for the current mData.getQueryString()
   */
  fun refreshSuggestions() {
    updateSearchTerm()
    showSuggestions()
  }

  /**
   * Shows search history
   */
  private fun showSearchHistory() {
    val eventId = UUID.randomUUID().toString()
    val ecdBuilder = ExecutionContextDefault.Builder()
      .withSearchOperation(SearchOperation.SHOW_SEARCH_HISTORY)
      .withSearchViewFocus(true)
      .withPageContext(
        SearchExperienceMode.SEARCH_HISTORY,
        isOffline(),
        isLibrary())
      .withPageLatencies()
      .withUiPageView(true)
      .withEventId(eventId)
      .withInjectContentInfo(true)

    val ecd = ecdBuilder.build()
    ecd.markOperationStarted()
    val expMode = mExperienceMode
    logger.debug("${TAG}::showSearchHistory. mode: ${expMode}")
    changeSearchExperienceMode(SearchExperienceMode.SEARCH_HISTORY)
    // This logs the mode before and after the change, to show the transition.
    logger.debug("${TAG}::showSearchHistory. mode: ${expMode}, expMode: ${mExperienceMode}")
    updateActionBar(getActionBarStateForSearchHistory())
    updateSearchViewFocus(true)
    fetchSearchHistoryPageData(ecd)
  }

  /**
   * Clear search history
   */
  fun clearSearchHistory() {
    val ecd = ExecutionContextDefault
      .Builder()
      .withSearchOperation(SearchOperation.CLEAR_SEARCH_HISTORY)
      .withSearchViewFocus(true)
      .build()
    ecd.markOperationStarted()
    val expMode = mExperienceMode
    logger.debug("${TAG}::clearSearchHistory. mode: ${expMode}")
    changeSearchExperienceMode(SearchExperienceMode.SEARCH_HISTORY)
    // Update the action bar only if it was not already in history mode.
    if (expMode == null || expMode != SearchExperienceMode.SEARCH_HISTORY) {
      updateActionBar(getActionBarStateForSearchHistory())
    }
    updateSearchViewFocus(true)

    fetchDeleteSearchHistoryPage(ecd)
    searchMetricsService.trackClearSearchHistoryUiClick()
  }

  /**
   * Handle searching from a user selected search suggestion term.
   */
  fun executeSearchFromTerm(query: String?, viewId: String?) {
    val expMode = mExperienceMode
    val offline = isOffline()
    logger.debug("${TAG}::executeSearchFromTerm. mode: ${expMode}")

    // A null query is ignored entirely, with no mode change, fetch or metrics.
    if (query != null) {
      // Save the previous query for the suggestion UI event metadata.
      val prevQuery = mData.getQueryString()
      // A user has selected a search term from the suggestion list. Reset mQuery string to selected mQuery.
      mData.updateQueryString(query, offline)

      // Clear Model except QueryString
      mData.reset(filterSelections = true,
                  seeMoreEntityType = true,
                  catalogSpellCorrectionWithAutoCorrectFlag = true,
                  librarySpellCorrections = true,
                  showOrdinals = true,
                  queryMetadata = true,
                  interactionType = true)

      val ecdBuilder = ExecutionContextDefault.Builder()
        .withSearchOperation(SearchOperation.EXECUTE_SEARCH_FROM_TERM)
        .withPageContext(
          SearchExperienceMode.SEARCH_RESULT,
          offline,
          isLibrary())
        .withUiPageView(true)
        .withPageLatencies()
        // Explicitly loses focus for search result
        .withSearchViewFocus(false)

      // prevQuery was read before updateQueryString replaced it. The suggestion event metadata
      // therefore carries the text the user had typed, not the selected term. It is attached only
      // when the previous mode was SEARCH_SUGGESTION.
      if (expMode == SearchExperienceMode.SEARCH_SUGGESTION) {
        val uiEventMetadata = UiEventMetadata(prevQuery,
                                              mData.getActivityId(),
                                              ActivityIdType.SEARCH_SUGGESTION_ID,
                                              mData.getResponseId(),
                                              ResponseIdType.INSTANT_SEARCH_ID)
        ecdBuilder.withUiEventMetadata(uiEventMetadata)
      }
      val ecd = ecdBuilder.build()
      ecd.markOperationStarted()
      // This runs after mData holds the selected query, so the search term update sees the new
      // value.
      updateSearchTerm()
      changeSearchExperienceMode(SearchExperienceMode.SEARCH_RESULT)

      updateSearchResultActionBar(offline)
      updateSearchViewFocus(false)

      fetchSearchResultsPageData(ecd,
                                 mData.getQueryString().trim(),
                                 mData.getCatalogSpellCorrections(),
                                 getFilterSelections(offline),
                                 offline,
                                 mData.getShowOrdinals(),
                                 mData.getQueryMetadata())
      // A viewId containing "|" goes to the last argument instead of the viewId argument. For
      // example, "a|b" fills only the last argument, "a" fills only the viewId argument, and null
      // gives null for both.
      val isBlockRef = containsBlockRef(viewId)
      searchMetricsService.trackSearchQueryUiClick(expMode,
                                                   isLibrary(),
                                                   if (isBlockRef) null else viewId,
                                                   ecd.getUiEventMetadata(),
                                                   if (isBlockRef) viewId else null)
    }
  }

  private fun containsBlockRef(viewId: String?): Boolean {
    return viewId?.contains("|") ?: false
  }

  /**
   * Handle searching from a user selected search suggestion term with associated metadata.
   *
   * This differs from executeSearchFromTerm in that it also takes into account a suggestion's metadata.
   */
  fun executeSearchFromMetadata(searchQueryMetadata: SearchQueryMetadata?=null) {
    val expMode = mExperienceMode
    val offline = isOffline()
    logger.debug("${TAG}::executeSearchFromMetadata. mode: ${expMode}")

    // The default null metadata makes the call a no-op.
    if (searchQueryMetadata != null) {
      val prevQuery = mData.getQueryString()
      // A user has selected a search term from the suggestion list. Reset mQuery string to selected mQuery.
      mData.updateQueryString(searchQueryMetadata.query, offline)

      // Clear Model except QueryString
      mData.reset(filterSelections = true,
                  seeMoreEntityType = true,
                  catalogSpellCorrectionWithAutoCorrectFlag = true,
                  librarySpellCorrections = true,
                  showOrdinals = true,
                  queryMetadata = true,
                  interactionType = true)

      val ecdBuilder = ExecutionContextDefault.Builder()
        .withSearchOperation(SearchOperation.EXECUTE_SEARCH_FROM_METADATA)
        .withPageContext(
          SearchExperienceMode.SEARCH_RESULT,
          offline,
          isLibrary())
        .withUiPageView(true)
        .withPageLatencies()
        // Explicitly loses focus for search result
        .withSearchViewFocus(false)

      if (expMode == SearchExperienceMode.SEARCH_SUGGESTION) {
        val uiEventMetadata = UiEventMetadata(prevQuery,
                                              mData.getActivityId(),
                                              ActivityIdType.SEARCH_SUGGESTION_ID,
                                              mData.getResponseId(),
                                              ResponseIdType.INSTANT_SEARCH_ID)
        ecdBuilder.withUiEventMetadata(uiEventMetadata)
      }
      val ecd = ecdBuilder.build()
      ecd.markOperationStarted()
      updateSearchTerm()
      changeSearchExperienceMode(SearchExperienceMode.SEARCH_RESULT)

      updateSearchResultActionBar(offline)
      updateSearchViewFocus(false)

      fetchSearchResultsPageData(ecd,
                                 mData.getQueryString().trim(),
                                 mData.getCatalogSpellCorrections(),
                                 getFilterSelections(offline),
                                 offline,
                                 mData.getShowOrdinals(),
                                 mData.getQueryMetadata())
      // Unlike executeSearchFromTerm, viewId is passed without the "|" check.
      searchMetricsService.trackSearchQueryUiClick(expMode, isLibrary(), searchQueryMetadata.viewId, ecd.getUiEventMetadata())
    }
  }

  /**
   * Handle searching using a spell correction
   */
  fun executeSearchFromSpellCorrection(query: String?, spellCorrections: SpellCorrections?) {
    val expMode = mExperienceMode
    val offline = isOffline()
    logger.debug("${TAG}::executeSearchFromSpellCorrection. mode: ${expMode}")

    if (query != null) {
      mData.updateQueryStringAndCatalogSpellCorrection(query, offline, spellCorrections)

      // Clear Model except QueryString
      mData.reset(catalogSpellCorrectionWithAutoCorrectFlag = true,
                  librarySpellCorrections = true,
                  showOrdinals = true,
                  queryMetadata = true,
                  interactionType = true)

      val ecdBuilder = ExecutionContextDefault.Builder()
        .withSearchOperation(SearchOperation.EXECUTE_SEARCH_FROM_SPELL_CORRECTION)
        .withPageContext(
          SearchExperienceMode.SEARCH_RESULT,
          offline,
          isLibrary())
        .withUiPageView(true)
        .withPageLatencies()
        // Explicitly loses focus for search result
        .withSearchViewFocus(false)
      val ecd = ecdBuilder.build()
      ecd.markOperationStarted()
      updateSearchTerm()
      changeSearchExperienceMode(SearchExperienceMode.SEARCH_RESULT)
      updateActionBar(getActionBarStateForSearchResults(offline))
      updateSearchViewFocus(false)

      val filterSelections = getFilterSelections(offline)
      val isLibrarySearch = filterSelections.hasMyMusicFilter()
      // With the my-music filter set, no catalog correction is sent. The metrics below are then
      // skipped as well, so library searches never emit auto-correct or did-you-mean clicks.
      val correctionToUse = if (isLibrarySearch) null else mData.getCatalogSpellCorrections()
      fetchSearchResultsPageData(ecd,
          mData.getQueryString().trim(),
          correctionToUse,
          filterSelections,
          offline,
          mData.getShowOrdinals(),
          mData.getQueryMetadata())
      if (correctionToUse != null) {
        // Auto-correction is checked first. A correction that has both kinds is tracked only as an
        // auto-correct click.
        if (correctionToUse.hasAutoCorrection()) {
          searchMetricsService.trackSearchAutoCorrectOriginalUiClick(expMode,
                                                                           isLibrary(),
                                                                           correctionToUse.blockRef)
        } else if (correctionToUse.hasDidYouMeanCorrection()) {
          searchMetricsService.trackSearchDidYouMeanUiClick(expMode,
                                                                        isLibrary(),
                                                                        correctionToUse.blockRef)
        }
      }
    }
  }

  /**
   * Handle toggling a search filter
   */
  fun toggleFilterSelection(filterId: String) {
    // Update filters
    if (mData.getFilterSelections().containsSelection(filterId)) {
      mData.getFilterSelections().removeSelection(filterId)
    } else {
      mData.getFilterSelections().addSelection(filterId)
    }
    // The selection set was changed in place above, and that same object is passed on, so mData
    // already holds the change before updateFilterSelections stores it again.
    updateFilterSelections(mData.getFilterSelections())
  }

  /**
   * Handle updating search filters
   */
  fun updateFilterSelections(filterSelections: SearchFilterSelections) {
    val expMode = mExperienceMode
    val offline = isOffline()
    logger.debug("${TAG}::updateFilterSelections. mode: ${expMode}")
    // Update filters
    mData.updateFilterSelections(filterSelections, offline)
    // Reset model
    mData.reset(searchResponse = true,
                catalogSpellCorrectionWithAutoCorrectFlag = true,
                librarySpellCorrections = true,
                showOrdinals = true)

    changeSearchExperienceMode(SearchExperienceMode.SEARCH_RESULT)
    updateActionBar(getActionBarStateForSearchResults(offline))

    // This is decided from the argument, not from getFilterSelections. It picks library
    // corrections for a my-music search and catalog corrections otherwise.
    val isLibrarySearch = filterSelections.hasMyMusicFilter()
    val ecd = ExecutionContextDefault.Builder()
      .withSearchOperation(SearchOperation.EXECUTE_SEARCH_FROM_APPLY_FILTER)
      .withPageContext(
        SearchExperienceMode.SEARCH_RESULT,
        offline,
        isLibrary())
      .withUiPageView(true)
      .withPageLatencies()
      // Explicitly loses focus for search result
      .withSearchViewFocus(false)
      .build()
    ecd.markOperationStarted()
    fetchSearchResultsPageData(ecd,
        mData.getQueryString().trim(),
        if (isLibrarySearch) mData.getLibrarySpellCorrections() else mData.getCatalogSpellCorrections(),
        getFilterSelections(offline),
        offline,
        mData.getShowOrdinals(),
        mData.getQueryMetadata(),
        mData.getEnableSpellCorrections())
  }

  /**
   * Handle a user triggered search from the SearchView query string.
   */
  fun executeSearchFromQuery() {
    val expMode = mExperienceMode
    val offline = isOffline()
    logger.debug("${TAG}::submitQuery. mode: ${expMode}")

    // A query that is empty or only whitespace does nothing at all, including no metrics. For
    // example, "   " trims to length 0.
    if (mData.getQueryString().trim().length > 0) {
      mData.updateIsOffline(offline)

      // Clear Model except QueryString
      mData.reset(filterSelections = true,
                  seeMoreEntityType = true,
                  catalogSpellCorrectionWithAutoCorrectFlag = true,
                  librarySpellCorrections = true,
                  showOrdinals = true,
                  queryMetadata = true,
                  interactionType = true)

      val ecdBuilder = ExecutionContextDefault.Builder()
        .withSearchOperation(SearchOperation.EXECUTE_SEARCH_FROM_QUERY)
        .withPageContext(
          SearchExperienceMode.SEARCH_RESULT,
          offline,
          isLibrary())
        .withUiPageView(true)
        .withPageLatencies()
        // Explicitly loses focus for search result
        .withSearchViewFocus(false)
      val ecd = ecdBuilder.build()
      ecd.markOperationStarted()
      changeSearchExperienceMode(SearchExperienceMode.SEARCH_RESULT)
      updateSearchResultActionBar(offline)
      updateSearchViewFocus(false)

      // The stored query keeps its whitespace, and only the fetched copy is trimmed.
      fetchSearchResultsPageData(ecd,
                                 mData.getQueryString().trim(),
                                 mData.getCatalogSpellCorrections(),
                                 getFilterSelections(offline),
                                 offline,
                                 mData.getShowOrdinals(),
                                 mData.getQueryMetadata())
      searchMetricsService.trackExecuteSearchUiClick(expMode,
                                                          isLibrary())
    }
  }

  /**
   * Refreshes search page data for the current mQuery
   */
  fun refreshSearch(force: Boolean, resetScrollPosition: Boolean) {
    val expMode = mExperienceMode
    val offline = isOffline()
    logger.debug("${TAG}::refreshSearch. mode: ${expMode}")
    val executedTerm = mData.getExecutedTerm()
    // Without an executed term no page work is done, but the deeplink metrics below still run.
    if (executedTerm != null) {
      updateSearchTerm()
      // Reset model
      mData.reset(catalogSpellCorrectionWithAutoCorrectFlag = true)
      changeSearchExperienceMode(SearchExperienceMode.SEARCH_RESULT)

      var filteredModel : PageGridViewModel? = null

      // If force === true, always do the api fetch; otherwise the last
      // raw response is converted to the search result page.
      if (force) {
        updateSearchResultActionBar(offline)
        mData.updateIsOffline(offline)
        val ecdBuilder = ExecutionContextDefault.Builder()
          .withSearchOperation(SearchOperation.REFRESH_SEARCH)
          .withPageContext(
            SearchExperienceMode.SEARCH_RESULT,
            offline,
            isLibrary())
          .withUiPageView(true)
          .withPageLatencies()
          .withResetScrollPosition(resetScrollPosition)
        val ecd = ecdBuilder.build()
        ecd.markOperationStarted()
        val isLibrarySearch = getFilterSelections(offline).hasMyMusicFilter()
        fetchSearchResultsPageData(ecd,
            mData.getQueryString().trim(),
            if (isLibrarySearch) mData.getLibrarySpellCorrections() else mData.getCatalogSpellCorrections(),
            getFilterSelections(offline),
            offline,
            mData.getShowOrdinals(),
            mData.getQueryMetadata(),
            mData.getEnableSpellCorrections())
      } else {
        updateActionBar(getActionBarStateForSearchResults(offline))
        val ecdBuilder = ExecutionContextDefault.Builder()
          .withSearchOperation(SearchOperation.REFRESH_SEARCH)
          .withPageContext(
            SearchExperienceMode.SEARCH_RESULT,
            offline,
            isLibrary())
          .withUiPageView(false)
          .withResetScrollPosition(resetScrollPosition)
        val ecd = ecdBuilder.build()
        ecd.markOperationStarted()
        // With resetScrollPosition, the cached raw response is converted again for the executed
        // term with a fresh offline state. Otherwise the page model already shown is reused
        // unchanged.
        if (resetScrollPosition) {
          val searchResultPage = convertSearchResponse(ecd,
                                                       mData.getSearchResponse(),
                                                       mData.getExecutedTerm(),
                                                       isOffline(),
                                                       mData.getShowOrdinals(),
                                                       mData.getEnableSpellCorrections())
          if (searchResultPage != null) {
            filteredModel = searchResultPage.getPageGridViewModel()
          }
        } else {
          filteredModel = getMPageModel().value
        }

        // When conversion returns null or there is no current model, the page data is left
        // untouched.
        if (filteredModel != null) {
          updatePageData(ecd, filteredModel)
        }
      }
    }
    val pageUri = mPageUri
    // Deeplink handling runs only when a page URI is set, and it is marked handled only after the
    // metric is sent.
    if (pageUri != null) {
      searchMetricsService.trackExecuteSearchUiClick(expMode,
                                                          isLibrary(),
                                                          PageUriUtils.getInteractionType(pageUri),
                                                          getMData().getSeeMoreEntityType())
      markDeeplinkAsHandled()
    }
  }

}
