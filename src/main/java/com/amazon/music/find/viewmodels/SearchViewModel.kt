/*
 * Drives a search screen through four experience modes: search history, suggestions, results and a
 * paged See More list. The current query, spell corrections, filters, voice ordinals and paging
 * all live in one mutable SearchViewModelData. User actions and deep links pick a mode, reset the
 * matching parts of that data, push an ActionBarState and focus changes out through
 * PublishSubjects, build an ExecutionContextDefault for timing and metrics, then fetch a page on
 * an io scheduler. Pages from the history, suggestion, search and See More services pass through
 * customizePageGridViewModel before updatePageData publishes them. onResume and handleDestination
 * both go through resumeFromContextData, which compares the pending pageUri with mData to choose
 * the mode and decide whether to refetch.
 */
package com.amazon.music.find.viewmodels

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.amazon.music.destination.FindDestination
import com.amazon.music.find.metrics.SearchMetricsService
import com.amazon.music.find.model.ContentMetadataPlaybackState
import com.amazon.music.find.model.deeplink.HandleDeeplinkResult
import com.amazon.music.find.model.filter.SearchFilterSelections
import com.amazon.music.find.providers.SearchFeaturesProvider
import com.amazon.music.find.service.ConverterService
import com.amazon.music.find.service.LibraryStateService
import com.amazon.music.find.service.SearchHistoryService
import com.amazon.music.find.service.SearchService
import com.amazon.music.find.service.SearchSuggestionService
import com.amazon.music.find.service.UIConfigurationService
import com.amazon.music.find.utils.PageUriUtils
import com.amazon.music.find.utils.SearchResponseUtils
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.platform.find.common.EntityType
import com.amazon.music.views.library.converter.BaseContainerModelConverter
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.models.FilterItemModel
import com.amazon.music.views.library.providers.ItemOrdinalProvider
import com.amazon.music.voice.launcher.CannotHandle
import com.amazon.music.voice.launcher.LaunchTargetError
import com.amazon.music.voice.launcher.LauncherTokens
import com.amazon.musicensembleservice.brush.Page
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import androidx.annotation.VisibleForTesting
import com.amazon.music.find.R
import com.amazon.music.find.featuregating.FindFeatureGating
import com.amazon.music.find.featuregating.FindWeblab
import com.amazon.music.find.metrics.UiEventMetadata
import com.amazon.music.find.model.EntityMetaData
import com.amazon.music.find.model.FindPageGridViewModel
import com.amazon.music.find.model.SearchSuggestion
import com.amazon.music.find.model.configuration.InstantSearchSuggestionMode
import com.amazon.music.find.model.configuration.SearchSuggestionConfiguration
import com.amazon.music.find.model.event.SearchViewQueryTextEvent
import com.amazon.music.find.model.filter.FilterElement
import com.amazon.music.find.model.search.ContentOwnershipItem
import com.amazon.music.find.model.search.SearchLibrarySource
import com.amazon.music.find.model.search.SearchRequest
import com.amazon.music.find.model.search.SearchResponse
import com.amazon.music.find.model.search.SeeMoreRequest
import com.amazon.music.find.model.search.SeeMoreResponse
import com.amazon.music.find.service.ExecutionContext
import com.amazon.music.find.service.ExecutionContextDefault
import com.amazon.music.find.utils.ContentUtils
import com.amazon.music.metrics.mts.event.types.ActivityIdType
import com.amazon.music.metrics.mts.event.types.ResponseIdType
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContainerType
import com.amazon.music.platform.data.WeblabTreatment
import com.amazon.music.search.SectionType
import com.amazon.music.search.SpellCorrections
import com.amazon.music.views.library.metadata.NavigationMetadata
import com.amazon.music.views.library.metadata.SearchQueryMetadata
import com.amazon.music.views.library.metadata.TrackMetadata
import com.amazon.music.views.library.models.HorizontalTileModel
import com.amazon.music.views.library.models.LinkNavigatorModel
import com.amazon.music.views.library.models.PageGridViewModel
import com.amazon.music.views.library.models.PillCellModel
import com.amazon.music.views.library.models.SectionGridViewModel
import com.amazon.music.views.library.models.base.BaseViewContainerModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.models.enums.LinkNavigatorType
import com.amazon.music.views.library.models.enums.TargetType
import com.amazon.music.views.library.models.enums.ViewType
import com.amazon.musicensembleservice.brush.PageResponse
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction
import java.util.Collections
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Implements ItemOrdinalProvider, so items registered while a page renders get 1-based numbers
 * that a later voice deep link resolves back to their ContentMetadata. mPageModel, updatePageData,
 * setIsFetching and addDisposable are inherited rather than declared here, and every fetch in this
 * class depends on them to publish pages, track the fetching flag and dispose subscriptions.
 */
