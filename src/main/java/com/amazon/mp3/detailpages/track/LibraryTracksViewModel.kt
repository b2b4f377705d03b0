/*
 * A view model for a library track list that loads tracks in fixed-size pages as the list scrolls,
 * prefetches one page ahead in the scroll direction, and reloads the loaded pages when a sync
 * arrives. A set of fetched page indices is shared by the scroll, prefetch, sync and cancel paths:
 * it is reset to page 0 on every filter click or reset, and shrinks when a page request is
 * cancelled. When the purchase tab is refined by album or artist name, collapsible rows are shown,
 * and loading goes through fetchMorePage and mergePageData instead. Playback runs on its own
 * supervised coroutine scope and passes the current query, tracks and a per-index lookup to the
 * playback handler.
 */
package com.amazon.mp3.detailpages.track

import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.catalog.fragment.adapter.BaseViewsDiffUtilFactory
import com.amazon.mp3.catalog.fragment.converter.LibraryCollapsibleViewUtil
import com.amazon.mp3.catalog.fragment.datasource.repository.RefinablePageDataRepository
import com.amazon.mp3.catalog.fragment.viewmodel.FetchType
import com.amazon.mp3.catalog.fragment.viewmodel.GroupDownloadStateModelProvider
import com.amazon.mp3.catalog.fragment.viewmodel.RefinableViewModel
import com.amazon.mp3.detailpages.refinement.RefinementsMapping
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.library.provider.LibraryCurrentRefinementStateProvider
import com.amazon.mp3.library.refinement.datasource.DatabaseSource
import com.amazon.mp3.library.refinement.datasource.DatabaseSourcePaged
import com.amazon.mp3.providers.LibraryTracksPlaybackHandler
import com.amazon.mp3.view.refinements.RefinementFilterType
import com.amazon.music.metrics.mts.event.definition.latency.LatencyEventDescriptor
import com.amazon.music.metrics.mts.event.definition.latency.LatencyTracker
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.LatencyTrackingLeg
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.PageLoadLatencyCode
import com.amazon.music.skyfire.platform.Log
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.models.CollapsibleRowItemModel
import com.amazon.music.views.library.models.PageGridViewModel
import com.amazon.music.views.library.models.RefinementPillModel
import com.amazon.music.views.library.models.base.BaseViewModel
import kotlin.math.ceil
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import rx.Observable
import rx.schedulers.Schedulers

/**
 * The pagination flag passed to the base class comes from the app capabilities; isPurchaseTab
 * selects the sort mapping and gates the collapsible-row mode.
 */
