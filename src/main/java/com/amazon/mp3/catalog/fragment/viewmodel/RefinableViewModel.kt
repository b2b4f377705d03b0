package com.amazon.mp3.catalog.fragment.viewmodel

import android.app.Application
import android.view.View

import com.amazon.mp3.catalog.fragment.adapter.BaseViewsDiffUtilFactory
import com.amazon.mp3.catalog.fragment.datasource.repository.RefinablePageDataRepository
import com.amazon.mp3.fragment.viewmodel.OnFilterChangedListener
import com.amazon.mp3.library.refinement.Refinable
import com.amazon.mp3.library.refinement.datasource.RefinableDataSource
import com.amazon.mp3.library.refinement.filter.Filter
import com.amazon.mp3.library.refinement.sort.Sort
import com.amazon.mp3.view.refinements.BaseViewsRefinementOverflowManager
import com.amazon.mp3.view.refinements.RefinementFilterType
import com.amazon.mp3.view.refinements.SingleSelectRefinementOverflowSession
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.views.library.models.FilterCollectionModel
import com.amazon.music.views.library.models.FilterItemModel
import com.amazon.music.views.library.models.PageGridViewModel
import com.amazon.music.views.library.models.RefinementPillModel
import com.amazon.music.views.library.models.TableRowItemModel
import com.amazon.music.views.library.models.VisualRowItemModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.providers.ContentEnabilityProvider

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Base view model for all refinable android pages
 *
 * @param R generic Refinable class type
 * @param D generic RefinableDataSource class type
 * @property filterListener listener told when the downloaded filter changes
 * @property contentEnabilityProvider how to get data availability information
 * @property loadingListener Listener for when data is loading
 */
