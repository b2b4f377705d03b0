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
    private const val TAG = "SPL"
    private const val RESET_ORDINAL_VALUE = 0
  }

  private val DEFAULT_SEARCH_EXPERIENCE_MODE = SearchExperienceMode.SEARCH_HISTORY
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
   * These are PublishSubjects, so subscribers receive only events emitted after they subscribe.
   * Nothing is replayed.
   */
  private val mSearchQueryTextUpdated: PublishSubject<String> = PublishSubject.create()

  private val mActionBarState: PublishSubject<ActionBarState> = PublishSubject.create()

  /**
   * External navigation requested event emitter.
   */
  private val mExternalNavigationRequested: PublishSubject<Unit> = PublishSubject.create()

  /**
   * Search view focus updated event emitter.
   */
  private val mSearchViewFocusUpdated: PublishSubject<Boolean> = PublishSubject.create()

  private val mContentMetadataPlaybackStateUpdated: PublishSubject<ContentMetadataPlaybackState> =
    PublishSubject.create()

  /**
   * The recycler view configuration is read once, on the first call, and the value is reused for
   * the life of this view model.
   */
  private val invalidateRecycleViewDelayedDurationDelegate: Lazy<Long?> = lazy {
    uiConfigurationService.getRecycleViewConfiguration()
      .invalidateDelayedDurationInMilliseconds
  }

  private var mVoiceContentMetadataHandlerFactory: ContentMetadataHandlerFactory? = null
  private var mSearchViewFocused: Boolean = false
  private var mPageUri: String? = null
  private var mExperienceMode: SearchExperienceMode? = null
  private var mInitialExperienceMode: SearchExperienceMode? = null
  private var mScreenOrientation: Int? = null
  private var mNewScreenOrientation: Int? = null
  private var mContentMetadataPlaybackState: ContentMetadataPlaybackState? = null

  /**
   * Exposed as read-only LiveData. Only this class posts spinner visibility.
   */
  val shouldShowLoadingSpinner: LiveData<Boolean> get() = mShouldShowLoadingSpinner

  /**
   * The data wrapper object that contains the data sources (model) for this view model.
   */
  fun getMData(): SearchViewModelData {
    return mData
  }

  /**
   * Gets the page uri.
   */
  fun getPageUri(): String? {
    return mPageUri
  }

  fun getSearchTerm(): String? {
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
    return invalidateRecycleViewDelayedDurationDelegate.value
  }

  fun deleteExpiredHistory() {
    // Cleanup runs on the io scheduler and its subscription is registered with addDisposable.
    // Failures are only logged.
    addDisposable(
      searchHistoryService.deleteExpiredHistory(null)
        .subscribeOn(Schedulers.io())
        .subscribe(
          this::deleteExpiredHistorySuccess,
          this::deleteExpiredHistoryError
        )
    )
  }

  private fun deleteExpiredHistoryError(e: Throwable) {
    logger.error("Error deleting expired history: $e")
  }

  fun syncDefaultProfileHistory() {
    // Runs on the io scheduler like the expiry cleanup. Errors are logged and not surfaced.
    addDisposable(
      searchHistoryService.syncDefaultProfileHistory()
        .subscribeOn(Schedulers.io())
        .subscribe(
          this::syncDefaultProfileHistorySuccess,
          this::syncDefaultProfileHistoryError
        )
    )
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
    mNewScreenOrientation = value
  }

  fun getScreenOrientation(): Int? {
    return mScreenOrientation
  }

  fun setInitialExperienceMode(value: SearchExperienceMode?) {
    logger.debug("$TAG::setResumeExperienceMode. value=$value")
    mInitialExperienceMode = value
  }

  fun getExperienceModeOrDefault(defaultValue: SearchExperienceMode? = null): SearchExperienceMode? {
    // The mode is resolved in three steps: the current mode, then the caller's default, then
    // SEARCH_HISTORY. The result is therefore never null, despite the nullable return type.
    return mExperienceMode ?: defaultValue ?: DEFAULT_SEARCH_EXPERIENCE_MODE
  }

  fun getIsTrackSearch(): Boolean {
    return SearchResponseUtils.isTrackSearch(mData.searchResponse)
  }

  override fun getUiPageType(): PageType {
    return searchMetricsService.getUiPageType(
      mExperienceMode, isOffline(), isLibrary(),
      seeMoreEntityType = mData.seeMoreEntityType
    )
  }

  fun isOffline(): Boolean {
    return searchFeaturesProvider.isOffline
  }

  fun toggleExposedRefinements() {
    // The flag is flipped and the results action bar is rebuilt, regardless of the current
    // experience mode.
    val isOffline = isOffline()
    mData.showExposedRefinements = !mData.showExposedRefinements
    updateActionBar(getActionBarStateForSearchResults(isOffline))
  }

  fun isLibrary(): Boolean {
    // History and suggestion modes never count as library, whatever filters are selected. Any
    // other mode, including null, follows the My Music filter.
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
    return mData.filterSelections.deepCopy()
  }

  fun getFilterItemModels(): List<FilterItemModel> {
    val isOffline = isOffline()
    // This has a side effect: it rebuilds the filter selections from metadata for the current
    // offline state while keeping the existing selections. hasFilterItemModels triggers the same
    // rebuild.
    mData.updateFilterSelections(
      SearchFilterSelections(
        uiConfigurationService.getFilterMetadata(isOffline),
        mData.filterSelections.selections
      ), isOffline
    )
    return mData.filterSelections.filterItemModels
  }

  fun hasFilterItemModels(): Boolean {
    return getFilterItemModels().isNotEmpty()
  }

  /**
   * Returns the action bar state for the current experience mode.
   */
  fun getCurrentActionBarState(): ActionBarState? {
    // A null mode produces no action bar state.
    return when (mExperienceMode) {
      SearchExperienceMode.SEARCH_HISTORY -> getActionBarStateForSearchHistory()
      SearchExperienceMode.SEARCH_SUGGESTION -> getActionBarStateForSearchSuggestion()
      SearchExperienceMode.SEARCH_RESULT -> getActionBarStateForSearchResults(isOffline())
      SearchExperienceMode.SEE_ALL -> getActionBarStateForSeeMore()
      else -> null
    }
  }

  /**
   * The returned value comes from the item map, the same map that playback deeplinks resolve
   * positions against.
   */
  override fun registerItem(contentMetadata: ContentMetadata): Int {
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
    val pageUri = uri.toString()
    val action = PageUriUtils.getSearchAction(pageUri)

    val result = when (action) {
      SearchAction.ACTION_SEARCH_PLAYBACK,
      SearchAction.ACTION_SEARCH_INFO -> handlePlaybackDeeplink(launcherTokens, onComplete, pageUri, action)

      SearchAction.ACTION_SEARCH_SEE_MORE -> handleSeeMoreDeeplink(launcherTokens, onComplete, pageUri, action)

      else -> HandleDeeplinkResult(
        isSuccess = false,
        errorMessage = "No handler available for action $action."
      )
    }

    // Completion is reported here exactly once per deeplink. The handlers only build a result, so
    // onComplete gets a null error on success or a CannotHandle carrying the handler's message.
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
    if (isSuccess) {
      onComplete(null, launcherTokens)
    } else {
      val baseMessage = "${SearchViewModel::class.java.name} is unable to handle App Interaction Uri - action $action."
      // The handler's failure message is appended directly after the base message.
      onComplete(CannotHandle("$baseMessage$failureMessage"), launcherTokens)
    }
  }

  private fun handlePlaybackDeeplink(
    launcherTokens: LauncherTokens,
    onComplete: (LaunchTargetError?, LauncherTokens) -> Unit,
    pageUri: String,
    action: SearchAction?
  ): HandleDeeplinkResult {
    // Ordinals are shown only in voice mode, and voice playback addresses items by those ordinals.
    // Outside voice mode a position has nothing to refer to.
    if (!mData.showOrdinals) {
      return HandleDeeplinkResult(
        isSuccess = false,
        errorMessage = "Currently not in voice mode."
      )
    }
    // Checks run in a fixed order: voice mode, then a parsable position, then a registered item,
    // then an allowed mode. The first failure decides the error message.
    val contentPosition = PageUriUtils.getContentPosition(pageUri) ?: return HandleDeeplinkResult(
      isSuccess = false,
      errorMessage = "Null content position."
    )
    // Positions are looked up in the same item map that registerItem fills, so a position works
    // only if that item was registered while ordinals were shown.
    val contentMetadata: ContentMetadata =
      mData.itemMap[contentPosition] ?: return HandleDeeplinkResult(
        isSuccess = false,
        errorMessage = "Invalid content position ${contentPosition}."
      )

    // Playback and info actions are accepted only in SEARCH_RESULT and SEE_ALL. The empty branch
    // means continue, and every other mode, including null, fails.
    when (mExperienceMode) {
      SearchExperienceMode.SEARCH_RESULT,
      SearchExperienceMode.SEE_ALL -> {
      }

      else -> return HandleDeeplinkResult(
        isSuccess = false,
        errorMessage = "SearchExperienceMode ${mExperienceMode} cannot handle playback."
      )
    }

    return handleEntityActionDeeplink(launcherTokens, onComplete, contentMetadata, action)
  }

  private fun handleEntityActionDeeplink(
    launcherTokens: LauncherTokens,
    onComplete: (LaunchTargetError?, LauncherTokens) -> Unit,
    contentMetadata: ContentMetadata,
    action: SearchAction?
  ): HandleDeeplinkResult {
    // Without a factory set through setVoiceContentMetadataHandlerFactory, nothing is handled and
    // the deeplink reports failure.
    val handlerFactory = mVoiceContentMetadataHandlerFactory
      ?: return HandleDeeplinkResult(
        isSuccess = false,
        errorMessage = "Null metadata handler."
      )
    handlerFactory.handle(contentMetadata, action, InteractionType.VOICE)
    // This runs only after the handler was invoked, never on any failure path.
    markDeeplinkAsHandled()
    return HandleDeeplinkResult(isSuccess = true)
  }

  private fun handleSeeMoreDeeplink(
    launcherTokens: LauncherTokens,
    onComplete: (LaunchTargetError?, LauncherTokens) -> Unit,
    pageUri: String,
    action: SearchAction?
  ): HandleDeeplinkResult {
    val seeMoreType = PageUriUtils.getSeeMoreEntityType(pageUri)
    if (seeMoreType == null) {
      return HandleDeeplinkResult(
        isSuccess = false,
        errorMessage = "Not valid See More entity type."
      )
    }

    // See More is accepted only from SEARCH_RESULT. A See More request while already in SEE_ALL is
    // rejected.
    when (mExperienceMode) {
      SearchExperienceMode.SEARCH_RESULT -> {
      }
      else -> return HandleDeeplinkResult(
        isSuccess = false,
        errorMessage = "SearchExperienceMode ${mExperienceMode} cannot handle See More."
      )
    }

    val interactionType = PageUriUtils.getInteractionType(pageUri)
    this.executeSeeMore(
      entityType = seeMoreType,
      viewId = null,
      interactionType = interactionType,
      showOrdinals = interactionType === InteractionType.VOICE
    )
    return HandleDeeplinkResult(isSuccess = true)
  }

  /**
   * The page uri and initial mode are both stored before resumeFromContextData runs.
   */
  fun handleDestination(findDestination: FindDestination) {
    val pageUri = PageUriUtils.constructPageUri(findDestination)
    val experienceMode = PageUriUtils.getExperienceMode(pageUri)
    setPageUri(pageUri)
    setInitialExperienceMode(experienceMode)
    resumeFromContextData()
  }

  fun goBack() {
    val previousExperienceMode = mExperienceMode
    var seeMoreEntityType: EntityType? = null
    logger.debug("$TAG::goBack. mode: $previousExperienceMode")
    // Data, including the scroll position, is reset before the branch, whichever way it goes.
    mData.reset(resetScrollPosition = true)
    // Leaving SEE_ALL returns to the results with a forced refresh. Any other mode asks observers
    // to navigate away from the screen.
    when (previousExperienceMode) {
      SearchExperienceMode.SEE_ALL -> {
        seeMoreEntityType = mData.seeMoreEntityType
        refreshSearch(force = true, resetScrollPosition = true)
      }
      else ->
        mExternalNavigationRequested.onNext(Unit)
    }
    // The mode from before going back is reported. seeMoreEntityType is non-null only when leaving
    // SEE_ALL.
    searchMetricsService.trackGoBackButtonUiClick(
      previousExperienceMode, isLibrary(),
      seeMoreEntityType
    )
  }

  /**
   * Logs the initiation of a search.
   */
  fun initiateSearch() {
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
    mSearchViewFocused = hasFocus

    // The initiate-search metric fires only on an unfocused-to-focused transition. The previous
    // value is captured before the overwrite above, so repeated focus events are not counted
    // twice.
    if (!searchViewFocused && hasFocus) {
      searchMetricsService.trackInitiateSearchUiClick(experienceMode, isLibrary())
    }
  }
}
