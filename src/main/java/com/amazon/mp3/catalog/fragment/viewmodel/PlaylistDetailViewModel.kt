/*
 * Backs a playlist detail page: page models from the repository are handed to a refinement
 * manager, which rebuilds the filtered track rows and posts them back through pageData. Both the
 * initial and the updated responses record lastFetchedPageInfo, refresh the manager's unfiltered
 * copy and then reapply the playlist download state to the header. Header state (follow, enhanced,
 * download) is read from and written to the header model found in the current pageData value.
 * Drag-and-drop moves go to the repository first, and the on-screen models are moved only after it
 * succeeds. Tracklist visibility is switched by hiding the rows after the MultiStateButtonModel.
 */
package com.amazon.mp3.catalog.fragment.viewmodel

import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.baseviews.model.configuration.TrackModelConfiguration
import com.amazon.mp3.catalog.fragment.adapter.BaseViewsDiffUtilFactory
import com.amazon.mp3.catalog.fragment.datasource.repository.PlaylistDetailDataRepository
import com.amazon.mp3.curate.provider.CurateFeatureFlagProvider
import com.amazon.mp3.curate.provider.CuratePlaylistProvider
import com.amazon.mp3.detailpages.BaseViewsDragDropManager
import com.amazon.mp3.detailpages.refinement.RefinementsMapping
import com.amazon.mp3.fragment.viewmodel.OnFilterChangedListener
import com.amazon.mp3.library.item.AbstractItem
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.library.provider.source.cirrus.dbutils.playlistDetailPageUpdateEventTypes
import com.amazon.mp3.library.provider.source.cirrus.dbutils.RepositoryEventType
import com.amazon.mp3.library.refinement.sort.DbSort
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.mp3.view.refinements.RefinementFilterType
import com.amazon.music.views.library.metadata.PlaylistMetadata
import com.amazon.music.views.library.metadata.TrackMetadata
import com.amazon.music.views.library.models.CollectionDetailHeaderModel
import com.amazon.music.views.library.models.DownloadStateModel
import com.amazon.music.views.library.models.EmptyStateModel
import com.amazon.music.views.library.models.ExposedRefinementListModel
import com.amazon.music.views.library.models.FilterCollectionModel
import com.amazon.music.views.library.models.FilterItemModel
import com.amazon.music.views.library.models.FilterModel
import com.amazon.music.views.library.models.HighlightableMessageModel
import com.amazon.music.views.library.models.MultiStateButtonModel
import com.amazon.music.views.library.models.PageGridViewModel
import com.amazon.music.views.library.models.PageHeaderModel
import com.amazon.music.views.library.models.StoryPageHeaderModel
import com.amazon.music.views.library.models.TableRowItemModel
import com.amazon.music.views.library.models.TextRowItemModel
import com.amazon.music.views.library.models.VisualRowItemModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.models.base.Hideable
import com.amazon.music.views.library.providers.ContentEnabilityProvider
import com.amazon.music.views.library.recyclerview.adapters.UniversalAdapter
import com.amazon.music.views.library.utils.BaseViewContainerModelUtil
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * isCatalog picks the catalog or the library sort mapping and is passed to the download state
 * providers. contentUri is the fallback playlist URI when the header carries no PlaylistMetadata.
 */