abstract class RefinableViewModel<R : Refinable, D : RefinableDataSource<R, *>> constructor(
    application: Application,
    pageDataRepo: RefinablePageDataRepository<R, D>,
    usePagination: Boolean = false
) : BaseAndroidViewModel(application, pageDataRepo, usePagination) {

    private var contentEnabilityProvider: ContentEnabilityProvider? = null
    var loadingListener: RefinementLoadingListener? = null
    private var filterListener: OnFilterChangedListener? = null

    open val pageSize: Int
        get() = DEFAULT_PAGE_SIZE
    abstract val filterMapping: Map<RefinementFilterType, Filter<R, *, D>>
    abstract val sortMapping: Map<RefinementFilterType, Sort<R, D>>

    private var lastFetchedPageInfo: PageFetchInfo? = null

    fun setFilterListener(filterListener: OnFilterChangedListener?) {
        this.filterListener = filterListener
    }

    /**
     * Enable specific filters and sorts in the repo
     * @param refinements The refinements to enable
     */
    protected fun enableFilters(refinements: Set<RefinementFilterType>?) {
        refinements?.filter { it in sortMapping }?.forEach {
            // runBlocking holds the caller until the repository has the sort, so every refinement
            // is applied when enableFilters returns. Sorts are applied before filters.
            runBlocking {
                sortMapping[it]?.let { sort -> (pageDataRepository as RefinablePageDataRepository<R, D>).setSort(sort) }
            }
            onFilterToggled(it, true)
        }
        refinements?.filter { it in filterMapping }?.forEach {
            filterMapping[it]?.let { filter ->
                runBlocking {
                    (pageDataRepository as RefinablePageDataRepository<R, D>).addFilter(filter)
                }
            }
            onFilterToggled(it, true)
        }
    }

    /**
     * Called when a refinement is turned on or off; the filter listener is told about the downloaded filter
     */
    protected open fun onFilterToggled(
        refinementChanged: RefinementFilterType,
        isEnabled: Boolean
    ) {
        // Only the DOWNLOADED refinement reaches the filter listener; every other type is ignored
        // here.
        if (refinementChanged == RefinementFilterType.DOWNLOADED) {
            filterListener?.downloadSelectionChanged(isEnabled)
        }
    }

    /**
     * Handles a click on a refinement pill: the sort and audio quality collections open
     * a single select overflow menu, single filters are toggled directly
     *
     * @param refinementOverflowManager the BaseViewsRefinementOverflowManager that shows the overflow menu
     * @param diffUtilFactory the factory for the diff used when the page updates
     * @param pageType the page type (artist landing page, search tracks sub tab page, etc...)
     * @param refinementPillModel the RefinementPillModel, which is the full state of
     * the filter row
     * @param view the view this is being applied to
     */
    fun onRefinementClicked(
        refinementOverflowManager: BaseViewsRefinementOverflowManager?,
        diffUtilFactory: BaseViewsDiffUtilFactory,
        pageType: PageType,
        refinementPillModel: RefinementPillModel,
        view: View?
    ) {
        // A pill with no content is ignored, and no loading state is shown.
        val refinement = refinementPillModel.content ?: return
        if (refinement.isCollection()) {
            val collectionModel = refinement.collectionModel ?: return

            // only the sort and audio quality collections open a submenu
            if (collectionModel.title == RefinementFilterType.getDisplayName(RefinementFilterType.SORT)
                || collectionModel.title == RefinementFilterType.getDisplayName(RefinementFilterType.AUDIO_QUALITY)) {
                refinementOverflowManager?.showRefinementOverflow(collectionModel, view,
                    SingleSelectRefinementOverflowSession(collectionModel)
                ) {
                    // show the loading state with the listener's default
                    loadingListener?.displayRefinementLoading()
                    // Audio quality changes filters directly; the sort collection goes through
                    // onFilterClicked.
                    if (collectionModel.title == RefinementFilterType.getDisplayName(RefinementFilterType.AUDIO_QUALITY)) {
                        handleAudioQualityClick(collectionModel, diffUtilFactory, pageType)
                    } else {
                        onFilterClicked(refinementPillModel, diffUtilFactory)
                        // A metric is sent for each selected item in the collection.
                        filters(collectionModel, true).forEach { filterItemModel ->
                            BaseViewsRefinementManager
                                .sendRefinementUiClickMetric(filterItemModel, pageType)
                        }
                    }
                    // Runs after the selection is handled, so the pill shows the collection as it
                    // now stands.
                    refinementPillModel.updateFilterModel(collectionModel)
                }
            }
        } else if (!refinement.isCollection()) {
            // show the loading state with the listener's default
            loadingListener?.displayRefinementLoading()
            // this will toggle the filter, so that the filter pill
            // appears as "selected" or not
            onFilterClicked(refinementPillModel, diffUtilFactory)

            // send the click metric for the filter
            val item = refinement.itemModel ?: return
            BaseViewsRefinementManager.sendRefinementUiClickMetric(item, pageType)
        }
    }

    /**
     * Toggles a single filter, or applies the selected sort of a collection, then fetches updated data
     */
    protected open fun onFilterClicked(
        model: RefinementPillModel,
        diffUtilFactory: BaseViewsDiffUtilFactory
    ) {
        val content = model.content
        if (content != null) {
            if (!content.isCollection()) {
                // toggle selected so that the "good" filter pills
                // appear as "selected" after filtering,
                // then update the repository based on selected
                val refinement = content.itemModel
                if (refinement != null) {
                    // The item is flipped in place before updateFilterModel so the pill shows the
                    // new state.
                    refinement.selected = !refinement.selected
                    model.updateFilterModel(content)

                    // When no type is found for the item, its selected flag stays flipped but no
                    // fetch or listener call follows.
                    getType(refinement)?.let {
                        fetchUpdatesForRefinement(it, refinement.selected, diffUtilFactory)

                        onFilterToggled(it, refinement.selected)
                    }
                }
            } else {
                val collectionModel = content.collectionModel
                val collectionFilters = collectionModel?.filters
                // Despite its name, this holds the collection's items whose selected flag is true.
                // It is null when the collection or its filter list is null, and then neither
                // branch below changes the sort.
                val unselectedFilters = if ((collectionModel != null) && (collectionFilters != null)) {
                    collectionFilters.filter { filterItemModel -> filterItemModel?.selected == true }
                } else {
                    null
                }

                // when last sort is unchecked (i.e. during "click to reset")
                // then reset the sort to default value
                if ((unselectedFilters != null) && unselectedFilters.isEmpty()) {
                    // An empty selection means the last sort was unchecked, so the sort is cleared
                    // and the page refetched; the listener is told before the coroutine finishes.
                    GlobalScope.launch {
                        (pageDataRepository as RefinablePageDataRepository<R, D>).clearSort()
                        fetchUpdates(pageSize, diffUtilFactory, FetchType.SORT)
                    }
                    onFilterToggled(RefinementFilterType.SORT, false)
                } else {
                    // update the repository based on selected sort filter
                    // loop through all the selected filters,
                    // and for each of the filter,
                    // add the sort if it is present, then fetch
                    unselectedFilters?.filter { filterItemModel -> filterItemModel?.selected == true }
                        ?.forEach { filterItemModel ->
                            val filter = sortMapping[filterItemModel?.let { getType(it) }]
                            if (filter != null) {
                                // Each selected item with a mapped sort starts its own coroutine.
                                // With more than one, the order in which their setSort and fetch
                                // calls land is not fixed.
                                GlobalScope.launch {
                                    (pageDataRepository as RefinablePageDataRepository<R, D>).setSort(filter)
                                    fetchUpdates(pageSize, diffUtilFactory, FetchType.SORT)
                                }

                                filterItemModel?.let { getType(it) }?.let { type ->
                                    onFilterToggled(type, true)
                                }
                            }
                        }
                }
            }
        }
    }

    private fun fetchUpdatesForRefinement(
        type: RefinementFilterType,
        isSelected: Boolean,
        diffUtilFactory: BaseViewsDiffUtilFactory
    ) {
        // DOWNLOADED switches the repository to its offline source instead of adding a filter. The
        // fetch then runs on the calling thread, not in a coroutine.
        if (type == RefinementFilterType.DOWNLOADED) {
            (pageDataRepository as RefinablePageDataRepository<R, D>).shouldUseOfflineSource(isSelected)
            fetchUpdates(pageSize, diffUtilFactory, FetchType.FILTER)
        } else {
            // Every type other than DOWNLOADED must have an entry in filterMapping; a missing key
            // makes this cast of null throw.
            val filter = filterMapping[type] as Filter<R, *, D>
            GlobalScope.launch {
                if (isSelected) {
                    (pageDataRepository as RefinablePageDataRepository<R, D>).addFilter(filter)
                } else {
                    (pageDataRepository as RefinablePageDataRepository<R, D>).removeFilter(filter)
                }
                fetchUpdates(pageSize, diffUtilFactory, FetchType.FILTER)
            }
        }
    }

    /**
     * When handling the audio quality click (which is a single select dialog, radio buttons)
     * remove the "unselected" filters, and add the "selected" filter,
     * then fetch the updates
     */
    private fun handleAudioQualityClick(
        filterCollectionModel: FilterCollectionModel,
        diffUtilFactory: BaseViewsDiffUtilFactory,
        pageType: PageType
    ) {
        // Only the first selected item gets a metric, sent before the repository update starts.
        filters(filterCollectionModel, true).firstOrNull()?.let {
            BaseViewsRefinementManager.sendRefinementUiClickMetric(it, pageType)
        }

        // Unselected filters are removed before the selected ones are added, so a single-select
        // choice replaces the previous quality. Items without a type or mapping are dropped by
        // dbFilters.
        GlobalScope.launch {
            val unselectedFilters = dbFilters(filterCollectionModel, false)
            val selectedFilters = dbFilters(filterCollectionModel, true)
            unselectedFilters.filterNotNull().forEach {
                (pageDataRepository as RefinablePageDataRepository<R, D>).removeFilter(it)
            }
            selectedFilters.filterNotNull().forEach {
                (pageDataRepository as RefinablePageDataRepository<R, D>).addFilter(it)
            }
            fetchUpdates(pageSize, diffUtilFactory, FetchType.FILTER)
        }
    }

    /**
     * The refinement a filter item stands for: items are built with their type's view id.
     */
    private fun getType(filterItemModel: FilterItemModel): RefinementFilterType? =
        RefinementFilterType.values().firstOrNull { it.viewId() == filterItemModel.viewId }

    private fun filters(filterCollectionModel: FilterCollectionModel, isSelected: Boolean): List<FilterItemModel> {
        return filterCollectionModel.filters.filterNotNull().filter { it.selected == isSelected }
    }

    private fun dbFilters(filterCollectionModel: FilterCollectionModel, isSelected: Boolean): List<Filter<R, *, D>> {
        return filters(filterCollectionModel, isSelected).mapNotNull { filterMapping[ getType(it) ] }
    }

    /**
     * Remove/reset all filters
     */
    open fun onFilterReset(diffUtilFactory: BaseViewsDiffUtilFactory) {
        // show the loading state with the listener's default
        loadingListener?.displayRefinementLoading()

        GlobalScope.launch {
            (pageDataRepository as RefinablePageDataRepository<R, D>).reset()
            fetchUpdates(pageSize, diffUtilFactory, FetchType.FILTER)
            // This runs inside the GlobalScope coroutine on Dispatchers.Default, after the fetch,
            // so the filter listener is called off the main thread.
            onFilterToggled(RefinementFilterType.DOWNLOADED, false)
        }
    }

    open fun onFilterReset(model: FilterCollectionModel) {
        // Override to provide custom filter reset functionality
    }

    fun checkLastPageFetchInfo(): PageFetchInfo? {
        return lastFetchedPageInfo
    }

    override fun handleInitPageResponse(pageModel: PageGridViewModel?) {
        // Recorded before the base handling runs, so checkLastPageFetchInfo already reflects this
        // fetch while it runs.
        lastFetchedPageInfo = PageFetchInfo(FetchType.INIT)
        super.handleInitPageResponse(pageModel)
    }

    override fun handleUpdatedPageResponse(pageModel: PageGridViewModel?, diffUtilFactory: BaseViewsDiffUtilFactory, fetchType: FetchType?) {
        // A fetch with no type is recorded as UPDATE with no changed range.
        lastFetchedPageInfo = if (fetchType !== null) {
            val rangeChanged = getRangeChangedForFetchType(fetchType, pageModel)
            PageFetchInfo(fetchType, rangeChanged)
        } else {
            PageFetchInfo(FetchType.UPDATE)
        }
        super.handleUpdatedPageResponse(pageModel, diffUtilFactory, fetchType)
    }

    /**
     * Runs the base check, then tells the loading listener on the main thread
     * that loading has finished
     *
     * @param oldModels
     * @param newModels
     */
    override suspend fun checkModelsForUpdates(
        oldModels: List<BaseViewModel>,
        newModels: List<BaseViewModel>
    ) {
        super.checkModelsForUpdates(oldModels, newModels)
        // This suspend call can resume off the main thread, so the loading listener is called on
        // Main.
        withContext(Dispatchers.Main) {
            loadingListener?.displayRefinementLoading(false)
        }
    }

    override fun handlePaginatedResponse(pageModel: PageGridViewModel?) {
        // Recorded before the base handling, as for the initial page.
        lastFetchedPageInfo = PageFetchInfo(FetchType.MORE)
        super.handlePaginatedResponse(pageModel)
    }

    /**
     * Range of models changed by the fetch; only sorts report a range
     */
    fun getRangeChangedForFetchType(
        fetchType: FetchType,
        pageModel: PageGridViewModel?
    ): IntRange? {
        // Only a SORT fetch with a page model reports a range; any other fetch returns null.
        if (pageModel !== null && FetchType.SORT == fetchType) {
            return getRangeChangedForSort(pageModel)
        }
        return null
    }

    /**
     * Range from the first visual row item to the end of the models, or null if there is none
     */
    protected open fun getRangeChangedForSort(pageModel: PageGridViewModel): IntRange? {
        // The range runs from the first VisualRowItemModel to the last model. For example, with
        // models [header, header, row, row, row] the first row is at index 2, giving 2..4.
        val firstIndexOfNonHeaderItem = pageModel.models.indexOfFirst { it is VisualRowItemModel }
        // -1 means the page has no visual row items, so there is no range.
        return if (firstIndexOfNonHeaderItem >= 0) {
            IntRange(firstIndexOfNonHeaderItem, pageModel.models.size - 1)
        } else {
            null
        }
    }

    fun clearListeners() {
        // The safe cast skips clearing the repository's listeners when it is not a
        // RefinablePageDataRepository.
        loadingListener = null
        filterListener = null
        (pageDataRepository as? RefinablePageDataRepository<R, D>)?.clearListeners()
    }

    fun setContentEnabilityProvider(contentEnabilityProvider: ContentEnabilityProvider) {
        this.contentEnabilityProvider = contentEnabilityProvider
    }

    fun updateAvailabilityState() {
        // Runs on a background coroutine. Only TableRowItemModel entries are updated, and nothing
        // changes until a provider has been set.
        GlobalScope.launch {
            pageData.value?.models
                ?.filterIsInstance<TableRowItemModel>()
                ?.forEach {
                    contentEnabilityProvider?.let { provider ->
                        it.updateAvailabilityState(provider.getAvailabilityState(it.metadata))
                    }
                }
        }

    }

    companion object {
        /**
         * Used by pageSize for every fetch unless a subclass overrides pageSize.
         */
        private const val DEFAULT_PAGE_SIZE = 20
    }
}