class LibraryTracksViewModel(
    application: Application,
    pageDataRepo: RefinablePageDataRepository<MusicTrack, DatabaseSource<MusicTrack>>,
    defaultFilters: Set<RefinementFilterType>?,
    private val refinementSelectionOccurred: () -> Unit,
    private val isPurchaseTab: Boolean,
) : RefinableViewModel<MusicTrack, DatabaseSource<MusicTrack>>(
    application,
    pageDataRepo,
    AmazonApplication.getCapabilities().shouldEnablePaginationForBauhausPages(),
) {

    /**
     * The item range of the last replacement reported by didReplaceItemsAtRange; it stays null
     * from hasUpdatedPage until the next replacement.
     */
    private var lastUpdatedIndices: IntRange? = null
    /**
     * Page 0 starts out as fetched, and getPagesToFetch filters out index 0 anyway, so scrolling
     * never requests the first page through this path.
     */
    private val fetchedPages = mutableSetOf(0)
    /**
     * A SupervisorJob, so one failed playback coroutine does not cancel the scope for later
     * requests; onCleared cancels it.
     */
    private val playbackJob: CompletableJob = SupervisorJob()
    private val playbackScope = CoroutineScope(Dispatchers.Default + playbackJob)

    /**
     * Kotlin runs initializers in declaration order, so this runs before the download-state
     * provider and listener below are created.
     */
    init {
        enableFilters(defaultFilters)
    }

    private val groupDownloadStateModelProvider = GroupDownloadStateModelProvider(application.applicationContext)

    /**
     * Gives the download-state provider the current page grid model and page state manager, so it
     * can update them as downloads change.
     */
    private val downloadStateModelProviderListener = object : GroupDownloadStateModelProvider.BauhausDefaultListener() {
        override fun getPageModel() = pageData.value as PageGridViewModel?
        override fun getPageStateManager() = pageStateManager
    }

    override val filterMapping get() = RefinementsMapping.trackFilterMapping

    override val sortMapping get() = if (isPurchaseTab) RefinementsMapping.purchaseTabSortMapping else RefinementsMapping.trackSortMapping

    /**
     * After a reset, the fetched-page set goes back to only page 0, so later scrolls request every
     * other page again under the new refinement.
     */
    override fun onFilterReset(diffUtilFactory: BaseViewsDiffUtilFactory) {
        refinementSelectionOccurred()
        super.onFilterReset(diffUtilFactory)
        fetchedPages.clear()
        fetchedPages.add(0)
    }

    override fun onFilterClicked(
        model: RefinementPillModel,
        diffUtilFactory: BaseViewsDiffUtilFactory,
    ) {
        // The selection callback fires only when collapsible rows are not shown.
        if (!isCollapsibleViewsVisible()) {
            refinementSelectionOccurred()
        }
        super.onFilterClicked(model, diffUtilFactory)
        fetchedPages.clear()
        fetchedPages.add(0)
    }

    /**
     * Entry point for scroll events; the indices are item positions, and they are turned into page
     * indices before any fetch.
     */
    fun scrolledToIndex(
        firstVisibleIndex: Int,
        lastVisibleIndex: Int,
        scrollDirection: ScrollDirection,
    ) {
        val pagesToFetch = getPagesToFetch(firstVisibleIndex, lastVisibleIndex)
        fetchPagesIfNeeded(pagesToFetch, firstVisibleIndex, lastVisibleIndex, scrollDirection)
    }

    private fun fetchPagesIfNeeded(
        pagesToFetch: List<Int>,
        firstVisibleIndex: Int,
        lastVisibleIndex: Int,
        scrollDirection: ScrollDirection,
        isPrefetching: Boolean = false,
    ) {
        // The first and last indices are checked together, but the fetch below uses the whole list
        // starting at its first element.
        val firstUnfetchedPageIndex = pagesToFetch.firstOrNull { !fetchedPages.contains(it) }
        val lastUnfetchedPageIndex = pagesToFetch.lastOrNull { !fetchedPages.contains(it) }

        // When no page in range is missing, a single prefetch is tried; the isPrefetching flag
        // stops prefetchNextPage from calling back into another prefetch.
        if (firstUnfetchedPageIndex == null && lastUnfetchedPageIndex == null) {
            if (!isPrefetching) {
                prefetchNextPage(scrollDirection, firstVisibleIndex, lastVisibleIndex)
            }
            return
        }

        fetchNewPages(pagesToFetch, isPrefetching)
    }

    /**
     * Issues one request that starts at the first listed page and spans the list's size in pages.
     * The pages are marked as fetched right away, so repeated scroll events do not request them
     * again; didCancelPageRequest removes them if the request is cancelled.
     */
    private fun fetchNewPages(pagesToFetch: List<Int>, isPrefetching: Boolean) {
        val start = pagesToFetch.first()

        fetchPageAndReplace(start, pageSize, pagesToFetch.size, !isPrefetching)
        fetchedPages.addAll(pagesToFetch)
    }

    /**
     * With pageSize 50, first 120 and last 180: the item range 100 until 200 gives pages 2 and 3.
     * With 160 loaded models, lastPageIndex is 3, so both are kept unless already fetched. Page 0,
     * fetched pages and pages past lastPageIndex are dropped, and an empty list means there is
     * nothing to load.
     */
    private fun getPagesToFetch(firstVisibleIndex: Int, lastVisibleIndex: Int): List<Int> {
        val firstIndexOfPage = (firstVisibleIndex / pageSize) * pageSize
        val lastIndexOfPage = ((lastVisibleIndex / pageSize) + 1) * pageSize

        val pages =
            (firstIndexOfPage until lastIndexOfPage step pageSize).map {
                it / pageSize
            }

        val totalItemCount =
            pageData.value?.models?.size ?: 0

        val lastPageIndex = (totalItemCount / pageSize)

        return pages.filter { idx ->
            !fetchedPages.contains(idx) &&
                idx > 0 && idx <= lastPageIndex
        }
    }

    /**
     * Scrolling down with lastVisibleIndex 180 looks at item 205, which is page 4. Scrolling up
     * with firstVisibleIndex 10 looks at item -15; integer division truncates this to page 0,
     * which is filtered out, so nothing is prefetched.
     */
    private fun prefetchNextPage(scrollDirection: ScrollDirection, firstVisibleIndex: Int, lastVisibleIndex: Int) {
        val nextPageToFetch = if (scrollDirection == ScrollDirection.DOWN) {
            val firstIndexPlusThreshold = lastVisibleIndex + PAGINATION_THRESHOLD
            getPagesToFetch(firstIndexPlusThreshold, firstIndexPlusThreshold)
        } else {
            val firstIndexMinusThreshold = firstVisibleIndex - PAGINATION_THRESHOLD
            getPagesToFetch(firstIndexMinusThreshold, firstIndexMinusThreshold)
        }
        fetchPagesIfNeeded(nextPageToFetch, firstVisibleIndex, lastVisibleIndex, scrollDirection, true)
    }

    fun registerDownloadStateListener(libraryUri: Uri?) {
        groupDownloadStateModelProvider.registerDownloadStateModelListener(downloadStateModelProviderListener, libraryUri)
    }

    fun unregisterDownloadStateListener() {
        groupDownloadStateModelProvider.unregisterDownloadStateModelListener()
    }

    /**
     * Pending playback requests are cancelled first, so only the latest call goes on to start
     * playback.
     */
    fun handlePlayback(
        context: Context,
        tracksUri: Uri,
        contentMetadata: ContentMetadata?,
        position: Int?,
        shuffleAll: Boolean?,
    ) {
        playbackScope.coroutineContext.cancelChildren()
        LatencyTracker.track(LatencyEventDescriptor(LatencyTrackingLeg.RESPONSE, PageLoadLatencyCode.NOW_PLAYING))

        playbackScope.launch {
            val localRepo = pageDataRepository as RefinablePageDataRepository<MusicTrack, DatabaseSource<MusicTrack>>
            val query = localRepo.getDataSource()?.currentQuery
            Log.debug(TAG, "Current database query selection string: ${query?.selectionString()}")
            // The selection args are joined with no separator for the debug log.
            query?.selectionArgs()?.apply {
                if (isNotEmpty()) {
                    val stringBuilder = StringBuilder()
                    forEach { stringBuilder.append(it) }
                    Log.debug(TAG, "Current database query selection args: $stringBuilder")
                } else {
                    Log.debug(TAG, "Current database query selection args: null")
                }
            }
            Log.debug(TAG, "Current database query sort order string: ${query?.sortOrderString()}")
            // With no data source, the count is 0.
            val trackCount = localRepo.getDataSource()?.count() ?: 0
            val trackList = fetchTrackList(trackCount, localRepo)
            // A cancellation point: if a newer handlePlayback call cancelled this coroutine while
            // the track list was loading, it stops here before playback starts.
            yield()

            val shuffleEnabled = shuffleAll == true
            val dbWhere = query?.selectionString()
            val whereArgs = query?.selectionArgs()
            val orderBy = query?.sortOrderString()

            // The lambda lets the handler look up single tracks by position through
            // fetchTrackAtIndex.
            LibraryTracksPlaybackHandler.initiatePlayback(context, contentMetadata, trackCount, trackList, { fetchTrackAtIndex(it) },
                position, shuffleEnabled, tracksUri, dbWhere, whereArgs, orderBy)
        }
    }

    /**
     * Returns an empty list when the playback handler does not allow cloud-queue playback for this
     * track count. Otherwise it returns the data source's full query result, or an empty list if
     * the data source or result is null.
     */
    private suspend fun fetchTrackList(
        trackCount: Int,
        repo: RefinablePageDataRepository<MusicTrack, DatabaseSource<MusicTrack>>,
    ): List<MusicTrack> {
        var trackList: List<MusicTrack> = emptyList()
        if (!LibraryTracksPlaybackHandler.shouldAllowCloudQueuePlayback(trackCount)) {
            return trackList
        }
        repo.getDataSource()?.query()?.let { trackList = it }
        return trackList
    }

    /**
     * Each subscription blocks an io-scheduler thread while it loads the track at index. The data
     * source must be a DatabaseSourcePaged, or the cast fails; the emitted value can be null.
     */
    internal fun fetchTrackAtIndex(index: Int): Observable<MusicTrack> {
        return Observable.create<MusicTrack> { emitter ->
            runBlocking {
                val paged = (pageDataRepository as RefinablePageDataRepository<MusicTrack, DatabaseSource<MusicTrack>>).getDataSource() as DatabaseSourcePaged<MusicTrack>
                emitter.onNext(getTrackAtIndex(index, paged))
            }
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Asks the data source for one item starting at index and returns it, or null when the result
     * is null or empty.
     */
    internal fun getTrackAtIndex(index: Int, dataSource: DatabaseSourcePaged<MusicTrack>): MusicTrack? {
        val tracks = dataSource.query(index, 1)
        return tracks?.firstOrNull()
    }

    /**
     * Cancelling playbackJob stops any playback coroutine that is still running, and the download
     * listener is unregistered so the provider stops updating this model.
     */
    override fun onCleared() {
        super.onCleared()
        playbackJob.cancel()
        groupDownloadStateModelProvider.unregisterDownloadStateModelListener()
    }

    /**
     * Replaces the page with the models after the toggle. Returns false when there is no page
     * data; otherwise the flag is read from the models as they were before this click.
     */
    fun handleCollapseButtonClick(index: Int): Boolean {
        val pageModel = pageData.value ?: return false
        val originalViewModels = pageModel.models ?: return false
        val updatedModels =
            LibraryCollapsibleViewUtil.getUpdatedModelsAfterCollapseButtonClick(
                originalViewModels,
                index,
            )
        val newPageModel =
            pageModel.copy(models = updatedModels, pageIndex = pageModel.pageIndex, nextPageToken = pageModel.nextPageToken)
        handlePaginatedResponse(newPageModel)
        return LibraryCollapsibleViewUtil.isCollapsed(pageModel.models, index)
    }

    /**
     * Does nothing when no page data is loaded yet.
     */
    fun handleItemRemoval(uri: Uri) {
        val pageModel = pageData.value ?: return
        val updatedModels =
            LibraryCollapsibleViewUtil.getUpdatedModelsAfterItemRemoval(
                pageModel.models,
                uri,
            )
        val newPageModel =
            pageModel.copy(models = updatedModels, pageIndex = pageModel.pageIndex, nextPageToken = pageModel.nextPageToken)
        handlePaginatedResponse(newPageModel)
    }

    /**
     * Callers read getIndicesToUpdate, apply the change, and then call this to clear the range.
     */
    fun hasUpdatedPage() {
        lastUpdatedIndices = null
    }

    fun getIndicesToUpdate() = lastUpdatedIndices

    override fun didReplaceItemsAtRange(
        pageModel: PageGridViewModel?,
        range: IntRange,
    ) {
        lastUpdatedIndices = range
    }

    /**
     * Removes the cancelled pages from the fetched set so a later scroll asks for them again; for
     * example, start 2 with count 3 clears pages 2, 3 and 4.
     */
    override fun didCancelPageRequest(
        startPageIndex: Int,
        pageSize: Int,
        pageCount: Int,
    ) {
        (startPageIndex until (startPageIndex + pageCount)).forEach {
            if (fetchedPages.contains(it)) {
                fetchedPages.remove(it)
            }
        }
    }

    override val pageSize: Int get() = PAGE_SIZE

    /**
     * While collapsible rows are shown, only SORT and FILTER fetches go through, and others are
     * dropped. A SYNC without collapsible rows reloads the fetched pages; every other case is
     * handled by the base class.
     */
    @Synchronized
    override fun fetchUpdates(
        pageSize: Int,
        diffUtilFactory: BaseViewsDiffUtilFactory,
        fetchType: FetchType?,
    ) {

        // For RefinementType.SORT and FILTER, we want to respect the collapsible view order.
        if (isCollapsibleViewsVisible() &&
            fetchType != FetchType.SORT &&
            fetchType != FetchType.FILTER
        ) {
            return
        }

        if (fetchType == FetchType.SYNC && !isCollapsibleViewsVisible()) {
            fetchUpdatesForSync()
        } else {
            super.fetchUpdates(pageSize, diffUtilFactory, fetchType)
        }
    }

    /**
     * Groups the sorted fetched pages into runs of consecutive indices and reloads each run with
     * one request; for example, {0, 1, 2, 5, 6} gives a request at page 0 for 3 pages and one at
     * page 5 for 2 pages.
     */
    private fun fetchUpdatesForSync() {
        val pagesToFetch = fetchedPages.toMutableList()
        pagesToFetch.sort()
        val size = pagesToFetch.size
        var i = 0
        while (i < size) {
            val page = pagesToFetch[i]
            var j = i
            while (j + 1 < size && pagesToFetch[j + 1] - pagesToFetch[j] == 1) {
                j++
            }
            fetchPageAndReplace(page, pageSize, (j - i) + 1, false)
            i = j + 1
        }
    }

    override fun fetchMorePage(pageNumber: Int, numItems: Int) {
        // Further pages are only fetched here while the collapsible views are shown, and only
        // while the data source still holds items beyond the requested page.
        if (isCollapsibleViewsVisible()) {
            val localRepo = pageDataRepository as RefinablePageDataRepository<MusicTrack, DatabaseSource<MusicTrack>>
            // The track count is read inside a coroutine, so the extra page is requested
            // asynchronously, always with pageSize as the item count.
            viewModelScope.launch {
                val trackCount =
                    localRepo
                        .getDataSource()
                        ?.count()
                        ?: 0

                // True when the data holds more pages than pageNumber: with 120 tracks and
                // pageSize 50 there are 3 pages, so pageNumber 2 loads and pageNumber 3 does not.
                val fetchedAllAlbumTracks =
                    ceil(trackCount.toFloat() / pageSize) > pageNumber

                if (fetchedAllAlbumTracks) {
                    super.fetchMorePage(pageNumber, pageSize)
                }
            }
        }
    }

    // Override mergePageData() to handle two collapsible rows and merge the data when user scrolls
    // down and fetch more pages.
    override fun mergePageData(
        originalPageData: PageGridViewModel,
        newPageData: PageGridViewModel,
        pageIndex: Int,
    ): PageGridViewModel {
        // Only in collapsible mode: a row split across two pages is joined by merging the new
        // page's first row into the old page's last row and dropping that row from the new data,
        // which changes newPageData in place before the base merge runs.
        if (isCollapsibleViewsVisible()) {
            val lastModelFromOldData = if (originalPageData.models.isNotEmpty()) {
                originalPageData.models[originalPageData.models.size - 1] as BaseViewModel
            } else {
                null
            }
            val firstModelFromNewData = if (newPageData.models.isNotEmpty()) {
                newPageData.models[0] as BaseViewModel
            } else {
                null
            }
            // Check if they are both CollapsibleRowItemModel with same metadata. If so, then merge
            // these two rows and keep the remaining newPageData.
            if (lastModelFromOldData is CollapsibleRowItemModel && firstModelFromNewData is CollapsibleRowItemModel) {
                if (lastModelFromOldData.metadata == firstModelFromNewData.metadata) {
                    newPageData.models = newPageData.models.subList(1, newPageData.models.size)
                    lastModelFromOldData.mergeModel(firstModelFromNewData, AmazonApplication.getApplication().applicationContext)
                }
            }
        }

        return super.mergePageData(originalPageData, newPageData, pageIndex)
    }

    /**
     * Collapsible rows are shown only on the purchase tab, while the current refinement is album
     * name or artist name.
     */
    private fun isCollapsibleViewsVisible(): Boolean {
        val currentRefinementSortFilterType =
            LibraryCurrentRefinementStateProvider(pageData).getCurrentRefinementSortFilterType()

        return isPurchaseTab &&
            (
                currentRefinementSortFilterType == RefinementFilterType.ALBUM_NAME ||
                    currentRefinementSortFilterType == RefinementFilterType.ARTIST_NAME
                )
    }

    companion object {
        private val TAG = LibraryTracksViewModel::class.java.simpleName

        /**
         * Items per page; it is used for every page index calculation and page request in this
         * model.
         */
        val PAGE_SIZE = 50
        // When scrolling up or down this constant will determine which page should be prefetched.
        val PAGINATION_THRESHOLD = 25
    }
}