class PlaylistDetailViewModel(
    application: Application,
    dataRepository: PlaylistDetailDataRepository,
    private val isCatalog: Boolean,
    initEqualizer: Boolean,
    private val contentUri: Uri?
) : BaseAndroidViewModel(application, dataRepository, initEqualizer = initEqualizer),
    BaseViewsRefinementManager.Provider,
    UniversalAdapter.ItemMovedListener,
    BaseViewsDragDropManager.Listener,
    MusicTrackFetcher {
    /**
     * When this is null, handleUpdatedPageResponse adds no track rows and postUpdatedModels
     * applies no refinements.
     */
    private val context: Context? = application.applicationContext
    private val curateFeatureFlagProvider = CurateFeatureFlagProvider()

    /**
     * Supplies the playlist detail page's list of repository event types as this view model's
     * allow list.
     */
    override val repositoryUpdatesEventTypeAllowList: List<RepositoryEventType> =
        playlistDetailPageUpdateEventTypes

    /**
     * Built on first use, with this view model as its Listener, which is how onModelsReordered
     * gets called.
     */
    private val dragDropManager: BaseViewsDragDropManager by lazy {
        BaseViewsDragDropManager(this@PlaylistDetailViewModel)
    }
    private val groupDownloadStateModelProvider = PlaylistDownloadStateModelProvider(
        application.applicationContext,
        isCatalog
    )
    /**
     * Reads pageData.value and pageStateManager at the moment each callback runs, so it always
     * sees the current page rather than a copy taken at construction.
     */
    private val downloadStateModelProviderListener =
        object : GroupDownloadStateModelProvider.BauhausDefaultListener(isCatalog.not()) {
            override fun getPageModel() = pageData.value
            override fun getPageStateManager() = this@PlaylistDetailViewModel.pageStateManager
        }

    val curatePlaylistProvider = CuratePlaylistProvider()

    /**
     * Holds the pending reorder subscription. A new move disposes it, completion sets it back to
     * null, and onCleared disposes it.
     */
    private var reorderingDisposable: Disposable? = null

    /**
     * Starts false, so setTracklistModelsVisibility hides the tracklist section by default.
     */
    private var isTracklistVisible: Boolean = false

    private var refinementsManager: BaseViewsRefinementManager? = null
    /**
     * Set to INIT after the first response and to the update type after later ones. It is given a
     * row range by willDisplayFilteredData and set to null by onLoadPageRangeChanged.
     */
    var lastFetchedPageInfo: PageFetchInfo? = null

    private var contentEnabilityProvider: ContentEnabilityProvider? = null

    /**
     * Runs after the property initializers above, so the refinement manager exists before any page
     * response arrives.
     */
    init {
        initRefinementsManager()
    }

    /**
     * Order matters here: the fetch type is recorded and the manager gets the unfiltered page
     * before the base class handles it.
     */
    override fun handleInitPageResponse(pageModel: PageGridViewModel?) {
        lastFetchedPageInfo = PageFetchInfo(FetchType.INIT)
        refinementsManager?.updateUnfilteredData(pageModel)
        fetchInitialPlaylistDownloadState(pageModel)
        super.handleInitPageResponse(pageModel)
    }

    /**
     * Row numbers are written into the new models before the base comparison sees them. The
     * availability refresh is launched only afterwards.
     */
    override suspend fun checkModelsForUpdates(oldModels: List<BaseViewModel>, newModels: List<BaseViewModel>) {
        updateRowNumber(newModels)
        super.checkModelsForUpdates(oldModels, newModels)
        updateAvailabilityState()
    }

    /**
     * Only one thread at a time runs this on the instance, so lastFetchedPageInfo and the
     * manager's data come from the same response.
     */
    @Synchronized
    override fun handleUpdatedPageResponse(
        pageModel: PageGridViewModel?,
        diffUtilFactory:
            BaseViewsDiffUtilFactory,
        fetchType: FetchType?
    ) {
        // A null fetchType counts as an ordinary UPDATE.
        lastFetchedPageInfo = PageFetchInfo(fetchType ?: FetchType.UPDATE)
        this.refinementsManager?.updateUnfilteredData(pageModel)
        val modelsList = mutableListOf<BaseViewModel>()

        // Only the first model of each of these four types is kept, always in the order header,
        // refinement list, empty state, message. Every other model is replaced by the manager's
        // filtered list. For example, [header, refinements, rowA, rowB] becomes [header,
        // refinements] plus whatever rows the filters return.
        val pageHeader = pageModel?.models?.filterIsInstance<PageHeaderModel>()?.getOrNull(0)
        val refinementModel = pageModel?.models?.filterIsInstance<ExposedRefinementListModel>()?.getOrNull(0)
        val emptyStateModel = pageModel?.models?.filterIsInstance<EmptyStateModel>()?.getOrNull(0)
        val highlightableMessageModel = pageModel?.models?.filterIsInstance<HighlightableMessageModel>()?.getOrNull(0)

        pageHeader?.let { modelsList.add(it) }
        refinementModel?.let { modelsList.add(it) }
        emptyStateModel?.let { modelsList.add(it) }
        highlightableMessageModel?.let { modelsList.add(it) }
        // With no context or no manager, the list holds only the heading models.
        val filteredDataList = context?.let {
            refinementsManager?.getFilteredDataList(it)
        }
        modelsList.addAll(filteredDataList ?: emptyList())

        // The rebuilt list is what gets compared, not pageModel.models.
        compareModelsForUpdates(pageModel, modelsList, diffUtilFactory)
        // Reapplies the cached and then the fetched download state to the header after every
        // update.
        fetchInitialPlaylistDownloadState(pageModel)
    }

    /**
     * Everything except VisualRowItemModel and TextRowItemModel entries goes to the refinement
     * filters. Capped suggestions are added only when the capability is enabled; otherwise null is
     * passed.
     */
    override fun postUpdatedModels(pageModel: PageGridViewModel?) {
        val tracksList = pageModel?.models?.filterNot { it is VisualRowItemModel || it is TextRowItemModel }
        val recommendedSuggestions =
            if (AmazonApplication.getCapabilities().isPlaylistSongRecommendationWidgetEnabled) {
                curatePlaylistProvider.getCappedSuggestions()
            } else {
                null
            }
        context?.let { refinementsManager?.applyRefinementFilters(it, tracksList as ArrayList<BaseViewModel>?, recommendedSuggestions) }
    }

    /**
     * Appends the capped suggestions after the existing models, and listOfNotNull drops either
     * side when it is null. The same pageModel instance is then posted.
     */
    fun postSuggestions(pageModel: PageGridViewModel?) {
        val pageModels = pageModel?.models
        val recommendedSuggestions = curatePlaylistProvider.getCappedSuggestions()

        pageModel?.updateModels(listOfNotNull(pageModels, recommendedSuggestions).flatten())
        pageData.postValue(pageModel)
    }

    /**
     * Prefers a CollectionDetailHeaderModel and falls back to a StoryPageHeaderModel. Returns null
     * when neither exists or the page is null.
     */
    fun getPageHeaderModel(pageGridViewModel: PageGridViewModel? = pageData.value): PageHeaderModel? {
        return pageGridViewModel?.let {
            BaseViewContainerModelUtil.findChildByType(it, CollectionDetailHeaderModel::class.java)
        } ?: pageGridViewModel?.let {
            BaseViewContainerModelUtil.findChildByType(it, StoryPageHeaderModel::class.java)
        }
    }

    /**
     * Same header lookup as getPageHeaderModel. Returns null unless the header's metadata is
     * PlaylistMetadata.
     */
    fun getPlaylistMetadata(pageGridViewModel: PageGridViewModel? = pageData.value): PlaylistMetadata? {
        val pageHeaderModel: PageHeaderModel? =
            pageGridViewModel?.let {
                BaseViewContainerModelUtil.findChildByType(it, CollectionDetailHeaderModel::class.java)
            } ?: pageGridViewModel?.let {
                BaseViewContainerModelUtil.findChildByType(it, StoryPageHeaderModel::class.java)
            }
        return pageHeaderModel?.metadata as? PlaylistMetadata
    }

    fun setContentEnabilityProvider(contentEnabilityProvider: ContentEnabilityProvider) {
        this.contentEnabilityProvider = contentEnabilityProvider
    }

    /**
     * Turns the selected sort item's display title into a RefinementFilterType, then into a DbSort
     * through the catalog or library mapping. Returns null when there is no refinement list, no
     * sort collection, no selection or no mapping.
     */
    fun sortOrder(): String? {
        val currentSortModel = currentSortModel() ?: return null
        val selectedRefinementFilterType = RefinementFilterType.getRefinementTypeFromDisplayName(currentSortModel.title)
        @Suppress("UNCHECKED_CAST")
        val dbSort = if (isCatalog) {
            RefinementsMapping.catalogTrackSortMapping[selectedRefinementFilterType] as DbSort<MusicTrack>?
        } else {
            RefinementsMapping.trackSortMapping[selectedRefinementFilterType] as DbSort<MusicTrack>?
        }
        return dbSort?.columnName
    }

    /**
     * Uses the first ExposedRefinementListModel in the current page.
     */
    private fun refinementModel(): ExposedRefinementListModel? {
        val pageModels = pageData.value?.models ?: return null

        return pageModels.filterIsInstance<ExposedRefinementListModel>().getOrNull(0)
    }

    /**
     * The sort collection is the collection filter whose title equals the SORT display name.
     */
    private fun currentSortModel(): FilterItemModel? {
        // get the refinement list model
        val refinementModel = refinementModel() ?: return null

        // get the sort model of that list
        val isSortFilter = { model: FilterModel ->
            model.isCollection() && model.collectionModel?.title == RefinementFilterType.getDisplayName(RefinementFilterType.SORT)
        }

        // return current selected sorting filter item model
        return (refinementModel.filterModels?.firstOrNull(isSortFilter) as? FilterCollectionModel)?.selectedSortingFilterModel
    }

    /**
     * Runs on the IO dispatcher and skips per-row work once viewModelScope is cancelled. Nothing
     * changes until setContentEnabilityProvider has supplied a provider.
     */
    fun updateAvailabilityState() {
        viewModelScope.launch(Dispatchers.IO) {
            val visualRows = pageData.value?.models?.filterIsInstance<TableRowItemModel>() ?: return@launch
            visualRows.forEach {
                if (isActive) {
                    val metadata = it.metadata
                    contentEnabilityProvider?.let { provider ->
                        it.updateAvailabilityState(provider.getAvailabilityState(metadata))
                    }
                }
            }
        }
    }

    /**
     * Only looks at a CollectionDetailHeaderModel, so a story-style header gives null here even
     * though getPlaylistMetadata would find it.
     */
    fun getArtworkUrl() = getPageModelLiveData().value
        ?.models
        ?.filterIsInstance<CollectionDetailHeaderModel>()
        ?.firstOrNull()
        ?.metadata
        ?.let { it as? PlaylistMetadata }
        ?.imageUrl

    /**
     * Returns a position among all models, or null when there is no refinement list or no page.
     */
    fun findPositionOfRefinementList(): Int? {
        val models = getPageModelLiveData().value?.models ?: return null
        return models.indexOfFirst { it is ExposedRefinementListModel }.takeIf { it != -1 }
    }

    fun findPositionOfFirstTrack(): Int? {
        val models = getPageModelLiveData().value?.models ?: return null
        val index = models.indexOfFirst { it is VisualRowItemModel }
        return index.takeIf { it != -1 }
    }

    /**
     * Both DOWNLOADED and REDOWNLOAD count as downloaded. If the page, the header or its download
     * model is missing, the result is false.
     */
    fun isPlaylistDownloaded(): Boolean {
        val pageModel = getPageModelLiveData().value ?: return false
        val pageHeaderModel = pageModel.models.firstOrNull { it is PageHeaderModel } as? PageHeaderModel ?: return false
        val downloadStateModel = pageHeaderModel.downloadStateModel ?: return false
        return downloadStateModel.downloadState == DownloadStateModel.DownloadState.DOWNLOADED ||
            downloadStateModel.downloadState == DownloadStateModel.DownloadState.REDOWNLOAD
    }

    /**
     * True only when the first header's metadata is PlaylistMetadata with isPartiallyOwned set.
     */
    fun isPartiallyOwned(): Boolean {
        val pageModel = getPageModelLiveData().value ?: return false
        val headerModel = pageModel.models.firstOrNull { it is PageHeaderModel } ?: return false
        val playlistMetadata = (headerModel as? PageHeaderModel)?.metadata as? PlaylistMetadata
        return playlistMetadata?.isPartiallyOwned == true
    }

    /**
     * Acts on the first PageHeaderModel, and does nothing when pageData has no value.
     */
    fun updateFollowState(isFollowed: Boolean) {
        val pageHeaderModel = pageData.value?.models?.filterIsInstance<PageHeaderModel>()?.get(0)
        pageHeaderModel?.updateFollowState(isFollowed)
    }

    fun updateEnhancedState(isEnhanced: Boolean) {
        val pageHeaderModel = pageData.value?.models?.filterIsInstance<PageHeaderModel>()?.get(0)
        pageHeaderModel?.updateEnhancedState(isEnhanced)
    }

    /**
     * Reads from the same first PageHeaderModel and returns false when the page or its state is
     * missing.
     */
    fun getEnhancedState(): Boolean {
        val pageHeaderModel = pageData.value?.models?.filterIsInstance<PageHeaderModel>()?.get(0)
        return pageHeaderModel?.enhancedState ?: false
    }

    override fun getRefinementManager(): BaseViewsRefinementManager? = refinementsManager

    /**
     * Gives the ASINs in page order, skipping rows without TrackMetadata or without an asin.
     */
    fun retrievePlaylistTrackAsinList(pageModel: PageGridViewModel? = getPageModelLiveData().value): List<String>? {
        pageModel ?: return null

        return pageModel.models
            .filterIsInstance<VisualRowItemModel>()
            .mapNotNull { it.metadata as? TrackMetadata }
            .mapNotNull { it.asin }
    }

    /**
     * Counts every model from the first VisualRowItemModel up to the first TextRowItemModel. For
     * example, [header, refinements, r, r, r, text] gives 5 - 2 = 3. With no text row it counts to
     * the end, and with no track row it gives 0. If the text row comes first, as in [text, r, r],
     * 0 - 1 is raised to 0.
     */
    fun getFilteredTrackCount(pageModel: PageGridViewModel?): Int? {
        pageModel?.models ?: return null
        val tracklistStartIndex = pageModel.models.indexOfFirst { it is VisualRowItemModel }
        val tracklistEndIndex = pageModel.models.indexOfFirst { it is TextRowItemModel }

        return if (tracklistEndIndex < 0) {
            if (tracklistStartIndex >= 0) pageModel.models.size - tracklistStartIndex else 0
        } else {
            if (tracklistStartIndex >= 0) (tracklistEndIndex - tracklistStartIndex).coerceAtLeast(0) else 0
        }
    }

    /**
     * Counts only the models that resolve to a MusicTrack. For example, [header, unavailableRow,
     * availableRow] returns 1. Returns null when no track is available.
     */
    fun firstAvailableTrackIndex(pageModel: PageGridViewModel?): Int? {
        pageModel?.models ?: return null
        // index counts only the models that resolve to a track
        var index = 0
        pageModel.models.forEach { model ->
            val track = getTrackForModel(model) ?: return@forEach
            if (track.isAvailable) {
                return index
            }
            index++
        }

        return null
    }

    /**
     * Covers the models after the first MultiStateButtonModel through the last TableRowItemModel
     * inclusive. For example, [header, button, r1, r2, footer] gives [r1, r2]. Returns null if
     * either model is absent.
     */
    private fun getTracklistSection(models: List<BaseViewModel>): List<BaseViewModel>? {
        val startIndex = models.indexOfFirst { it is MultiStateButtonModel }
        val endIndex = models.indexOfLast { it is TableRowItemModel }
        if (startIndex == -1 || endIndex == -1) {
            return null
        }
        return models.subList(startIndex + 1, endIndex + 1)
    }

    /**
     * Marks everything from the first track row to the end of the current models as the updated
     * range.
     */
    fun willDisplayFilteredData() {
        val models = getPageModelLiveData().value?.models ?: return
        val firstTrackIndex = models.indexOfFirst { it is VisualRowItemModel }
        lastFetchedPageInfo = PageFetchInfo(FetchType.UPDATE, firstTrackIndex until models.size)
    }

    /**
     * Resolves the row's track by its metadata URI through the repository.
     */
    private fun getTrackForModel(model: BaseViewModel): MusicTrack? {
        val rowItemModel = model as? VisualRowItemModel ?: return null
        val trackMetadata = rowItemModel.metadata as? TrackMetadata ?: return null
        return getMusicTrack(trackMetadata.uri)
    }

    /**
     * Passing null makes fetchInitialPlaylistDownloadState fall back to contentUri. The second
     * header update in updatePlaylistState still updates the current page.
     */
    fun registerDownloadStateListener(uri: Uri?) {
        groupDownloadStateModelProvider.registerDownloadStateModelListener(
            downloadStateModelProviderListener,
            uri
        )
        fetchInitialPlaylistDownloadState(null)
    }

    fun unregisterDownloadStateListener() {
        groupDownloadStateModelProvider.unregisterDownloadStateModelListener()
    }

    /**
     * Returns null when the URI is null or the repository is not a PlaylistDetailDataRepository.
     */
    override fun getMusicTrack(uri: Uri?): MusicTrack? {
        return uri?.let { (pageDataRepository as? PlaylistDetailDataRepository)?.getMusicTrack(it) }
    }

    /**
     * The manager watches the same LiveData this view model posts to.
     */
    private fun initRefinementsManager() {
        refinementsManager = BaseViewsRefinementManager(VisualRowRefinementDataProvider()).also { manager ->
            manager.observePageData(getPageModelLiveData())
        }
    }

    /**
     * The listener is stored on the refinement manager as its changedListener.
     */
    fun setDownloadChangedListener(listener: OnFilterChangedListener?) {
        refinementsManager?.changedListener = listener
    }

    /**
     * The adapter sees the heading rows too, so the offset is subtracted for the repository call.
     * For example, offset 3 and a move from 5 to 7 becomes 2 to 4. The local models are moved only
     * on success, using the adapter indices. On error the unchanged page is reposted so the view
     * redraws from it.
     */
    override fun onItemMoved(fromIndex: Int, toIndex: Int) {
        // The indices are positions among all of this view's models; remove the heading models
        // to get the positions within the playlist's tracklist
        val rowNumberOffset = pageData.value?.models?.let { dragDropManager.calculateRowNumberOffset(it) } ?: 0
        val fromRowIndex = fromIndex - rowNumberOffset
        val toRowIndex = toIndex - rowNumberOffset
        reorderingDisposable?.dispose()
        reorderingDisposable = (pageDataRepository as? PlaylistDetailDataRepository)?.reorderPlaylist(fromRowIndex, toRowIndex)
            ?.subscribe(
                {
                    dragDropManager.reorderModel(fromIndex, toIndex, pageData.value)
                },
                {
                    pageData.postValue(pageData.value)
                    Log.error(TAG, "Action failed moving a track from $fromRowIndex to $toRowIndex, error: ${it.message}")
                },
                {
                    reorderingDisposable = null
                }
            )
    }

    /**
     * A track can be dropped only onto another track row.
     */
    override fun shouldMoveItem(model: Any, targetModel: Any): Boolean {
        return targetModel is VisualRowItemModel
    }

    /**
     * Keeps the manager's unfiltered copy in the order the drag produced.
     */
    override fun onModelsReordered(from: Int, to: Int, newDataModel: PageGridViewModel) {
        refinementsManager?.updateUnfilteredData(newDataModel)
    }

    /**
     * Stops download state callbacks and any pending reorder when the view model is destroyed.
     */
    override fun onCleared() {
        super.onCleared()
        groupDownloadStateModelProvider.unregisterDownloadStateModelListener()
        reorderingDisposable?.dispose()
    }

    /**
     * Does nothing for a null page.
     */
    fun updateRowNumber(pageGridViewModel: PageGridViewModel?) {
        pageGridViewModel ?: return
        updateRowNumber(pageGridViewModel.models)
    }

    /**
     * Flips the stored visibility and updates the models to match.
     */
    fun toggleTracklistVisibility() {
        setTracklistVisible(!isTracklistVisible)
    }

    /**
     * Does nothing when the value is unchanged. Otherwise it updates the current page's rows and
     * reposts the same instance.
     */
    private fun setTracklistVisible(value: Boolean) {
        if (isTracklistVisible == value) return

        isTracklistVisible = value
        getPageModelLiveData().value?.let { pageModel ->
            setTracklistModelsVisibility(pageModel)
            pageData.postValue(pageModel)
        }
    }

    /**
     * hidden defaults to the opposite of the stored visibility. The first MultiStateButtonModel
     * also gets its text updated for the new state.
     */
    fun setTracklistModelsVisibility(pageModel: PageGridViewModel?, hidden: Boolean = !isTracklistVisible) {
        pageModel ?: return
        getTracklistSection(pageModel.models)
            ?.filterIsInstance<Hideable>()
            ?.forEach {
                it.updateVisibility(hidden)
            }
        (pageModel.models.filterIsInstance<MultiStateButtonModel>()).firstOrNull()?.updateDisplayText(hidden)
    }

    /**
     * Numbers are 0-based positions counted among VisualRowItemModel entries only. For example,
     * [header, rowA, rowB] gives 0 and 1. When the configuration says not to show playlist track
     * numbers, every row gets null.
     */
    fun updateRowNumber(models: List<BaseViewModel>) {
        val configuration = TrackModelConfiguration()
        val isListening = configuration.shouldShowPlaylistTrackNumber()
        models.filterIsInstance<VisualRowItemModel>().forEachIndexed { index, visualRowItemModel ->
            visualRowItemModel.rowNumber = if (isListening) {
                index
            } else {
                null
            }
        }
    }
    /**
     * Asks the download provider for the cached download state of the given rows.
     */
    fun refreshTracksDownloadState(trackList: List<BaseViewModel>) {
        groupDownloadStateModelProvider.fetchCachedTracksDownloadState(trackList)
    }

    fun isFreeTier() = UserSubscriptionUtil.isNightwingOnly()

    /**
     * Clears the stored fetch info whatever range is passed.
     */
    fun onLoadPageRangeChanged(indicesChanged: IntRange) {
        lastFetchedPageInfo = null
    }

    /**
     * The cached last state is applied at once, then a fresh state is fetched on the IO scheduler
     * and applied when it arrives. The URI comes from the header's PlaylistMetadata, else
     * contentUri. If neither exists, only the cached state is applied. The subscription is not
     * kept, so it is not disposed in onCleared.
     */
    private fun fetchInitialPlaylistDownloadState(pageModel: PageGridViewModel?) {
        updatePlaylistState(pageModel, groupDownloadStateModelProvider.lastDownloadState())

        val uri = getPlaylistMetadata(pageModel)?.uri ?: contentUri

        val downloadStateModelSingle = uri?.let {
            if (isCatalog) {
                groupDownloadStateModelProvider.getInitialGroupDownloadState(it, true)
            } else {
                groupDownloadStateModelProvider.getInitialGroupDownloadState(it, true)
            }
        }

        downloadStateModelSingle
            ?.subscribeOn(Schedulers.io())
            ?.subscribe(object : SingleObserver<DownloadStateModel> {
                override fun onSubscribe(d: Disposable) {
                    // No need to manage subscription for now
                }

                override fun onSuccess(t: DownloadStateModel) {
                    updatePlaylistState(pageModel, t)
                }

                override fun onError(e: Throwable) {
                    Log.error(
                        TAG,
                        "Action failed for fetching initial download state for playlist, error message: ${e.message}"
                    )
                }
            })
    }

    /**
     * Updates the header of the given page and also the header of the current pageData, so the
     * state reaches the screen even when the given page is null or differs. A null state changes
     * nothing.
     */
    private fun updatePlaylistState(
        pageModel: PageGridViewModel?,
        downloadState: DownloadStateModel?
    ) {
        downloadState?.let {
            getPageHeaderModel(pageModel)?.updateDownloadState(it)
            getPageHeaderModel()?.updateDownloadState(it)
        }
    }

    /**
     * Returns null when the repository is not a PlaylistDetailDataRepository.
     */
    suspend fun fetchFollowerCount(): Int? {
        val playlistRepository = pageDataRepository as? PlaylistDetailDataRepository ?: return null
        return playlistRepository.getFollowerCount()
    }

    /**
     * Returns null when the repository is not a PlaylistDetailDataRepository.
     */
    fun getPlaylist(): AbstractItem? {
        return (pageDataRepository as? PlaylistDetailDataRepository)?.getPlaylist()
    }

    companion object {
        private val TAG = PlaylistDetailViewModel::class.java.simpleName
    }
}