class SearchViewModel(
  private val pageGridConverter: BaseContainerModelConverter<Page>,
  private val searchSuggestionService: SearchSuggestionService,
  private val searchHistoryService: SearchHistoryService,
  private val converterService: ConverterService,
  private val searchService: SearchService,
  private val searchMetricsService: SearchMetricsService,
  private val searchFeaturesProvider: SearchFeaturesProvider,
  private val uiConfigurationService: UIConfigurationService,
  private val libraryStateService: LibraryStateService
) :
  BasePageGridViewModel(),
  ItemOrdinalProvider {

  companion object {
    private val logger: Logger = LoggerFactory.getLogger(
      SearchViewModel::class.java.name
    )
    /**
     * Prefix on every debug line so this view model's trail can be filtered out of the log.
     */
    private const val TAG = "SPL"
    private const val RESET_ORDINAL_VALUE = 0
  }

  /**
   * Fallback mode used when neither the current mode nor a requested initial mode is known, both
   * by getExperienceModeOrDefault and by the resume logic.
   */
  private val DEFAULT_SEARCH_EXPERIENCE_MODE = SearchExperienceMode.SEARCH_HISTORY
  /**
   * Set to true when a results fetch starts and back to false on its first result or on error.
   * postValue is used because those callbacks can run off the main thread.
   */
  private val mShouldShowLoadingSpinner = MutableLiveData<Boolean>()

  /**
   * The data wrapper object that contains the data sources (model) for this view model.
   */
  private val mData = SearchViewModelData(
    "", null, false, null, null, null, null, null, null, false,
    SearchFilterSelections(
      uiConfigurationService.getFilterMetadata(isOffline()),
      mutableListOf(uiConfigurationService.myMusicFilterElement)
    ),
    false, 0, LinkedHashMap()
  )

  /**
   * updateSearchTerm emits mData.queryString here so the view can rewrite its text box. Being a
   * PublishSubject, it drops anything emitted before a subscriber attaches.
   */
  private val mSearchQueryTextUpdated: PublishSubject<String> = PublishSubject.create()

  /**
   * Each mode change that needs a different bar emits a fresh ActionBarState here.
   * actionBarStateHasObservers lets the view check whether anything is listening yet.
   */
  private val mActionBarState: PublishSubject<ActionBarState> = PublishSubject.create()

  /**
   * External navigation requested event emitter.
   */
  private val mExternalNavigationRequested: PublishSubject<Unit> = PublishSubject.create()

  /**
   * Search view focus updated event emitter.
   */
  private val mSearchViewFocusUpdated: PublishSubject<Boolean> = PublishSubject.create()

  /**
   * Fed only by updateTrackPlaybackState during onRefresh, with the state saved by
   * saveTrackPlaybackState. onRefresh clears that state right after, so each saved state is
   * emitted at most once.
   */
  private val mContentMetadataPlaybackStateUpdated: PublishSubject<ContentMetadataPlaybackState> =
    PublishSubject.create()

  /**
   * Lazy, so the configuration value is read on the first call and then reused for the life of the
   * view model. It stays null when the configuration supplies none.
   */
  private val invalidateRecycleViewDelayedDurationDelegate: Lazy<Long?> = lazy {
    uiConfigurationService.recycleViewConfiguration
      .invalidateDelayedDurationInMilliseconds
  }

  /**
   * Set by the view. While it is null, voice playback deep links fail with "Null metadata
   * handler." instead of playing anything.
   */
  private var mVoiceContentMetadataHandlerFactory: ContentMetadataHandlerFactory? = null
  /**
   * Last focus value recorded by changeSearchFocus, or forced to true by clearSearchQuery.
   * updateSearchViewFocus emits only when a requested value differs from this field, and it never
   * writes the field itself.
   */
  private var mSearchViewFocused: Boolean = false
  /**
   * Pending deep link or destination uri. resumeFromContextData reads it to detect changed terms,
   * filters and See More types. markDeeplinkAsHandled nulls it after a refresh so the same uri is
   * not applied twice.
   */
  private var mPageUri: String? = null
  /**
   * Null until the first mode change. Most metrics calls and isLibrary read it as the mode the
   * user is in right now.
   */
  private var mExperienceMode: SearchExperienceMode? = null
  /**
   * One-shot requested mode. resumeFromContextData prefers it over mExperienceMode and then clears
   * it.
   */
  private var mInitialExperienceMode: SearchExperienceMode? = null
  /**
   * Orientation last applied by a resume. mNewScreenOrientation holds a pending value that
   * resumeFromContextData consumes and clears; a pending value can force ordinals to reset on the
   * results page.
   */
  private var mScreenOrientation: Int? = null
  private var mNewScreenOrientation: Int? = null
  /**
   * Snapshot saved by saveTrackPlaybackState and replayed once by onRefresh through
   * mContentMetadataPlaybackStateUpdated.
   */
  private var mContentMetadataPlaybackState: ContentMetadataPlaybackState? = null

  /**
   * Exposes only the read-only LiveData side, so observers cannot post spinner values themselves.
   */
  val shouldShowLoadingSpinner: LiveData<Boolean> get() = mShouldShowLoadingSpinner

  /**
   * The data wrapper object that contains the data sources (model) for this view model.
   */
  fun getMData(): SearchViewModelData {
    // Returns the live object, not a copy, so callers' writes change the view model's state. The
    // positional arguments in its initializer start enableSpellCorrections at false, although the
    // class default is true, and start the filter selections with only the my-music element.
    return mData
  }

  /**
   * Gets the page uri.
   */
  fun getPageUri(): String? {
    return mPageUri
  }

  fun getSearchTerm(): String? {
    // Returns executedTerm, which is the term the search response reported as executed, not the
    // text currently typed (that is mData.queryString).
    return mData.executedTerm
  }

  /**
   * The emitter to notify observers that the search query has changed
   */
  fun getSearchQueryTextUpdated(): Observable<String> {
    return mSearchQueryTextUpdated
  }

  /**
   * The emitter to notify observers that the action bar needs to change.
   */
  fun getActionBarState(): Observable<ActionBarState> {
    return mActionBarState
  }

  /**
   * The emitter that notifies its observers that the external navigation is requested.
   */
  fun getExternalNavigationRequested(): PublishSubject<Unit> {
    return mExternalNavigationRequested
  }

  /**
   * The emitter that notifies its observers that the search view focus has updated.
   */
  fun getSearchViewFocusUpdated(): Observable<Boolean> {
    return mSearchViewFocusUpdated
  }

  fun getContentMetadataPlaybackStateUpdated(): Observable<ContentMetadataPlaybackState> {
    return mContentMetadataPlaybackStateUpdated
  }

  fun getInvalidateRecycleViewDelayedDuration(): Long? {
    // The first call triggers the lazy read of the recycle-view configuration; later calls return
    // the cached value, which may be null.
    return invalidateRecycleViewDelayedDurationDelegate.value
  }

  fun deleteExpiredHistory() {
    // Fire-and-forget work on the io scheduler. The disposable is registered with addDisposable,
    // and failures are only logged, so the caller never learns whether expired history was
    // removed.
    addDisposable(
      searchHistoryService.deleteExpiredHistory(null)
        .subscribeOn(Schedulers.io())
        .subscribe(
          this::deleteExpiredHistorySuccess,
          this::deleteExpiredHistoryError
        )
    )
  }

  private fun deleteExpiredHistorySuccess(result: Unit) {
    logger.debug("Deleted expired search history")
  }

  private fun deleteExpiredHistoryError(e: Throwable) {
    logger.error("Error deleting expired history: $e")
  }

  fun syncDefaultProfileHistory() {
    // Same pattern as deleteExpiredHistory: runs on io, the subscription is tracked through
    // addDisposable, and errors are logged only.
    addDisposable(
      searchHistoryService.syncDefaultProfileHistory()
        .subscribeOn(Schedulers.io())
        .subscribe(
          this::syncDefaultProfileHistorySuccess,
          this::syncDefaultProfileHistoryError
        )
    )
  }

  private fun syncDefaultProfileHistorySuccess(result: Unit) {
    logger.debug("Synced default profile search history")
  }

  private fun syncDefaultProfileHistoryError(e: Throwable) {
    logger.error("Error syncing default profile history: $e")
  }

  fun showIvyRefinementPills(): Boolean {
    return searchFeaturesProvider.areIvyRefinementPillsEnabled
  }

  fun setPageUri(value: String?) {
    logger.debug("$TAG::setPageUri. value=$value")
    mPageUri = value
  }

  fun setNewScreenOrientation(value: Int) {
    // Only stored here. It takes effect at the next resumeFromContextData, which moves it into
    // mScreenOrientation and clears it.
    mNewScreenOrientation = value
  }

  fun getScreenOrientation(): Int? {
    return mScreenOrientation
  }

  fun setInitialExperienceMode(value: SearchExperienceMode?) {
    // Consumed and cleared by the next resumeFromContextData. A non-null value there wins over
    // mExperienceMode when choosing the mode to show.
    logger.debug("$TAG::setResumeExperienceMode. value=$value")
    mInitialExperienceMode = value
  }

  fun getExperienceModeOrDefault(defaultValue: SearchExperienceMode? = null): SearchExperienceMode {
    // Resolution order is the current mode, then the caller's default, then SEARCH_HISTORY. For
    // example, with no mode set yet and no argument, this returns SEARCH_HISTORY.
    return mExperienceMode ?: defaultValue ?: DEFAULT_SEARCH_EXPERIENCE_MODE
  }

  fun getIsTrackSearch(): Boolean {
    return SearchResponseUtils.isTrackSearch(mData.searchResponse)
  }

  override fun getUiPageType(): PageType {
    // The service's answer depends on mode, connectivity, library scope and See More type. The
    // non-null assertion throws NullPointerException if the service returns null.
    return searchMetricsService.getUiPageType(
      mExperienceMode, isOffline(), isLibrary(),
      seeMoreEntityType = mData.seeMoreEntityType
    )!!
  }

  fun isOffline(): Boolean {
    return searchFeaturesProvider.isOffline
  }

  fun toggleExposedRefinements() {
    // Flips the flag and re-emits the results action bar whatever mode is active. The new
    // showExposedRefinements value is read inside getActionBarStateForSearchResults.
    val isOffline = isOffline()
    mData.showExposedRefinements = !mData.showExposedRefinements
    updateActionBar(getActionBarStateForSearchResults(isOffline))
  }

  fun isLibrary(): Boolean {
    // History and suggestion pages never count as library. Every other mode, including a null
    // mode, counts as library exactly when the my-music filter is selected; for example,
    // SEARCH_RESULT with my-music selected returns true.
    return when (mExperienceMode) {
      SearchExperienceMode.SEARCH_HISTORY -> false
      SearchExperienceMode.SEARCH_SUGGESTION -> false
      else -> mData.filterSelections.hasMyMusicFilter()
    }
  }

  /**
   * Returns a deep copy of the filter selections.
   */
  fun cloneFilterSelections(): SearchFilterSelections {
    // A deep copy lets a filter dialog edit the selections freely. Nothing changes the live state
    // until the copy is passed back through updateFilterSelections.
    return mData.filterSelections.deepCopy()
  }

  fun getFilterItemModels(): List<FilterItemModel> {
    // Rebuilds the selections around filter metadata fetched for the current connectivity, keeping
    // the same selections list. Through SearchViewModelData.updateFilterSelections this also drops
    // the my-music filter while offline, so calling this getter can change isLibrary.
    val isOffline = isOffline()
    mData.updateFilterSelections(
      SearchFilterSelections(
        uiConfigurationService.getFilterMetadata(isOffline),
        mData.filterSelections.selections
      ), isOffline
    )
    return mData.filterSelections.filterItemModels
  }

  fun hasFilterItemModels(): Boolean {
    // Goes through getFilterItemModels, so it has the same side effect of refreshing
    // mData.filterSelections.
    return getFilterItemModels().isNotEmpty()
  }

  /**
   * Returns the action bar state for the current experience mode.
   */
  fun getCurrentActionBarState(): ActionBarState? {
    // Only the results bar is built from live data (connectivity and filters). The history,
    // suggestion and See More bars come from property getters, and an unset mode yields null.
    return when (mExperienceMode) {
      SearchExperienceMode.SEARCH_HISTORY -> actionBarStateForSearchHistory
      SearchExperienceMode.SEARCH_SUGGESTION -> actionBarStateForSearchSuggestion
      SearchExperienceMode.SEARCH_RESULT -> getActionBarStateForSearchResults(isOffline())
      SearchExperienceMode.SEE_ALL -> actionBarStateForSeeMore
      else -> null
    }
  }

  override fun registerItem(contentMetadata: ContentMetadata): Int {
    // Numbers start at 1 and grow by one per registered item until a reset clears the map. These
    // are the positions voice playback deep links look up in mData.itemMap.
    return mData.updateItemMap(contentMetadata)
  }

  fun setVoiceContentMetadataHandlerFactory(contentMetadataHandlerFactory: ContentMetadataHandlerFactory?) {
    mVoiceContentMetadataHandlerFactory = contentMetadataHandlerFactory
  }

  /**
   * Handles an incoming deeplink uri.
   *
   * @param uri the incoming URI from the external system
   */
  fun handleDeeplink(uri: Uri, launcherTokens: LauncherTokens, onComplete: (LaunchTargetError?, LauncherTokens) -> Unit) {
    // The handlers below return a HandleDeeplinkResult instead of calling onComplete themselves.
    // Every path therefore ends in exactly one onComplete call, made below.
    val pageUri = uri.toString()
    val action = PageUriUtils.getSearchAction(pageUri)

    // PLAY and PLAY_FULL share one handler. Any other action, including a null one from an
    // unparsable uri, becomes a failure result naming that action.
    val result = when (action) {
      SearchAction.PLAY,
      SearchAction.PLAY_FULL -> handlePlaybackDeeplink(launcherTokens, onComplete, pageUri, action)

      SearchAction.SEE_MORE -> handleSeeMoreDeeplink(launcherTokens, onComplete, pageUri, action)

      else -> HandleDeeplinkResult(
        isSuccess = false,
        errorMessage = "No handler available for action $action."
      )
    }

    handleDeeplinkOnComplete(
      launcherTokens, onComplete, result.isSuccess, result.errorMessage, action
    )
  }

  private fun handleDeeplinkOnComplete(
    launcherTokens: LauncherTokens,
    onComplete: (LaunchTargetError?, LauncherTokens) -> Unit,
    isSuccess: Boolean,
    failureMessage: String?,
    action: SearchAction?
  ) {
    // On success the error argument is null and the launcher tokens are handed back unchanged.
    if (isSuccess) {
      onComplete(null, launcherTokens)
    } else {
      // The failure message is the class name and action followed directly by the handler's own
      // message, wrapped in CannotHandle.
      val baseMessage = "${SearchViewModel::class.java.name} is unable to handle App Interaction Uri - action $action."
      onComplete(CannotHandle("$baseMessage$failureMessage"), launcherTokens)
    }
  }

  private fun handlePlaybackDeeplink(
    launcherTokens: LauncherTokens,
    onComplete: (LaunchTargetError?, LauncherTokens) -> Unit,
    pageUri: String,
    action: SearchAction?
  ): HandleDeeplinkResult {
    // Voice playback is only accepted while ordinals are showing, since ordinals are the only way
    // the uri can refer to an item.
    if (!mData.showOrdinals) {
      return HandleDeeplinkResult(
        isSuccess = false,
        errorMessage = "Currently not in voice mode."
      )
    }
    // The uri must carry a content position, or the request fails before the item map is read.
    val contentPosition = PageUriUtils.getContentPosition(pageUri) ?: return HandleDeeplinkResult(
      isSuccess = false,
      errorMessage = "Null content position."
    )
    // The position is a key into the 1-based map filled by registerItem. For example, position 3
    // is the third item registered since the last ordinal reset; a number with no entry fails.
    val contentMetadata: ContentMetadata =
      mData.itemMap[contentPosition] ?: return HandleDeeplinkResult(
        isSuccess = false,
        errorMessage = "Invalid content position ${contentPosition}."
      )

    // Only results and See More pages can start playback, even when the ordinal resolved to an
    // item.
    when (mExperienceMode) {
      SearchExperienceMode.SEARCH_RESULT,
      SearchExperienceMode.SEE_ALL -> {
      }

      else -> return HandleDeeplinkResult(
        isSuccess = false,
        errorMessage = "SearchExperienceMode ${mExperienceMode} cannot handle playback."
      )
    }

    // The remaining steps (handler factory, action, playback) are shared through
    // handleEntityActionDeeplink.
    return handleEntityActionDeeplink(launcherTokens, onComplete, contentMetadata, action)
  }

  private fun handleEntityActionDeeplink(
    launcherTokens: LauncherTokens,
    onComplete: (LaunchTargetError?, LauncherTokens) -> Unit,
    contentMetadata: ContentMetadata,
    action: SearchAction?
  ): HandleDeeplinkResult {
    // Without a handler factory from the view, nothing can play the item.
    val handlerFactory = mVoiceContentMetadataHandlerFactory
      ?: return HandleDeeplinkResult(
        isSuccess = false,
        errorMessage = "Null metadata handler."
      )
    // A null action returns a failure result from inside the argument list, before handle is ever
    // called.
    handlerFactory.handle(contentMetadata, action ?: return HandleDeeplinkResult(isSuccess = false, errorMessage = "Null action."), InteractionType.VOICE)
    // Clearing the page uri after playback keeps the next resume from applying the same deep link
    // again.
    markDeeplinkAsHandled()
    return HandleDeeplinkResult(isSuccess = true)
  }

  private fun handleSeeMoreDeeplink(
    launcherTokens: LauncherTokens,
    onComplete: (LaunchTargetError?, LauncherTokens) -> Unit,
    pageUri: String,
    action: SearchAction?
  ): HandleDeeplinkResult {
    // Fails when the uri does not name a See More entity type that PageUriUtils recognises.
    val seeMoreType = PageUriUtils.getSeeMoreEntityType(pageUri)
    if (seeMoreType == null) {
      return HandleDeeplinkResult(
        isSuccess = false,
        errorMessage = "Not valid See More entity type."
      )
    }

    // See More can only open from the results page, because executeSeeMore needs an executed term
    // to query with.
    when (mExperienceMode) {
      SearchExperienceMode.SEARCH_RESULT -> {
      }
      else -> return HandleDeeplinkResult(
        isSuccess = false,
        errorMessage = "SearchExperienceMode ${mExperienceMode} cannot handle See More."
      )
    }

    // Ordinals are shown only when the uri's interaction type is VOICE. Any other interaction type
    // opens See More without numbers.
    val interactionType = PageUriUtils.getInteractionType(pageUri)
    this.executeSeeMore(
      entityType = seeMoreType,
      viewId = null,
      interactionType = interactionType,
      showOrdinals = interactionType === InteractionType.VOICE
    )
    return HandleDeeplinkResult(isSuccess = true)
  }

  fun handleDestination(findDestination: FindDestination) {
    // Converts the destination into the same page uri a deep link would carry, so both routes
    // share resumeFromContextData and its change detection against mData.
    val pageUri = PageUriUtils.constructPageUri(findDestination)
    val experienceMode = PageUriUtils.getExperienceMode(pageUri)
    setPageUri(pageUri)
    setInitialExperienceMode(experienceMode)
    resumeFromContextData()
  }

  fun goBack() {
    // The mode is captured before anything else runs, because refreshSearch below switches
    // mExperienceMode to SEARCH_RESULT.
    val previousExperienceMode = mExperienceMode
    var seeMoreEntityType: EntityType? = null
    logger.debug("$TAG::goBack. mode: $previousExperienceMode")
    // Called with no flags, reset clears nothing, so seeMoreEntityType is still set when it is
    // read for the metrics below.
    mData.reset()
    when (previousExperienceMode) {
      // Leaving See More goes back to a forced, freshly fetched results page. Leaving any other
      // mode asks the host to navigate away.
      SearchExperienceMode.SEE_ALL -> {
        seeMoreEntityType = mData.seeMoreEntityType
        refreshSearch(force = true, resetScrollPosition = true)
      }
      else ->
        mExternalNavigationRequested.onNext(Unit)
    }
    // The click is reported with the mode the user left, not the mode shown afterwards.
    searchMetricsService.trackGoBackButtonUiClick(
      previousExperienceMode, isLibrary(),
      seeMoreEntityType
    )
  }

  /**
   * Logs the initiation of a search.
   */
  fun initiateSearch() {
    // Only logs the current mode. It changes no state and fetches nothing.
    val initialExperienceMode = mExperienceMode
    logger.debug("$TAG::initiateSearch. mode: $initialExperienceMode")
  }

  fun changeSearchFocus(hasFocus: Boolean) {
    val experienceMode = mExperienceMode
    val searchViewFocused = mSearchViewFocused
    logger.debug(
      "$TAG::changeFocus: $hasFocus. mode: $experienceMode, mSearchViewFocused: $searchViewFocused, " +
        "hasFocus: $hasFocus"
    )
    // The new value is recorded before the transition check, which still uses the captured
    // previous value.
    mSearchViewFocused = hasFocus

    // Metrics fire only on a change from unfocused to focused, so repeated focus callbacks count
    // as a single search initiation.
    if (!searchViewFocused && hasFocus) {
      searchMetricsService.trackInitiateSearchUiClick(experienceMode, isLibrary())
    }
  }


  /**
   * Handle the search term changed to an empty query by the user.
   */
  fun clearSearchQuery() {
    // The context carries only the operation and its start time; it has no page context or
    // page-view flag.
    val ecd = ExecutionContextDefault.Builder()
      .withSearchOperation(SearchOperation.CLEAR_SEARCH_QUERY)
      .build()
    ecd.markOperationStarted()
    val expMode = mExperienceMode
    val offline = isOffline()
    logger.debug("${TAG}::clearSearchQuery. mode: ${expMode}")
    // Set directly without emitting, because the text box already has focus when the user clears
    // it.
    mSearchViewFocused = true
    mData.updateIsOffline(offline)
    // Wipes the query, executed term, response, filters, See More state, spell corrections,
    // ordinals, interaction type and query metadata. It keeps activityId and responseId.
    mData.reset(searchQuery = true, filterSelection = true, seeMore = true, catalogSpellCorrections = true, enableSpellCorrections = true, librarySpellCorrections = true, showOrdinals = true, queryMetadata = true, interactionType = true)
    // The mode and action bar change only when not already in history mode, which avoids
    // re-emitting an identical bar.
    if (expMode == null || expMode != SearchExperienceMode.SEARCH_HISTORY) {
      changeSearchExperienceMode(SearchExperienceMode.SEARCH_HISTORY)
      updateActionBar(actionBarStateForSearchHistory)
    }
    // History is fetched in every case, so clearing the text always shows a fresh history page.
    fetchSearchHistoryPageData(ecd)
    // Reported after the switch, so the metric records SEARCH_HISTORY as the mode.
    searchMetricsService.trackClearSearchButtonUiClick(mExperienceMode, isLibrary())
  }

  /**
   * Shows search suggestion for the current mData.queryString
   */
  private fun showSuggestions() {
    val expMode = mExperienceMode
    // A new event id per call ties this page's injected content info to this fetch.
    val eventId = UUID.randomUUID().toString()
    // A fresh activity id starts each suggestion session, when entering suggestion mode or when
    // none exists yet. Keystrokes within one session keep the same id, and responseId is cleared
    // so the previous session's id is not reused.
    if (expMode == null ||
      expMode != SearchExperienceMode.SEARCH_SUGGESTION ||
      mData.activityId == null) {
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
    // responseId here comes from the previous suggestion response, written by
    // getSuggestionPageData; on the first keystroke of a session it is null.
    val uiEventMetadata = UiEventMetadata(mData.queryString,
                                          mData.activityId,
                                          ActivityIdType.SEARCH_SUGGESTION_ID,
                                          mData.responseId,
                                          ResponseIdType.INSTANT_SEARCH_ID)
    ecdBuilder.withUiEventMetadata(uiEventMetadata)
    ecdBuilder
      .withPageLatencies()
      .withUiPageView(true)

    val ecd = ecdBuilder.build()
    ecd.markOperationStarted()
    // The mode switch comes after the context is built, so isLibrary above is computed with the
    // previous mode.
    changeSearchExperienceMode(SearchExperienceMode.SEARCH_SUGGESTION)
    // History and suggestion bars differ only in updateQueryHint, so the bar is re-emitted only
    // when arriving from results, See More or no mode.
    if (expMode == null ||
        (expMode != SearchExperienceMode.SEARCH_SUGGESTION &&
         expMode != SearchExperienceMode.SEARCH_HISTORY)) {
        updateActionBar(actionBarStateForSearchSuggestion)
    }
    // Suggestions keep the keyboard focused. The emit is skipped when the focus already matches.
    updateSearchViewFocus(true)
    fetchSuggestionPageData(ecd, mData.queryString)
  }

  /**
   * Refreshes search suggestion page data for the current mData.queryString
   */
  fun refreshSuggestions() {
    // The stored query is pushed back into the text box before suggestions are fetched for it.
    updateSearchTerm()
    showSuggestions()
  }

  /**
   * Shows search history
   */
  private fun showSearchHistory() {
    // The context enables content info injection, which customizePageGridViewModel needs before it
    // adds history content info.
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
    // Unlike clearSearchQuery, this always re-emits the history action bar, even when the mode was
    // already history.
    changeSearchExperienceMode(SearchExperienceMode.SEARCH_HISTORY)
    logger.debug("${TAG}::showSearchHistory. mode: ${expMode}, expMode: ${mExperienceMode}")
    updateActionBar(actionBarStateForSearchHistory)
    updateSearchViewFocus(true)
    fetchSearchHistoryPageData(ecd)
  }

  /**
   * Clear search history
   */
  fun clearSearchHistory() {
    // Focus is marked as kept for this operation, since the user stays on the history page.
    val ecd = ExecutionContextDefault
      .Builder()
      .withSearchOperation(SearchOperation.CLEAR_SEARCH_HISTORY)
      .withSearchViewFocus(true)
      .build()
    ecd.markOperationStarted()
    val expMode = mExperienceMode
    logger.debug("${TAG}::clearSearchHistory. mode: ${expMode}")
    // Switching to history before the delete makes the empty page that comes back belong to the
    // current mode.
    changeSearchExperienceMode(SearchExperienceMode.SEARCH_HISTORY)
    // Update the action bar only if it was not already in history mode.
    if (expMode == null || expMode != SearchExperienceMode.SEARCH_HISTORY) {
      updateActionBar(actionBarStateForSearchHistory)
    }
    updateSearchViewFocus(true)

    // The delete's success is turned into an empty history page, not a refetch, by
    // deleteSearchHistory.
    fetchDeleteSearchHistoryPage(ecd)
    // This records the same clear-history metric as trackClearSearchHistoryUiClickEvent, so a
    // caller should not invoke both for one tap.
    searchMetricsService.trackClearSearchHistoryUiClick()
  }

  /**
   * Handle searching from a user selected search suggestion term.
   */
  fun executeSearchFromTerm(query: String?, viewId: String?) {
    // The mode is captured before the switch to results, so the metric and the suggestion metadata
    // can tell where the term came from.
    val expMode = mExperienceMode
    val offline = isOffline()
    logger.debug("${TAG}::executeSearchFromTerm. mode: ${expMode}")

    // A null term does nothing at all, not even metrics.
    if (query != null) {
      // Save the previous query for the suggestion UI event metadata.
      val prevQuery = mData.queryString
      // A user has selected a search term from the suggestion list. Reset mQuery string to selected mQuery.
      mData.updateQueryString(query, offline)

      // Clear Model except QueryString
      mData.reset(filterSelection = true, seeMore = true, catalogSpellCorrections = true, enableSpellCorrections = true, librarySpellCorrections = true, showOrdinals = true, queryMetadata = true, interactionType = true)

      // isLibrary here uses the previous mode. From history or suggestions it is false, whatever
      // filters are set.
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

      // Only a term picked from suggestions carries the suggestion session's activity and response
      // ids, paired with the text that was typed.
      if (expMode == SearchExperienceMode.SEARCH_SUGGESTION) {
        val uiEventMetadata = UiEventMetadata(prevQuery,
                                              mData.activityId,
                                              ActivityIdType.SEARCH_SUGGESTION_ID,
                                              mData.responseId,
                                              ResponseIdType.INSTANT_SEARCH_ID)
        ecdBuilder.withUiEventMetadata(uiEventMetadata)
      }
      val ecd = ecdBuilder.build()
      ecd.markOperationStarted()
      // Pushes the selected term into the text box before the fetch starts.
      updateSearchTerm()
      changeSearchExperienceMode(SearchExperienceMode.SEARCH_RESULT)

      updateSearchResultActionBar(offline)
      updateSearchViewFocus(false)

      // The term is trimmed before sending. fetchSearchResultsPageData then writes the trimmed
      // form back into mData.queryString.
      fetchSearchResultsPageData(ecd,
                                 mData.queryString.trim(),
                                 mData.catalogSpellCorrections,
                                 getFilterSelections(offline),
                                 offline,
                                 mData.showOrdinals,
                                 mData.queryMetadata)
      // A view id containing a pipe goes into the last metrics argument instead of the view id
      // argument, and never into both.
      val isBlockRef = containsBlockRef(viewId)
      searchMetricsService.trackSearchQueryUiClick(expMode,
                                                   isLibrary(),
                                                   if (isBlockRef) null else viewId,
                                                   ecd.uiEventMetadata,
                                                   if (isBlockRef) viewId else null)
    }
  }

  private fun containsBlockRef(viewId: String?): Boolean {
    // For example, "a|b" returns true, "a" returns false, and null returns false.
    return viewId?.contains("|") ?: false
  }

  /**
   * Handle searching from a user selected search suggestion term with associated metadata.
   *
   * This differs from executeSearchFromTerm in that it also takes into account a suggestion's metadata.
   */
  fun executeSearchFromMetadata(searchQueryMetadata: SearchQueryMetadata?=null) {
    // Same flow as executeSearchFromTerm, with the query taken from the metadata and the
    // metadata's view id used for metrics.
    val expMode = mExperienceMode
    val offline = isOffline()
    logger.debug("${TAG}::executeSearchFromMetadata. mode: ${expMode}")

    // Null metadata does nothing.
    if (searchQueryMetadata != null) {
      val prevQuery = mData.queryString
      // A user has selected a search term from the suggestion list. Reset mQuery string to selected mQuery.
      mData.updateQueryString(searchQueryMetadata.query, offline)

      // Clear Model except QueryString
      mData.reset(filterSelection = true, seeMore = true, catalogSpellCorrections = true, enableSpellCorrections = true, librarySpellCorrections = true, showOrdinals = true, queryMetadata = true, interactionType = true)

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
                                              mData.activityId,
                                              ActivityIdType.SEARCH_SUGGESTION_ID,
                                              mData.responseId,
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
                                 mData.queryString.trim(),
                                 mData.catalogSpellCorrections,
                                 getFilterSelections(offline),
                                 offline,
                                 mData.showOrdinals,
                                 mData.queryMetadata)
      // Reports the suggestion metadata from the execution context, which is null unless the
      // previous mode was SEARCH_SUGGESTION.
      searchMetricsService.trackSearchQueryUiClick(expMode, isLibrary(), searchQueryMetadata.viewId, ecd.uiEventMetadata)
    }
  }

  /**
   * Handle searching using a spell correction
   */
  fun executeSearchFromSpellCorrection(query: String?, spellCorrections: SpellCorrections?) {
    // The mode before the switch is kept for the correction metrics below.
    val expMode = mExperienceMode
    val offline = isOffline()
    logger.debug("${TAG}::executeSearchFromSpellCorrection. mode: ${expMode}")

    if (query != null) {
      // The query and the correction chosen by the user are stored together. The reset below
      // leaves both the catalog correction and the filters in place.
      mData.updateQueryStringAndCatalogSpellCorrection(query, offline, spellCorrections)

      // Clear Model except QueryString and catalog spell correction
      mData.reset(enableSpellCorrections = true, librarySpellCorrections = true, showOrdinals = true, queryMetadata = true, interactionType = true)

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
      // The bar is emitted directly, keeping the current showExposedRefinements value instead of
      // clearing it like updateSearchResultActionBar.
      updateActionBar(getActionBarStateForSearchResults(offline))
      updateSearchViewFocus(false)

      // Offline, this copy of the selections always includes my-music, so offline spell-correction
      // searches never send a catalog correction.
      val filterSelections = getFilterSelections(offline)
      val isLibrarySearch = filterSelections.hasMyMusicFilter()
      // Library searches run without the correction, because the stored correction belongs to the
      // catalog.
      val correctionToUse = if (isLibrarySearch) null else mData.catalogSpellCorrections
      fetchSearchResultsPageData(ecd,
          mData.queryString.trim(),
          correctionToUse,
          filterSelections,
          offline,
          mData.showOrdinals,
          mData.queryMetadata)
      // When the correction was sent, metrics record whether it was an automatic correction or a
      // did-you-mean suggestion; any other kind is not tracked.
      if (correctionToUse != null) {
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
    if (mData.filterSelections.containsSelection(filterId)) {
      // The selections object is changed in place and then handed back to updateFilterSelections,
      // which stores the same instance again.
      mData.filterSelections.removeSelection(filterId)
    } else {
      mData.filterSelections.addSelection(filterId)
    }
    // Toggling a filter always re-runs the search through the apply-filter path.
    updateFilterSelections(mData.filterSelections)
  }

  /**
   * Handle updating search filters
   */
  fun updateFilterSelections(filterSelections: SearchFilterSelections) {
    // Also called with a caller's copy from cloneFilterSelections; that instance becomes the live
    // selections.
    val expMode = mExperienceMode
    val offline = isOffline()
    logger.debug("${TAG}::updateFilterSelections. mode: ${expMode}")
    // Update filters
    mData.updateFilterSelections(filterSelections, offline)
    // Reset model
    mData.searchResponse = null
    // The cached response is dropped and the corrections, spell-correction flag and ordinals are
    // reset, so a non-forced refresh cannot reuse results from the old filters.
    mData.reset(catalogSpellCorrections = true, enableSpellCorrections = true, librarySpellCorrections = true, showOrdinals = true)

    // Applying filters always lands on results, even when called from another mode.
    changeSearchExperienceMode(SearchExperienceMode.SEARCH_RESULT)
    updateActionBar(getActionBarStateForSearchResults(offline))

    // Library scope is read from the passed selections before any offline adjustment, and it
    // chooses which stored correction is sent.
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
        mData.queryString.trim(),
        if (isLibrarySearch) mData.librarySpellCorrections else mData.catalogSpellCorrections,
        getFilterSelections(offline),
        offline,
        mData.showOrdinals,
        mData.queryMetadata,
        mData.enableSpellCorrections)
  }

  /**
   * Handle a user triggered search from the SearchView query string.
   */
  fun executeSearchFromQuery() {
    // The log label says submitQuery, but this runs the typed query.
    val expMode = mExperienceMode
    val offline = isOffline()
    logger.debug("${TAG}::submitQuery. mode: ${expMode}")

    // A blank query does nothing, which is what keeps empty submits from reaching the search
    // service.
    if (mData.queryString.trim().length > 0) {
      // Recording connectivity at submit time lets onResume detect a later drop to offline.
      mData.updateIsOffline(offline)

      // Clear Model except QueryString
      mData.reset(filterSelection = true, seeMore = true, catalogSpellCorrections = true, enableSpellCorrections = true, librarySpellCorrections = true, showOrdinals = true, queryMetadata = true, interactionType = true)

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
      // Exposed refinements are hidden until the library-refinement rule in
      // fetchSearchResultsPageData shows them again.
      updateSearchResultActionBar(offline)
      updateSearchViewFocus(false)

      fetchSearchResultsPageData(ecd,
                                 mData.queryString.trim(),
                                 mData.catalogSpellCorrections,
                                 getFilterSelections(offline),
                                 offline,
                                 mData.showOrdinals,
                                 mData.queryMetadata)
      // Reports the mode the query was submitted from.
      searchMetricsService.trackExecuteSearchUiClick(expMode,
                                                          isLibrary())
    }
  }

  /**
   * Refreshes search page data for the current mQuery
   */
  fun refreshSearch(force: Boolean, resetScrollPosition: Boolean) {
    // Refreshing needs an executed term. Without one, only the deep-link metrics below run.
    val expMode = mExperienceMode
    val offline = isOffline()
    logger.debug("${TAG}::refreshSearch. mode: ${expMode}")
    val executedTerm = mData.executedTerm
    if (executedTerm != null) {
      // Puts the stored query back into the text box before the page changes.
      updateSearchTerm()
      // Reset model
      mData.reset(catalogSpellCorrections = true, enableSpellCorrections = true)
      changeSearchExperienceMode(SearchExperienceMode.SEARCH_RESULT)

      var filteredModel : PageGridViewModel? = null

      // If force === true, always do the api fetch; otherwise the last
      // raw response is converted to the search result page.
      if (force) {
        // A forced refresh hides exposed refinements and records connectivity before the network
        // fetch.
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
        // Offline, the my-music filter is always present, so this chooses the library correction.
        val isLibrarySearch = getFilterSelections(offline).hasMyMusicFilter()
        fetchSearchResultsPageData(ecd,
            mData.queryString.trim(),
            if (isLibrarySearch) mData.librarySpellCorrections else mData.catalogSpellCorrections,
            getFilterSelections(offline),
            offline,
            mData.showOrdinals,
            mData.queryMetadata,
            mData.enableSpellCorrections)
      } else {
        // Non-forced refreshes re-emit the bar without changing showExposedRefinements and make no
        // network call.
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
        // Resetting the scroll position rebuilds the page from the cached raw response so new
        // ordinals and spell-correction settings apply. Otherwise the page already on screen is
        // republished as is.
        if (resetScrollPosition) {
          val searchResultPage = convertSearchResponse(ecd,
                                                       mData.searchResponse,
                                                       mData.executedTerm.orEmpty(),
                                                       isOffline(),
                                                       mData.showOrdinals,
                                                       mData.enableSpellCorrections)
          // A null result here means there is no cached response, so the page is left untouched.
          if (searchResultPage != null) {
            filteredModel = searchResultPage.pageGridViewModel
          }
        } else {
          filteredModel = mPageModel.value
        }

        // This runs updatePageData even for a page already on screen, which is how the
        // non-page-view context still reaches handleOperationCompleted.
        if (filteredModel != null) {
          updatePageData(ecd, filteredModel)
        }
      }
    }
    // These metrics and the clearing of the page uri run even when there was no executed term, so
    // a deep link is consumed either way.
    val pageUri = mPageUri
    if (pageUri != null) {
      searchMetricsService.trackExecuteSearchUiClick(expMode,
                                                          isLibrary(),
                                                          PageUriUtils.getInteractionType(pageUri),
                                                          getMData().seeMoreEntityType)
      markDeeplinkAsHandled()
    }
  }


    /**
     * Starts a See More list for one entity type, based on the last executed term. Called from the
     * results page and from See More deep links.
     */
    fun executeSeeMore(entityType: EntityType, viewId: String?, interactionType: InteractionType, showOrdinals: Boolean?) {
        val offline = isOffline()
        // The context is built and started before the query check, so a blank term still leaves a
        // started operation behind.
        var executionContext = ExecutionContextDefault.Builder()
                .withSearchOperation(SearchOperation.EXECUTE_SEE_MORE)
                .withPageContext(SearchExperienceMode.SEE_ALL, offline, isLibrary(), entityType)
                .withUiPageView(true)
                .build()
        executionContext.markOperationStarted()
        // Metrics report the mode the see-more page was opened from
        val currentMode = mExperienceMode
        // currentMode is read before the switch to SEE_ALL, so the metrics record where See More
        // was opened from.
        logger.debug(TAG + "::executeSeeMore. mode: " + currentMode)
        val query = mData.executedTerm
        // A missing or blank executed term leaves the current page and mode as they are.
        if (null != query && query.trim().length > 0) {
            // These are positional arguments; only the ninth, ordinals, is true. The item map and
            // counter are cleared, so See More numbers restart at 1.
            mData.reset(false, false, false, false, false, false, false, false, true)
            // A null argument keeps the current ordinals setting, as handleSeeMoreDeeplink passes
            // for non-voice taps.
            mData.updateShowOrdinals(if (showOrdinals != null) showOrdinals else mData.showOrdinals)
            // Setting the entity type also clears the page token and index, so paging starts
            // fresh.
            mData.updateSeeMoreEntityType(entityType, offline)
            changeSearchExperienceMode(SearchExperienceMode.SEE_ALL)
            updateActionBar(actionBarStateForSeeMore)
            // The first page is index 0 with no token. fetchSeeMorePageData replaces the page
            // instead of appending.
            fetchSeeMorePageData(executionContext, query, entityType, 0, null, offline, mData.queryMetadata)
            searchMetricsService.trackSeeMoreButtonUiClick(currentMode, isLibrary(), viewId, interactionType)
        }
    }

    /**
     * Loads the next See More page and appends it to the list on screen.
     */
    fun fetchSeeMoreNextPage(page: Int) {
        // The scroll position is kept so the appended items do not jump the list back to the top.
        var executionContext = ExecutionContextDefault.Builder()
                .withSearchOperation(SearchOperation.FETCH_SEE_MORE_NEXT_PAGE)
                .withResetScrollPosition(false)
                .build()
        executionContext.markOperationStarted()
        val currentMode = mExperienceMode
        val offline = isOffline()
        logger.debug(TAG + "::fetchSeeMoreNextPage. mode: " + currentMode)
        // The index is stored before the guard, so it is recorded even when no fetch follows.
        mData.updateSeeMorePageIndex(page, offline)
        val pageToken = mData.seeMorePageToken
        val entityType = mData.seeMoreEntityType
        val newPageIndex = mData.seeMorePageIndex
        val query = mData.executedTerm
        // A next page is fetched only in See More mode with a stored token, entity type, index and
        // executed term. Once the last page returns no token, later calls do nothing.
        if (currentMode == SearchExperienceMode.SEE_ALL && null != pageToken && null != entityType && null != newPageIndex && null != query) {
            fetchSeeMorePageData(executionContext, query, entityType, newPageIndex, pageToken, offline, mData.queryMetadata)
        }
    }

    /**
     * Re-shows See More for the stored entity type and term. Any other mode, or missing data, does
     * nothing.
     */
    fun refreshSeeMore(force: Boolean, resetScrollPosition: Boolean) {
        val currentMode = mExperienceMode
        val offline = isOffline()
        logger.debug(TAG + "::refreshSeeMore. mode: " + currentMode)
        val entityType = mData.seeMoreEntityType
        val query = mData.executedTerm
        if (currentMode == SearchExperienceMode.SEE_ALL && null != entityType && null != query) {
            updateSearchTerm()
            updateActionBar(actionBarStateForSeeMore)
            // A forced refresh refetches from index 0 with no token and replaces the list.
            if (force) {
                var executionContext = ExecutionContextDefault.Builder()
                        .withSearchOperation(SearchOperation.REFRESH_SEE_MORE)
                        .withPageContext(SearchExperienceMode.SEE_ALL, offline, isLibrary(), mData.seeMoreEntityType)
                        .withUiPageView(true)
                        .withResetScrollPosition(resetScrollPosition)
                        .build()
                executionContext.markOperationStarted()
                fetchSeeMorePageData(executionContext, query, entityType, 0, null, offline, mData.queryMetadata)
            } else {
                var executionContext = ExecutionContextDefault.Builder()
                        .withSearchOperation(SearchOperation.REFRESH_SEE_MORE)
                        .withPageContext(SearchExperienceMode.SEE_ALL, offline, isLibrary(), mData.seeMoreEntityType)
                        .withUiPageView(false)
                        .withResetScrollPosition(false)
                        .build()
                executionContext.markOperationStarted()
                // Without a refetch, the current model is republished with pageIndex 0. That is
                // all that happens when no page has loaded yet.
                mPageModel.getValue()?.let {
                    it.pageIndex = 0
                    updatePageData(executionContext, it)
                }
            }
            // A pending deep link is reported and consumed only after the refresh, and only in See
            // More mode.
            mPageUri?.let {
                searchMetricsService.trackSeeMoreButtonUiClick(currentMode, isLibrary(), null, PageUriUtils.getInteractionType(it))
                markDeeplinkAsHandled()
            }
        }
    }

    fun openFilterDialog() {
        // Only records the click; the dialog itself is shown elsewhere.
        searchMetricsService.trackFilterButtonUiClick(mExperienceMode, isLibrary())
    }

    fun saveTrackPlaybackState(contentMetadataList: List<ContentMetadata>, positionToStart: Int) {
        logger.debug(TAG + "::saveTrackPlaybackState. contentMetadataList: " + contentMetadataList + ", positionToStart: " + positionToStart)
        // Stored until the next onRefresh emits it once and clears it.
        mContentMetadataPlaybackState = ContentMetadataPlaybackState(contentMetadataList, positionToStart)
    }

    fun clearTrackPlaybackState() {
        logger.debug(TAG + "::clearTrackPlaybackState")
        mContentMetadataPlaybackState = null
    }

    private fun deleteSearchHistory(executionContext: ExecutionContext): Observable<FindPageGridViewModel> {
        // Any successful delete becomes a locally built empty history page, without reading
        // history back from the service.
        return searchHistoryService.deleteSearchHistory(executionContext)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .map { _ -> getEmptySearchHistoryPageData() }
    }

    private fun fetchDeleteSearchHistoryPage(executionContext: ExecutionContext) {
        // The fetching flag is cleared on error or on completion, not on the value. The page is
        // published before the flag drops.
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
        // Response timing starts when the Observable is assembled, not when it is subscribed.
        // Callers subscribe right away.
        executionContext.markResponseStarted();
        return searchSuggestionService.getSearchSuggestions(executionContext, query)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .map { response ->
                    executionContext.markResponseCompleted()
                    executionContext.markConversionStarted()
                    // Written from the io thread. The next UiEventMetadata built in
                    // showSuggestions or a suggestion click reads it as the response id.
                    mData.responseId = (response.queryId)
                    val suggestions = response.suggestions
                    // An empty suggestion list is converted through the dedicated empty layout.
                    // Its isEmpty flag makes fetchSuggestionPageData skip publishing.
                    val pageResponse: PageResponse = if (suggestions.isEmpty()) converterService.convertEmptySearchSuggestion() else converterService.convertSearchSuggestion(suggestions)
                    val pageGridViewModel = pageGridConverter.convert(pageResponse, pageGridConverter.getChildrenModels(pageResponse)) as PageGridViewModel
                    // The raw suggestions travel with the model so customizePageGridViewModel can
                    // pass them into content info.
                    FindPageGridViewModel(pageGridViewModel, suggestions.isEmpty(), suggestions = suggestions)
                }
                .map { pageModel -> customizePageGridViewModel(executionContext, pageModel, SearchExperienceMode.SEARCH_SUGGESTION, query)!! }
    }

    private fun fetchSuggestionPageData(executionContext: ExecutionContext, query: String) {
        // The state id returned when this fetch starts is later compared by pageShouldBeUpdated,
        // so a slower earlier keystroke cannot overwrite a newer page.
        val stateId = setIsFetching(true)
        addDisposable(
                getSuggestionPageData(executionContext, query)
                        .subscribe(
                                { pageData ->
                                    if (pageData != null) {
                                        executionContext.markConversionCompleted()
                                        // Empty results leave the previous page on screen instead
                                        // of blanking it while the user types.
                                        if (!pageData.isEmpty) {
                                            updatePageData(executionContext, pageData.pageGridViewModel) { event ->
                                                pageShouldBeUpdated(event, stateId)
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

    /**
     * Built locally from the converter, with no service call. The delete and error paths therefore
     * publish it without customizePageGridViewModel, so it gets no clear button or content info.
     */
    private fun getEmptySearchHistoryPageData(): FindPageGridViewModel {
        val pageResponse = converterService.convertEmptySearchHistory()
        val pageGridViewModel = pageGridConverter.convert(pageResponse, pageGridConverter.getChildrenModels(pageResponse)) as PageGridViewModel
        return FindPageGridViewModel(
                pageGridViewModel, true)
    }

    private fun getSearchHistoryPageData(executionContext: ExecutionContext): Observable<FindPageGridViewModel> {
        // As with suggestions, timing starts when the Observable is assembled.
        executionContext.markResponseStarted();
        return searchHistoryService.getRecentSearchHistory(executionContext)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .map { response ->
                    executionContext.markResponseCompleted()
                    executionContext.markConversionStarted()
                    // An empty history list produces the empty layout, flagged as empty.
                    if (response.isEmpty()) {
                        getEmptySearchHistoryPageData()
                    } else {
                        val histories = converterService.convertSearchHistory(response)
                        val pageGridViewModel = pageGridConverter.convert(histories, pageGridConverter.getChildrenModels(histories)) as PageGridViewModel
                        // Only reached with a non-empty list, so the empty flag is always false
                        // here.
                        FindPageGridViewModel(pageGridViewModel, response.isEmpty())
                    }
                }
                .map { pageModel -> customizePageGridViewModel(executionContext, pageModel, SearchExperienceMode.SEARCH_HISTORY)!! }
    }

    /**
     * Publishes the history page. On error it falls back to the empty layout, so the history
     * screen is never left without a page.
     */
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
                                    setIsFetching(false)
                                    logger.error("Error fetching search history page data: $error")
                                },
                                { setIsFetching(false) }
                        )
        )
    }

    private fun getSearchResultsPageData(executionContext: ExecutionContext, query: String, spellCorrections: SpellCorrections?, shouldFixSpelling: Boolean, filterSelections: SearchFilterSelections?, isOffline: Boolean, showOrdinals: Boolean, queryMetadata: String?): Observable<FindPageGridViewModel> {
        // Null selections become SearchFilterSelections.EMPTY_SELECTION. shouldFixSpelling is sent
        // as the request's spell-correction flag.
        val searchRequest = SearchRequest(query, shouldFixSpelling, spellCorrections, filterSelections ?: SearchFilterSelections.EMPTY_SELECTION, isOffline, queryMetadata)
        executionContext.markResponseStarted();
        return searchService.search(executionContext, searchRequest)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .map { response ->
                    executionContext.markResponseCompleted()
                    executionContext.markConversionStarted()
                    // The raw response is cached so a non-forced refreshSearch can rebuild the
                    // page without the network.
                    mData.searchResponse = (response)
                    // The non-null assertion holds because the response passed in is non-null, and
                    // convertSearchResponse returns null only for a null response.
                    convertSearchResponse(executionContext, response, query, isOffline, showOrdinals, shouldFixSpelling)!!
                }
    }

    /**
     * Turns a raw response into a customized page model. A null response yields null, since
     * customizePageGridViewModel returns its input unchanged when that input is null.
     */
    private fun convertSearchResponse(executionContext: ExecutionContext, searchResponse: SearchResponse?, requestedQuery: String, isOffline: Boolean, showOrdinals: Boolean, showSpellCorrections: Boolean = true): FindPageGridViewModel? {
        val response = if (searchResponse == null) null else {
            val isEmpty = searchResponse.isNothingFound
            // A "nothing found" response uses the empty layout with the original query and its
            // corrections. Otherwise results are converted with the ordinal and spell-correction
            // settings.
            val pageResponse = if (isEmpty) converterService.convertEmptySearchResults(searchResponse.originalQuery.orEmpty(), searchResponse.spellCorrections) else converterService.convertSearchResults(searchResponse, showOrdinals, showSpellCorrections)
            // The response's corrections are stored as the library corrections on every
            // conversion, including the cached rebuild in refreshSearch.
            mData.updateLibrarySpellCorrections(isOffline, searchResponse.spellCorrections)
            val pageGridViewModel = pageGridConverter.convert(pageResponse, pageGridConverter.getChildrenModels(pageResponse)) as PageGridViewModel
            // Filter metadata and the executed term are carried forward for
            // fetchSearchResultsPageData to apply after publishing.
            FindPageGridViewModel(pageGridViewModel, isEmpty, searchResponse.filterMetadata, searchResponse.executedTerm)
        }
        return customizePageGridViewModel(executionContext, response, SearchExperienceMode.SEARCH_RESULT, requestedQuery)
    }



    /**
     * Runs a search, publishes the page and then brings executed term, history, filters and
     * refinements in line with the response.
     */
    private fun fetchSearchResultsPageData(
        executionContext: ExecutionContext,
        query: String,
        spellCorrections: SpellCorrections?,
        searchFilterSelections: SearchFilterSelections,
        isOffline: Boolean,
        showOrdinal: Boolean,
        queryMetadata: String?,
        enableSpellCorrections: Boolean = true
    ) {
        setIsFetching(true)
        mShouldShowLoadingSpinner.postValue(true)
        // Stores the query as sent, which is already trimmed in every caller here.
        mData.updateQueryString(query, isOffline)
        // A null correction leaves the stored catalog correction untouched instead of clearing it.
        spellCorrections?.let { mData.catalogSpellCorrections = it }

        // With my-music selected the refinement treatment is fixed to C, which matches no branch
        // below. Otherwise the treatment comes from FindFeatureGating.
        val showLibraryRefinement: WeblabTreatment = if(searchFilterSelections.hasMyMusicFilter()) {
            WeblabTreatment.C
        } else {
            FindFeatureGating.getWeblabTreatment(FindWeblab.MUSIC_FIND_ANDROID_LIBRARY_REFINEMENT_783541)
        }
        // Outside treatment T2 the count is a constant 0 and no library call is made.
        var searchResultCount: Observable<Int> = Observable.just(0)
        if (showLibraryRefinement == WeblabTreatment.T2) {
            searchResultCount = getLibrarySearchResultCount(executionContext, query)
        }
        // zip waits for both the page and the count before emitting one pair. An error in the
        // library count therefore also fails the results page.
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
                    // The count is 0 unless treatment T2 requested the library call.
                    val libCount: Int = result.second as Int
                    pageModel?.let {
                        executionContext.markConversionCompleted()
                        // The executed term comes from the response and may be null, in which case
                        // nothing is saved to history.
                        mData.updateExecutedTerm(pageModel.executedTerm, isOffline)
                        pageModel.executedTerm?.let {
                            // The executed term is saved to recent history in its own subscription
                            // on io, and a failure there is only logged.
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
                        // The page is published before the filter metadata and the action bar
                        // change.
                        updatePageData(executionContext, pageModel.pageGridViewModel)
                        mShouldShowLoadingSpinner.postValue(false)
                        val filterMetadata = pageModel.filterMetadata
                        // When the response carries filter metadata, the selections are rebuilt
                        // around it and keep the selection list that was sent; offline this also
                        // drops my-music.
                        if (filterMetadata != null) {
                            mData.updateFilterSelections(
                                SearchFilterSelections(
                                    filterMetadata,
                                    searchFilterSelections.selections ?: mutableListOf()
                                ), isOffline
                            )
                        }
                        // T1 always shows exposed refinements. T2 shows them only when the library
                        // count is above zero; for example, a count of 0 leaves the bar as the
                        // caller set it.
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
                    mShouldShowLoadingSpinner.postValue(false)
                    logger.error("Error fetching search result page data: " + error)
                },
                { setIsFetching(false) }
            )
        )
    }

    /**
     * Builds the selections actually sent to the services.
     */
    private fun getFilterSelections(isOffline: Boolean): SearchFilterSelections {
        val searchFilterSelections: SearchFilterSelections
        if (isOffline) {
            // Offline uses the offline filter metadata, with the selections copied so the live
            // list is not touched.
            val filterMetadata = uiConfigurationService.getFilterMetadata(isOffline = true)
            val selections: MutableList<FilterElement> = mData.filterSelections.selections.toMutableList()
            searchFilterSelections = SearchFilterSelections(filterMetadata, selections)
            // Offline searches are always library searches, so my-music is added to the copy when
            // absent.
            if (!searchFilterSelections.hasMyMusicFilter()) {
                searchFilterSelections.addMyMusicFilter()
            }
        } else {
            // Online, the live selections object is returned, so later changes to it are visible
            // through this reference.
            searchFilterSelections = mData.filterSelections
        }
        return searchFilterSelections
    }

    private fun getLibrarySearchResultCount(
        executionContext: ExecutionContext,
        query: String
    ): Observable<Int> {
        // Queries the cloud library source only to count matches, for the T2 refinement decision.
        return searchService.library(
                        executionContext = executionContext,
                query = query,
                        librarySource = SearchLibrarySource.CLOUD
                    ).subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .map { searchResult -> getCountFromSearchResponse(searchResult) }
    }

    /**
     * Sums the available counts for each listed section that is tracks, albums, artists or
     * playlists. For example, tracks 3 and albums 2 plus a section of another kind give 5; a null
     * response gives 0.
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
        queryMetadata: String?
    ): Observable<FindPageGridViewModel> {
        // The spell-correction flag is read from mData when the request is built, not passed in.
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

        // Timing starts when the Observable is assembled, as with the other fetches.
        executionContext.markResponseStarted()
        return searchService.seeMore(executionContext, seeMoreRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map { response: SeeMoreResponse ->
                executionContext.markResponseCompleted()
                executionContext.markConversionStarted()
                response.let {
                    // No items gives the empty See More layout for the query.
                    val page = if (it.searchItems.isEmpty()) {
                        converterService.convertEmptySeeMoreResults(query = query)
                    } else {
                        // Spell corrections are never shown on See More pages, whatever mData
                        // says.
                        converterService.convertSeeMoreResults(
                            response,
                            mData.showOrdinals,
                            showSpellCorrections = false
                        )
                    }
                    // The empty flag is always false here, even for the empty layout.
                    return@map FindPageGridViewModel(pageGridConverter.convert(
                        page,
                        pageGridConverter.getChildrenModels(page)
                    ) as PageGridViewModel, false)
                }
            }.map { pageModel ->
                customizePageGridViewModel(
                    executionContext,
                    pageModel,
                    SearchExperienceMode.SEE_ALL,
                    query
                )!!
            }
    }

    /**
     * Fetches one See More page. Index 0 replaces the list, and any other index appends to the
     * model on screen.
     */
    private fun fetchSeeMorePageData(
        executionContext: ExecutionContext,
        query: String,
        entityType: EntityType,
        pageIndex: Int,
        pageToken: String? = null,
        isOffline: Boolean,
        queryMetadata: String?
    ) {
        setIsFetching(true)
        // This also clears the stored page token and index until the response stores the next
        // token.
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
                        // For later pages, the current list is extended. For example, 20 items
                        // shown plus 20 returned publishes 40 with the new index and next token.
                        if (pageIndex != 0) {
                            // If no page is on screen, the appended page is dropped, although the
                            // token is still stored below.
                            val curModel = mPageModel.value as PageGridViewModel?
                            curModel?.let {
                                val models: List<BaseViewModel> = it.models
                                val newItems: List<BaseViewModel> = pageModel.pageGridViewModel?.models
                                    ?: Collections.emptyList()
                                val combinedModels: List<BaseViewModel> = models + newItems
                                val finalPage = it.copy(
                                    models = combinedModels,
                                    pageIndex = pageIndex,
                                    nextPageToken = pageModel.pageGridViewModel?.nextPageToken
                                )
                                updatePageData(executionContext, finalPage)
                            }
                        } else {
                            // Index 0 publishes the returned page as is.
                            updatePageData(executionContext, pageModel.pageGridViewModel)
                        }
                        // A null token marks the last page, which stops fetchSeeMoreNextPage.
                        mData.updateSeeMorePageToken(pageModel.pageGridViewModel?.nextPageToken, isOffline)
                    }
                },
                { error: Throwable? ->
                    setIsFetching(false)
                    // On error the fetching flag is cleared, but the page token stays as the
                    // earlier fetch left it.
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
        // Uses an empty execution context. Null results are skipped, and the callback runs on an
        // io thread, not the main thread.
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

    /**
     * The caller owns the returned disposable; it is not registered with addDisposable.
     */
    fun subscribeToSearchViewQueryTextChange(observable: Observable<SearchViewQueryTextEvent>): Disposable {
        val searchSuggestionConfiguration: SearchSuggestionConfiguration =
            uiConfigurationService.searchSuggestionConfiguration
        // Connectivity is read once, at subscription, and reused for every later text event.
        val offline = isOffline()

        // Trimming before the debounce means whitespace-only edits reach distinctUntilChanged
        // already normalised, and the debounce window comes from the suggestion configuration.
        return observable.map { e ->
            SearchViewQueryTextEvent(e.query.trim(), e.isSubmit)
        }
            .debounce(searchSuggestionConfiguration.debounceDurationInMilliseconds, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { e ->
                if (e.isSubmit) {
                    // A submit always runs the search, even when the text has not changed.
                    logger.debug("$TAG::subscribeToSearchViewQueryTextChange. Submit query")
                    mData.updateQueryString(e.query, offline)
                    executeSearchFromQuery()
                } else if (mData.queryString != e.query) {
                    // Plain edits act only when the trimmed text differs from the stored query.
                    mData.updateQueryString(e.query, offline)
                    // Clearing the text returns to history. Any other text shows suggestions for
                    // it.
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

    fun actionBarStateHasObservers(): Boolean {
        // Lets the view check whether it has subscribed to action bar changes.
        return mActionBarState.hasObservers();
    }


    /**
     * Adjusts a freshly built page for the given mode in place and returns the same object; null
     * passes through unchanged.
     */
    @VisibleForTesting
    fun customizePageGridViewModel(
        executionContext: ExecutionContext,
        pageModel: FindPageGridViewModel?,
        searchExperienceMode: SearchExperienceMode,
        query: String? = null
    ): FindPageGridViewModel? {
        val searchSuggestionConfig = uiConfigurationService.searchSuggestionConfiguration
        val instantSearchConfig = searchSuggestionConfig.instantSearchConfig
        // Suggestion and history pages show divider lines only when instant suggestions are
        // DISABLED. Results never show them, and See More always does.
        val dividerlineShown = when (searchExperienceMode) {
            SearchExperienceMode.SEARCH_SUGGESTION, SearchExperienceMode.SEARCH_HISTORY -> instantSearchConfig.suggestionMode == InstantSearchSuggestionMode.DISABLED
            SearchExperienceMode.SEARCH_RESULT -> false
            else -> true
        }
        // Content info is injected for suggestions, and for history unless instant suggestions are
        // DISABLED, and only when the execution context asks for it.
        val injectContentInfo: Boolean = when (searchExperienceMode) {
            SearchExperienceMode.SEARCH_SUGGESTION -> true
            SearchExperienceMode.SEARCH_HISTORY -> instantSearchConfig.suggestionMode != InstantSearchSuggestionMode.DISABLED
            else -> false
        } && executionContext.injectContentInfo
        // Only suggestion pages pass their suggestion list into content info.
        val injectContentInfoForSuggestions: Boolean = injectContentInfo && when (searchExperienceMode) {
            SearchExperienceMode.SEARCH_SUGGESTION -> true
            else -> false
        }
        val eventId: String? = executionContext.eventId

        // Only container models are visited; their index in the page becomes the position recorded
        // in content info.
        pageModel?.pageGridViewModel?.models?.forEachIndexed { parentIndex: Int, model: BaseViewModel ->
            if (model is BaseViewContainerModel<*>) {
                // Only section grids get divider and content-info settings. Their children are
                // adjusted like any other container's.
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
                // Link navigators become large search-query links, and horizontal tiles get
                // mode-specific add and overflow settings.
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
            // History pages get the clear-history button section appended, including an empty
            // history list.
            val pageGridViewModel = pageModel?.pageGridViewModel
            // A null list becomes an empty list here, so it gains no button section.
            pageGridViewModel?.models = addRemoveButton(pageModel?.pageGridViewModel?.models)
        }

        return pageModel
    }

    /**
     * Called when the screen resumes; it either drops back to history after losing connectivity or
     * replays the pending context.
     */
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
        // Records offline first, so the next resume does not trigger this branch again.
        if (shouldRefresh) {
            mData.updateIsOffline(true)
            updateSearchTerm()
            // A forced refresh in history mode simply shows history.
            refreshPage(
                mode = SearchExperienceMode.SEARCH_HISTORY,
                force = true,
                resetScrollPosition = true,
            )
        } else {
            // All other resumes, including the first, go through the change detection in
            // resumeFromContextData.
            resumeFromContextData()
        }
    }

    /**
     * Applies any pending mode, orientation or page uri, then refreshes the page.
     */
    private fun resumeFromContextData() {
        val resumeContextData: ResumeContextData = getResumeContextDataFromModeAndPageUri(
            currentMode = mExperienceMode,
            newMode = mInitialExperienceMode,
            newScreenOrientation = mNewScreenOrientation,
            pageUri = mPageUri
        )
        // Both one-shot values are cleared before the refresh, so a second resume without new
        // input keeps the current state.
        mInitialExperienceMode = null
        mNewScreenOrientation = null
        updateViewModelDataFromResumeContext(resumeContextData)
        // The scroll position is reset whenever ordinals are reset, so numbered items start from
        // the top.
        refreshPage(
            mode = resumeContextData.mode,
            force = resumeContextData.force,
            resetScrollPosition = resumeContextData.resetOrdinals
        )
    }

    /**
     * Compares the uri's term, See More type, ordinals, query metadata and filters with mData to
     * decide the target mode and what must be refetched.
     */
    private fun getResumeContextDataFromModeAndPageUri(
        currentMode: SearchExperienceMode?,
        newMode: SearchExperienceMode?,
        newScreenOrientation: Int?,
        pageUri: String?
    ): ResumeContextData {
        val executedTerm: String? = PageUriUtils.getSearchTerm(pageUri)
        // With no uri nothing counts as changed. For example, a uri naming "rock" while mData
        // holds "jazz" makes this true.
        val executedTermChanged: Boolean = pageUri != null
                && executedTerm != mData.executedTerm
        val seeMoreEntityType: EntityType? = PageUriUtils.getSeeMoreEntityType(pageUri)
        val seeMoreEntityTypeChanged: Boolean = pageUri != null
                && seeMoreEntityType != mData.seeMoreEntityType
        val interactionType: InteractionType? = PageUriUtils.getInteractionType(pageUri)
        // Null when there is no pageUri, meaning "keep the stored value". The fallback to
        // mData.showOrdinals below relies on that.
        val showOrdinals: Boolean? = pageUri?.let {
            // Ordinals appear only for voice interactions, and only when the ordinal playback
            // feature is enabled.
            interactionType == InteractionType.VOICE && searchFeaturesProvider.isAlexaSearchOrdinalPlaybackEnabled
        }
        val showOrdinalsChanged: Boolean = pageUri != null
                && showOrdinals != mData.showOrdinals
        // Query metadata from the uri is compared with the stored value. A uri without it counts
        // as changed whenever mData holds some.
        val queryMetadata: String? = PageUriUtils.getQueryMetadata(pageUri)
        val queryMetadataChanged: Boolean = pageUri != null
                && queryMetadata != mData.queryMetadata
        val currentFilterSelections: SearchFilterSelections = mData.filterSelections
        // The uri's filters are rebuilt from scratch, with my-music only when the uri asks for the
        // library filter. Every other stored selection is dropped.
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
        // Filters count as changed only when a uri is present and its selections differ from the
        // stored ones.
        val filterSelectionsChanged: Boolean = syntheticFilterSelections?.let {
            !it.selectionsEqual(currentFilterSelections.selections)
        } ?: false
        // For example, with no requested mode, a current mode of SEARCH_RESULT and no uri, the
        // mode stays SEARCH_RESULT and force is false, so results are republished without a fetch.
        val experienceMode: SearchExperienceMode = newMode ?: (currentMode ?: DEFAULT_SEARCH_EXPERIENCE_MODE)
        // A mode change or any uri-driven difference forces a refetch. Ordinals alone do not.
        val force = currentMode != experienceMode
                || executedTermChanged
                || seeMoreEntityTypeChanged
                || filterSelectionsChanged
                || queryMetadataChanged
        // A pending orientation resets ordinals only on a results page that shows them, so the
        // numbers are re-registered for the new layout.
        val orientationChangedAndOrdinalsAvailable: Boolean = newScreenOrientation
            ?.let { (showOrdinals ?: mData.showOrdinals) && (experienceMode == SearchExperienceMode.SEARCH_RESULT) }
            ?: false
        // For example, a voice uri turning ordinals on changes nothing else, so force stays false
        // while resetOrdinals becomes true.
        val resetOrdinals: Boolean = force || showOrdinalsChanged || orientationChangedAndOrdinalsAvailable
        return ResumeContextData(
            mode = experienceMode,
            force = force,
            interactionType = interactionType ?: mData.interactionType,
            showOrdinals = showOrdinals ?: mData.showOrdinals,
            resetOrdinals = resetOrdinals,
            filterSelectionsChanged = filterSelectionsChanged,
            filterSelections = syntheticFilterSelections ?: currentFilterSelections,
            searchTermChanged = executedTermChanged,
            searchTerm = executedTerm ?: mData.executedTerm,
            seeMoreEntityType = seeMoreEntityType,
            screenOrientation = newScreenOrientation,
            queryMetadata = queryMetadata
        )
    }

    /**
     * Writes the resume decision into mData before refreshPage reads it.
     */
    private fun updateViewModelDataFromResumeContext(resumeContextData: ResumeContextData) {
        mData.updateInteractionType(resumeContextData.interactionType)
        mData.updateShowOrdinals(resumeContextData.showOrdinals)
        resumeContextData.screenOrientation?.let { newOrientation ->
            mScreenOrientation = newOrientation
        }
        if (resumeContextData.filterSelectionsChanged) {
            // A filter change drops every stored spell correction, since those belong to the old
            // filters.
            mData.reset(allSpellCorrections = true)
            mData.updateFilterSelections(resumeContextData.filterSelections, isOffline())
        }
        resumeContextData.searchTerm?.let { searchTerm: String ->
            if (resumeContextData.searchTermChanged) {
                val offline = isOffline()
                mData.updateExecutedTerm(searchTerm, offline)
                mData.updateQueryString(searchTerm, offline)
            }
        }
        resumeContextData.seeMoreEntityType?.let { seeMoreEntityType: EntityType ->
            mData.updateSeeMoreEntityType(seeMoreEntityType, isOffline())
            // Sets the mode directly, without going through changeSearchExperienceMode.
            // refreshPage still uses the mode computed in the resume context.
            mExperienceMode = SearchExperienceMode.SEE_ALL
        }
        resumeContextData.queryMetadata?.let { queryMetadata: String ->
            mData.updateQueryMetadata(queryMetadata)
        }
        // Ordinals are cleared only when the resume decided to reset them.
        mData.reset(ordinals = resumeContextData.resetOrdinals)
        mData.updateEnableSpellCorrections(!resumeContextData.showOrdinals) // no spell corrections when ordinals are enabled
    }

    /**
     * Republishes the current mode without forcing a fetch. Nothing happens before the first mode
     * is set.
     */
    override fun onRefresh() {
        val currentMode: SearchExperienceMode? = mExperienceMode
        logger.debug("$TAG::onRefresh. currentMode: $currentMode")
        currentMode?.let { searchExperienceMode: SearchExperienceMode ->
            refreshPage(
                mode = searchExperienceMode,
                force = false,
                resetScrollPosition = false
            )
            // The saved playback state is emitted once and then dropped, so the next refresh does
            // not replay it.
            updateTrackPlaybackState()
            clearTrackPlaybackState()
        }
    }

    /**
     * Decides whether a finished fetch may replace the page. If either timestamp is missing the
     * page updates; otherwise the fetch must have started no earlier than the event's last
     * request. For example, 10 against 12 is rejected and 12 against 12 is accepted.
     */
    internal fun pageShouldBeUpdated(
        event: PageDataShouldBeUpdatedEvent<PageGridViewModel>,
        fetchRequestedAt: Long?
    ) : Boolean {
        return when (val lastFetchRequestedAt = event.lastFetchRequestedAt) {
            null -> true
            else -> when (fetchRequestedAt) {
                null -> true
                else -> fetchRequestedAt >= lastFetchRequestedAt
            }
        }
    }

    /**
     * The operation is stamped complete before the context reports itself to the metrics service.
     */
    override fun handleOperationCompleted(executionContext: ExecutionContext) {
        logger.debug("$TAG::handleOperationCompleted. operation: ${executionContext.searchOperation}")
        executionContext.markOperationCompleted()
        executionContext.complete(searchMetricsService)
    }


    // METRICS (begin)

    fun trackGenericUiClickEvent(url: String?, blockRef: String?) {
        // Pass-through to the metrics service with no view-model state involved.
        searchMetricsService.trackGenericUiClick(url, blockRef)
    }

    fun trackSearchQueryUiClickEvent(mode: SearchExperienceMode, entityPos: String?) {
        // Adds only the library scope computed from the current mode and filters.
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
        // Suggestion clicks carry the current session's query, activity id and response id. Clicks
        // in other modes carry none.
        val providerEntityMetaData = if (mode == SearchExperienceMode.SEARCH_SUGGESTION) {
            UiEventMetadata(
                mData.queryString,
                mData.activityId, ActivityIdType.SEARCH_SUGGESTION_ID,
                mData.responseId, ResponseIdType.INSTANT_SEARCH_ID
            )
        } else {
            null
        }
        // A null metadata, or one the provider cannot map to entity info, records nothing.
        contentMetadata?.let { metadata: ContentMetadata ->
            val entityInfo: EntityMetaData? =
                searchFeaturesProvider.getEntityInfoFromContentMetaData(metadata)
            val viewId = metadata.viewId
            entityInfo?.let { entityMetaData ->
                searchMetricsService.trackMetadataUiClickEvent(
                    mode = mode,
                    isLibrary = isLibrary(),
                    actionType = actionType,
                    blockRef = viewId,
                    entityType = entityMetaData.entityType,
                    entityIdType = entityMetaData.entityIdType,
                    entityId = entityMetaData.entityId,
                    entityPos = entityPos,
                    seeMoreEntityType = mData.seeMoreEntityType,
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
        // A null navigation metadata records nothing.
        navigationMetadata?.let { metadata: NavigationMetadata ->
            val entityInfo: EntityMetaData? =
                searchFeaturesProvider.getEntityInfoFromNavigationMetaData(metadata)
            // A click is recorded only when the entity info maps to an action type.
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
                        mData.seeMoreEntityType,
                        interactionType,
                    )
                }
            }
        }
    }
    // METRICS (end)

    @VisibleForTesting
    fun changeSearchExperienceMode(toMode: SearchExperienceMode) {
        // The mode is simply stored. The guard only skips writing a value that is already current.
        val currentMode = mExperienceMode
        if (null == currentMode || currentMode != toMode) {
            mExperienceMode = toMode
        }
    }

    /**
     * Every call resets exposed refinements to the argument (hidden by default) before emitting
     * the results bar.
     */
    private fun updateSearchResultActionBar(isOffline: Boolean, showExposedRefinements: Boolean = false) {
        logger.debug("$TAG::updateSearchResultActionBar")
        mData.showExposedRefinements = showExposedRefinements
        updateActionBar(getActionBarStateForSearchResults(isOffline))
    }

    /**
     * Emits without comparing with the previous state, so repeated calls reach subscribers again.
     */
    private fun updateActionBar(actionBarState: ActionBarState) {
        logger.debug("$TAG::updateActionBar")
        mActionBarState.onNext(actionBarState)
    }

    fun updateSearchViewFocus(visible: Boolean) {
        logger.debug("$TAG::focusSearchView. visible=$visible, mSearchViewFocused=$mSearchViewFocused")
        // Emits only when the requested focus differs from the last recorded one.
        // mSearchViewFocused is left for changeSearchFocus to update.
        if (mSearchViewFocused != visible) {
            mSearchViewFocusUpdated.onNext(visible)
        }
    }

    /**
     * Builds the content info map for one section on history and suggestion pages; every other
     * mode gets null.
     */
    private fun injectContentInfo(
        executionContext: ExecutionContext,
        searchExperienceMode: SearchExperienceMode,
        eventId: String,
        pos: Int,
        containerModel: SectionGridViewModel,
        suggestions: List<SearchSuggestion>?
    ) {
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
        // Entries with null values are dropped before the map is stored; null view data stores
        // null.
        containerModel.contentInfo = contentViewData?.mapNotNull { (key, value) -> value?.let { key to it } }?.toMap()
    }


    /**
     * Every link navigator on a customized page becomes a large search-query link without an icon,
     * with the query as de-emphasised text.
     */
    private fun modifyLinkNavigator(linkNav: LinkNavigatorModel, selectedSuggestion: String?) {
        linkNav.targetType = TargetType.SEARCH_QUERY
        linkNav.linkNavigatorType = LinkNavigatorType.LARGE
        linkNav.iconType = null
        linkNav.deemphasizedText = selectedSuggestion
    }

    private fun modifyHorizontalItems(
        items: HorizontalTileModel,
        mode: SearchExperienceMode
    ) {
        // Adding stays possible only on results pages, and only where the tile already allowed it.
        items.enableAdd = mode == SearchExperienceMode.SEARCH_RESULT && items.enableAdd
        // && binds tighter than ||, so the overflow menu shows on every results tile, and on
        // suggestion tiles only for tracks while the gating flag is enabled.
        items.shouldShowOverflowMenu = (mode == SearchExperienceMode.SEARCH_RESULT
                || mode == SearchExperienceMode.SEARCH_SUGGESTION
                && items.metadata is TrackMetadata
                && FindFeatureGating.INSTANT_SEARCH_API_ENTITIES_WITH_OVERFLOW.isEnabled())
    }

    /**
     * Appends a section holding the clear search history button to the given list
     *
     * @param items list to append the clear search history button to
     * @return copy of the list with the button section appended, or an empty list if there is no list
     */
    private fun addRemoveButton(items: List<BaseViewModel>?): List<BaseViewModel> {
        // A missing list gets no button at all.
        if (items == null) {
            return emptyList()
        }
        // One pill targeting CLEAR_VIEW, labelled with the localized clear-history string.
        val buttons = listOf(
            PillCellModel(
                "CLEAR_SEARCH_HISTORY_BUTTON_NAME",
                searchFeaturesProvider.getLocalizedString(R.string.clear_search_history_label),
                "",
                TargetType.CLEAR_VIEW,
                ViewType.CLEAR
            )
        )

        // The new section is appended after the history items, so a list of 3 sections becomes 4;
        // the input list itself is not modified.
        val removeHistoryButton = SectionGridViewModel(null, buttons, 2)
        val returnItems: MutableList<BaseViewModel> = items.toMutableList()
        returnItems.add(removeHistoryButton)
        return returnItems
    }

    private fun updateSearchTerm() {
        // Emits the stored query; callers use it to sync the text box after changing
        // mData.queryString.
        mSearchQueryTextUpdated.onNext(mData.queryString)
    }

    private fun updateTrackPlaybackState() {
        // Nothing is emitted when no state was saved.
        if (mContentMetadataPlaybackState != null) {
            mContentMetadataPlaybackStateUpdated.onNext(mContentMetadataPlaybackState!!)
        }
    }

    /**
     * Refresh page for the given mode. Modes that cannot be refreshed are ignored.
     *
     * @param mode  to refresh to
     * @param force whether the search or See More refresh is forced
     * @param resetScrollPosition passed on to the search and See More refreshes
     */
    private fun refreshPage(
        mode: SearchExperienceMode,
        force: Boolean,
        resetScrollPosition: Boolean
    ) {
        // Dispatches to the refresh path for each mode; force and resetScrollPosition only matter
        // for results and See More.
        logger.debug("$TAG::refreshPage. force: $force, mData: $mData")
        when (mode) {
            // History always refetches, and suggestions are fetched again for the stored query.
            SearchExperienceMode.SEARCH_HISTORY -> showSearchHistory()
            SearchExperienceMode.SEARCH_SUGGESTION -> refreshSuggestions()
            SearchExperienceMode.SEARCH_RESULT -> refreshSearch(force, resetScrollPosition)
            SearchExperienceMode.SEE_ALL -> refreshSeeMore(force, resetScrollPosition)
            else -> {}
        }
    }

    private fun markDeeplinkAsHandled() {
        // Clearing the uri stops later resumes from treating the same link as new.
        setPageUri(null)
    }

    private val actionBarStateForSearchHistory: ActionBarState
        /**
         * Get action bar state for search history page
         *
         * @return ActionBarState for current state
         */
        get() {
            // History hides the filter, keeps the clear button and the voice button, and updates
            // the query hint.
            return ActionBarState(
                showActionBar = false,
                findSearchBarTitle = null,
                showBackButton = true,
                showAlexaButton = true,
                showCancelTextView = false,
                showFilterButton = false,
                showExposedRefinements = false,
                activeFilter = false,
                showClearButton = true,
                updateQueryHint = true
            )
        }

    private val actionBarStateForSearchSuggestion: ActionBarState
        /**
         * Get action bar state for search suggestions page
         *
         * @return ActionBarState for current state
         */
        get() {
            // Matches the history bar except that the query hint is left unchanged.
            return ActionBarState(
                showActionBar = false,
                findSearchBarTitle = null,
                showBackButton = true,
                showAlexaButton = true,
                showCancelTextView = false,
                showFilterButton = false,
                showExposedRefinements = false,
                activeFilter = false,
                showClearButton = true,
                updateQueryHint = false
            )
        }

    /**
     * Get action bar state for results page
     *
     * @param isOffline Determines whether or not to show the filter button
     *
     * @return ActionBarState for current state
     */
    private fun getActionBarStateForSearchResults(isOffline: Boolean): ActionBarState {
        // The filter button hides only when offline and refinement pills are disabled. For
        // example, offline with pills enabled still shows it.
        var showFilterButton = ((showIvyRefinementPills() || !isOffline))

        // activeFilter and showExposedRefinements are read from mData each time this is built.
        return ActionBarState(
            showActionBar = false,
            findSearchBarTitle = null,
            showBackButton = true,
            showAlexaButton = false,
            showCancelTextView = false,
            showFilterButton = showFilterButton,
            showExposedRefinements = mData.showExposedRefinements,
            activeFilter = mData.filterSelections!!.hasActiveFilters,
            showClearButton = false,
            updateQueryHint = false
        )
    }

    /**
     * Used to generate the ActionBarState for See More refreshes only.
     *
     * @return ActionBarState with See More title
     */
    private val actionBarStateForSeeMore: ActionBarState
        get() {
            // The only bar with a title, built from the localized See More title.
            return ActionBarState(
                showActionBar = false,
                findSearchBarTitle = seeMoreTitle,
                showBackButton = true,
                showAlexaButton = false,
                showCancelTextView = false,
                showFilterButton = false,
                showExposedRefinements = false,
                activeFilter = false,
                showClearButton = false,
                updateQueryHint = false
            )
        }

    /**
     * Get the title for the See More page based on entity type.
     *
     * @return The title based on the type of See More page.
     */
    private val seeMoreTitle: String
        get() {
            // Falls back to the typed query when no term has been executed yet.
            var query = mData.executedTerm
            if (query == null) {
                query = mData.queryString
            }

            val title: String
            // Each supported entity type has its own localized title; any other type, including
            // null, uses the generic one.
            when (mData.seeMoreEntityType) {
                EntityType.ALBUM -> title =
                    searchFeaturesProvider.getLocalizedString(R.string.see_more_title_albums)
                EntityType.ARTIST -> title =
                    searchFeaturesProvider.getLocalizedString(R.string.see_more_title_artists)
                EntityType.TRACK -> title =
                    searchFeaturesProvider.getLocalizedString(R.string.see_more_title_songs)
                EntityType.STATION -> title =
                        searchFeaturesProvider.getLocalizedString(R.string.see_more_title_stations)
                EntityType.PLAYLIST -> title =
                    searchFeaturesProvider.getLocalizedString(R.string.see_more_title_playlists)
                EntityType.VIDEO -> title =
                    searchFeaturesProvider.getLocalizedString(R.string.see_more_title_videos)
                EntityType.VIDEO_PLAYLIST -> title =
                    searchFeaturesProvider.getLocalizedString(R.string.see_more_title_video_playlists)
                EntityType.PODCAST_SHOW -> title =
                    searchFeaturesProvider.getLocalizedString(R.string.see_more_title_podcasts)
                EntityType.PODCAST_EPISODE -> title =
                    searchFeaturesProvider.getLocalizedString(R.string.see_more_title_podcast_episodes)
                EntityType.COMMUNITY_PLAYLIST -> title =
                    searchFeaturesProvider.getLocalizedString(R.string.see_more_title_community_playlists)
                else -> title = searchFeaturesProvider.getLocalizedString(R.string.see_more_title)
            }

            // The localized title is used as a format string with the query as its argument.
            return String.format(title, query)
        }

    private fun requestState(
        executionContext: ExecutionContext,
        trackIds: List<Long>,
        trackAsins: List<String>
    ): Observable<List<ContentOwnershipItem>> {
        // Used only by fetchRequestState, which owns scheduling and error handling.
        return libraryStateService.requestState(executionContext, trackIds, trackAsins)
    }

    /**
     * State of the search action bar
     * for corresponding [SearchExperienceMode]
     */
    data class ActionBarState constructor(
        var showActionBar: Boolean = false,
        var findSearchBarTitle: String? = null,
        var showBackButton: Boolean = true,
        var showAlexaButton: Boolean = true,
        var showCancelTextView: Boolean = false,
        var showFilterButton: Boolean = false,
        var showExposedRefinements: Boolean = false,
        var activeFilter: Boolean = false,
        var showClearButton: Boolean = false,
        var updateQueryHint: Boolean = true
    )


    // Holds the state of the current search, with its reset and update helpers.
    data class SearchViewModelData(
        var queryString: String = "",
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
        var queryMetadata: String? = null,
        var activityId: String? = null,
        var responseId: String? = null
    ) {
        /**
         * Each flag clears one group of fields; all clears every group. With no arguments, nothing
         * changes. For example, reset(seeMorePage = true) clears the page token and index but
         * keeps the entity type.
         */
        fun reset(
            searchQuery: Boolean = false,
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
            activityId: Boolean = false,
            responseId: Boolean = false,
            all: Boolean = false
        ) {
            // Clearing the query also drops the executed term and the cached response, and (below)
            // the ordinal map.
            if (all || searchQuery) {
                queryString = ""
                executedTerm = null
                searchResponse = null
            }
            if (all || filterSelection) {
                // Resets the selections object in place, which affects anyone holding the same
                // instance.
                filterSelections.reset()
            }
            // Resetting the spell-correction flag sets it back to true.
            if (all || enableSpellCorrections || allSpellCorrections) {
                this.enableSpellCorrections = true
            }
            if (all || catalogSpellCorrections || allSpellCorrections) {
                this.catalogSpellCorrections = null
            }
            if (all || librarySpellCorrections || allSpellCorrections) {
                this.librarySpellCorrections = null
            }
            // Dropping the entity type also drops its paging state, through the next check.
            if (all || seeMore) {
                seeMoreEntityType = null
            }
            if (all || seeMore || seeMorePage) {
                seeMorePageToken = null
                seeMorePageIndex = null
            }
            // Ordinals restart at 1 after this reset, whether asked for directly or through a
            // query reset.
            if (all || ordinals || searchQuery) {
                itemMap.clear()
                itemIndex = 0
            }
            // The interaction type falls back to TAP.
            if (all || interactionType) {
                this.interactionType = InteractionType.TAP
            }
            if (all || showOrdinals) {
                this.showOrdinals = false
            }
            if (all || queryMetadata) {
                this.queryMetadata = null
            }
            // Clearing the activity id makes showSuggestions start a new suggestion session.
            if (all || activityId) {
                this.activityId = null
            }
            if (all || responseId) {
                this.responseId = null
            }
        }

        /**
         * Changing the type always restarts paging, because tokens from another type cannot be
         * reused.
         */
        fun updateSeeMoreEntityType(entityType: EntityType?, isOffline: Boolean) {
            seeMoreEntityType = entityType
            seeMorePageToken = null
            seeMorePageIndex = null
            this@SearchViewModelData.isOffline = isOffline
        }

        /**
         * A null token means there is no further page.
         */
        fun updateSeeMorePageToken(pageToken: String?, isOffline: Boolean) {
            this.seeMorePageToken = pageToken
            this@SearchViewModelData.isOffline = isOffline
        }

        fun updateSeeMorePageIndex(pageIndex: Int?, isOffline: Boolean) {
            this.seeMorePageIndex = pageIndex
            this@SearchViewModelData.isOffline = isOffline
        }

        fun updateIsOffline(isOffline: Boolean) {
            this.isOffline = isOffline
        }

        /**
         * Most update helpers here also record the connectivity they were called with.
         */
        fun updateQueryString(queryString: String, isOffline: Boolean) {
            this.queryString = queryString
            this@SearchViewModelData.isOffline = isOffline
        }

        fun updateQueryStringAndCatalogSpellCorrection(
            queryString: String,
            isOffline: Boolean,
            catalogSpellCorrections: SpellCorrections?
        ) {
            this.queryString = queryString
            this.catalogSpellCorrections = catalogSpellCorrections
            this@SearchViewModelData.isOffline = isOffline
        }

        fun updateEnableSpellCorrections(enableSpellCorrections: Boolean) {
            this.enableSpellCorrections = enableSpellCorrections
        }

        fun updateLibrarySpellCorrections(isOffline: Boolean, librarySpellCorrections: SpellCorrections?) {
            this.librarySpellCorrections = librarySpellCorrections
        }
        fun updateExecutedTerm(executedTerm: String?, isOffline: Boolean) {
            this.executedTerm = executedTerm
            this@SearchViewModelData.isOffline = isOffline
        }

        /**
         * Offline the my-music filter is removed from the passed object itself before it becomes
         * the live selections.
         */
        fun updateFilterSelections(filterSelections: SearchFilterSelections, isOffline: Boolean) {

            if (isOffline) {
                filterSelections.removeMyMusicFilter()
            }

            this.filterSelections = filterSelections
            this@SearchViewModelData.isOffline = isOffline
        }

        /**
         * Pre-increment makes the first ordinal 1. For example, with itemIndex 2 the next item is
         * stored and returned as 3.
         */
        fun updateItemMap(contentMetadata: ContentMetadata): Int {
            val ordinal = ++itemIndex
            itemMap[ordinal] = contentMetadata
            return ordinal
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

        fun createActivityId() {
            // A random UUID string identifies the current suggestion session.
            this.activityId = UUID.randomUUID().toString()
        }

        /* Override the hash code mechanism and use all the fields to generate a hash. */
        override fun hashCode(): Int {
            // Combines every field with the usual multiply-by-31 scheme. Booleans add 1 or 0 and
            // nulls add 0, so changing any field normally changes the hash.
            var result = queryString.hashCode()
            result = 31 * result + (executedTerm?.hashCode() ?: 0)

            result = 31 * result + if (enableSpellCorrections) 1 else 0
            result = 31 * result + (catalogSpellCorrections?.hashCode() ?: 0)
            result = 31 * result + (librarySpellCorrections?.hashCode() ?: 0)

            result = 31 * result + (searchResponse?.hashCode() ?: 0)
            result = 31 * result + (seeMorePageToken?.hashCode() ?: 0)
            result = 31 * result + (seeMoreEntityType?.hashCode() ?: 0)
            result = 31 * result + (seeMorePageIndex?.hashCode() ?: 0)

            result = 31 * result + if (isOffline) 1 else 0
            result = 31 * result + filterSelections.hashCode()

            result = 31 * result + if (showExposedRefinements) 1 else 0

            result = 31 * result + itemIndex.hashCode()
            result = 31 * result + itemMap.hashCode()
            result = 31 * result + interactionType.hashCode()
            result = 31 * result + if (showOrdinals) 1 else 0
            result = 31 * result + (queryMetadata?.hashCode() ?: 0)

            result = 31 * result + (activityId?.hashCode() ?: 0)
            result = 31 * result + (responseId?.hashCode() ?: 0)

            return result
        }

        /* Return a representative string listing all the fields. */
        override fun toString(): String {
            // Lists every field, including the whole response and item map; refreshPage logs this
            // output.
            return "SearchViewModelData(queryString=$queryString, executedTerm=$executedTerm, " +
                "enableSpellCorrections=$enableSpellCorrections, " +
                "catalogSpellCorrections=$catalogSpellCorrections, " +
                "librarySpellCorrections=$librarySpellCorrections, " +
                "searchResponse=$searchResponse, seeMorePageToken=$seeMorePageToken, " +
                "seeMoreEntityType=$seeMoreEntityType, seeMorePageIndex=$seeMorePageIndex, " +
                "isOffline=$isOffline, filterSelections=$filterSelections, " +
                "showExposedRefinements=$showExposedRefinements, " +
                "itemIndex=$itemIndex, itemMap=$itemMap, interactionType=$interactionType, " +
                "showOrdinals=$showOrdinals, queryMetadata=$queryMetadata, " +
                "activityId=$activityId, responseId=$responseId)"
        }
    }


    // Simple data class to hold resume context arguments.
    data class ResumeContextData constructor(
        val mode: SearchExperienceMode,
        val force: Boolean,
        val interactionType: InteractionType,
        val showOrdinals: Boolean,
        val resetOrdinals: Boolean,
        val filterSelectionsChanged: Boolean,
        val filterSelections: SearchFilterSelections,

        val searchTermChanged: Boolean,
        val searchTerm: String? = null,
        val seeMoreEntityType: EntityType? = null,

        val screenOrientation: Int?,
        val queryMetadata: String? = null

        )
}
