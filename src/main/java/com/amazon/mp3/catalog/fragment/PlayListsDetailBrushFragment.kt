/*
 * Drives a playlist browse page that can be narrowed by refinements. Tapping a refinement item
 * stores its browse id under its collection id in refinementLists and refetches the page through
 * mPageDataModel with that map. Tapping a collection instead opens an overflow sheet listing its
 * choices. Each refetch first shows an overlay loading view, which onFilterResponse hides again;
 * on success that method also sends content and page view metrics. The action bar manager is built
 * in onActivityCreated and rebuilt in every onResume, replacing the earlier lifecycle observer,
 * and while the list scrolls the in-list refinement row is swapped for the action bar's secondary
 * title.
 */
package com.amazon.mp3.catalog.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.amazon.mp3.actionbar.ActionBarProvider
import com.amazon.mp3.actionbar.BaseViewsFilterActionBarManager
import com.amazon.mp3.actionbar.view.ActionBarView
import com.amazon.mp3.actionbar.view.BauhausActionBarView
import com.amazon.mp3.catalog.fragment.adapter.FilteredPageCallback
import com.amazon.mp3.fragment.headerbar.OverflowMenuReceiver
import com.amazon.mp3.providers.DefaultContextMenuProvider
import com.amazon.mp3.styles.StyleSheetProvider
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.mp3.view.refinements.BaseViewsRefinementOverflowManager
import com.amazon.music.metrics.mts.event.types.ContentInfo
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.views.library.binders.RefinementPillBinder
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.models.BaseDetailHeaderModel
import com.amazon.music.views.library.models.ExposedRefinementListModel
import com.amazon.music.views.library.models.FilterCollectionModel
import com.amazon.music.views.library.models.FilterModel
import com.amazon.music.views.library.models.RefinementPillModel
import com.amazon.music.views.library.providers.EndlessScrollDataProvider
import com.amazon.music.views.library.providers.RefinementCallback
import com.amazon.music.views.library.recyclerview.adapters.UniversalAdapter

/**
 * Acts as its own InfoProvider, RefinementCallback, OverflowMenuReceiver and FilteredPageCallback,
 * so it is passed as this to the action bar manager, the overflow manager, the pill binder and
 * each filtered fetch.
 */
class PlayListsDetailBrushFragment : DetailBrushFragment(), BaseViewsFilterActionBarManager.InfoProvider, RefinementCallback, OverflowMenuReceiver, FilteredPageCallback {
    companion object {
        private val TAG = PlayListsDetailBrushFragment::class.java.simpleName
    }

    private var actionBarView: View? = null
    private var actionBarManager: BaseViewsFilterActionBarManager? = null
    /**
     * Recomputed from resources on activity creation, on every configuration change and on every
     * resume, so it follows the current configuration.
     */
    private var actionBarHeight = 0
    private var actionBarProvider: ActionBarProvider? = null
    /**
     * Selected refinements keyed by collection id, each holding a single browse id, so picking a
     * second item in one collection replaces the first: selecting b1 and then b2 in collection c
     * leaves {c: [b2]}.
     */
    private val refinementLists by lazy { HashMap<String, List<String>>() }
    private var refinementOverflowManager: BaseViewsRefinementOverflowManager? = null

    init {
        actionBarView = mActionBarView
    }

    /**
     * Creates a plain ActionBarView only when none exists yet; while the fragment has no activity
     * the field stays null.
     */
    override fun initActionBarView() {
        if (mActionBarView == null) {
            mActionBarView = activity?.let {
                ActionBarView(it)
            }
        }
    }

    /**
     * The manager takes actionBarProvider and mRecyclerView at construction, so the provider
     * passed here is whatever setActionBarProvider stored before this call; onResume builds it
     * again with the current values.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initializeActionBarManager()
        actionBarManager?.let {
            lifecycle.addObserver(it)
        }
        initializeRefinementOverflowManager()
        actionBarHeight = BauhausActionBarView.getActionBarHeight(resources)
    }

    /**
     * Stops the lifecycle from notifying the current manager once the fragment detaches.
     */
    override fun onDetach() {
        super.onDetach()
        actionBarManager?.let {
            lifecycle.removeObserver(it)
        }
    }

    override fun getArtworkUrl(): String? {
        return null
    }

    override fun getBackgroundImageUrl(): String? {
        // Uses the imageUrl of the first BaseDetailHeaderModel in the page models; null when there
        // is no such header or the header has no url.
        return this.mPageModel.models.find {
            it is BaseDetailHeaderModel
        }?.let {
            (it as? BaseDetailHeaderModel)?.imageUrl
        }
    }

    override fun getContentMetadata(): ContentMetadata? {
        return null
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        actionBarHeight = BauhausActionBarView.getActionBarHeight(resources)
    }

    /**
     * The overflow manager exists only after the style sheet LiveData emits and is replaced on
     * every later emission; until then collection taps do nothing. With no context nothing is
     * observed, and observing with viewLifecycleOwner requires the view to exist.
     */
    private fun initializeRefinementOverflowManager() {
        context?.let {
            StyleSheetProvider.getStyleSheet().observe(
                viewLifecycleOwner
            ) { styleSheet ->
                refinementOverflowManager = BaseViewsRefinementOverflowManager(
                    this,
                    styleSheet,
                    this
                )
            }
        }
    }

    override fun getPageType(): PageType {
        return PageType.BROWSE_PLAYLISTS
    }

    override fun onChildFilterClick(filterModel: FilterModel) {
        if (filterModel.isCollection()) {
            // A collection filter without a collectionModel is ignored.
            val collectionModel = filterModel.collectionModel ?: return
            refinementOverflowManager?.showRefinementOverflow(collectionModel, view)
            Log.debug(TAG, "onChildFilterClick ${collectionModel.title} has been clicked")
        } else {
            val itemModel = filterModel.itemModel ?: return
            val collectionId = itemModel.collectionId
            // Shown before the fetch and hidden again in onFilterResponse.
            overlayLoadingView.visibility = View.VISIBLE
            // Zero-based index of the item among its parent's filters, sent as the metric
            // position; null without a parent or filter list, and -1 if the list does not contain
            // the item.
            val positionOfParentCollection = itemModel.parentCollection?.filters?.indexOf(itemModel)
            // Name and position of the selected refinement for the click metric
            val contentInfo = object : ContentInfo {
                override fun getContentName(): String? = itemModel.title
                override fun getContentPosition(): Int? = positionOfParentCollection
            }
            sendUiClickMetric(
                itemModel.blockRef,
                ActionType.SELECT_REFINEMENT,
                InteractionType.TAP,
                contentInfo,
                itemModel.browseId,
                EntityIdType.REFINEMENT_ID,
                EntityType.REFINEMENT
            )
            // The selection is stored only when both collectionId and browseId are present;
            // otherwise the fetch still runs with the map unchanged.
            collectionId?.let {
                itemModel.browseId?.let { browseId ->
                    refinementLists.put(it, listOf(browseId))
                }
            }
            // The whole map is passed, so selections in other collections stay applied: {genre:
            // [g1]} plus a tap on m2 in mood gives {genre: [g1], mood: [m2]}.
            mPageDataModel.fetchFilteredPageDataBrushV3(this, refinementLists)
            Log.debug(TAG, "onChildFilterClick ${itemModel.title} has been clicked")
        }
    }

    /**
     * Pill taps follow the same two paths as onChildFilterClick, except that the overflow is
     * anchored to the tapped view v and nothing is logged; a pill with no content is ignored.
     */
    override fun onClick(refinementPillModel: RefinementPillModel, v: View?) {
        val content = refinementPillModel.content
        if (content != null) {
            if (content.isCollection()) {
                val collectionModel = content.collectionModel ?: return
                refinementOverflowManager?.showRefinementOverflow(collectionModel, v)
            } else {
                val itemModel = content.itemModel ?: return
                overlayLoadingView.visibility = View.VISIBLE
                val positionOfParentCollection = itemModel.parentCollection?.filters?.indexOf(itemModel)
                // Name and position of the selected refinement for the click metric
                val contentInfo = object : ContentInfo {
                    override fun getContentName(): String? = itemModel.title
                    override fun getContentPosition(): Int? = positionOfParentCollection
                }
                sendUiClickMetric(
                    itemModel.blockRef,
                    ActionType.SELECT_REFINEMENT,
                    InteractionType.TAP,
                    contentInfo,
                    itemModel.browseId,
                    EntityIdType.REFINEMENT_ID,
                    EntityType.REFINEMENT
                )
                // Like onChildFilterClick, this path records the selection in refinementLists and
                // passes the map to the fetch.
                itemModel.collectionId?.let {
                    itemModel.browseId?.let { browseId ->
                        refinementLists.put(it, listOf(browseId))
                    }
                }
                mPageDataModel.fetchFilteredPageDataBrushV3(this, refinementLists)
            }
        }
    }

    /**
     * Drops every stored selection and calls the fetch without passing the map.
     */
    override fun onFiltersReset() {
        overlayLoadingView.visibility = View.VISIBLE
        this.refinementLists.clear()
        mPageDataModel.fetchFilteredPageDataBrushV3(this)
    }

    override fun onFiltersReset(filterCollectionModel: FilterCollectionModel) {
        // Only the first filter is read to learn the collection id, so the collection must hold at
        // least one filter.
        val pageModel = filterCollectionModel.filters[0]
        pageModel.let {
            val idToRemove = it?.collectionId
            // Removes only this collection's entry, keeping the others; the refetch runs even when
            // nothing was selected there.
            if (this.refinementLists.containsKey(idToRemove)) {
                this.refinementLists.remove(idToRemove)
            }
            overlayLoadingView.visibility = View.VISIBLE
            mPageDataModel.fetchFilteredPageDataBrushV3(this, this.refinementLists)
        }
    }

    /**
     * Reads the refinement list from mPageModel, whereas getRefinementListModel reads the adapter
     * items; an empty list is returned when the page holds no ExposedRefinementListModel.
     */
    override fun getRefinementFilterModels(): List<FilterModel> {
        val refinementListModel = retrieveRefinementListModel()
        return if (refinementListModel == null) {
            Log.warning(
                TAG,
                "refinement list model is null, returning empty list"
            )
            ArrayList()
        } else {
            refinementListModel.filterModels
        }
    }

    /**
     * Each call builds a new manager and configures it; registering it with the lifecycle and
     * removing the old one is left to the callers.
     */
    private fun initializeActionBarManager() {
        actionBarManager = BaseViewsFilterActionBarManager(
            this,
            this,
            mRecyclerView,
            actionBarProvider
        )
        actionBarManager?.shouldShowFilterButton()
        actionBarManager?.shouldShowExposedRefinementList()
        actionBarManager?.shouldShowPageComponentInTopAppBar()
        actionBarManager?.hideFilterAndContextButtons()
    }

    override fun setActionBarProvider(actionBarProvider: ActionBarProvider?) {
        this.actionBarProvider = actionBarProvider
    }

    override fun shouldDisplayTitle(): Boolean {
        return false
    }

    override fun shouldDisplayFilterAndContextButtons(): Boolean {
        return false
    }

    /**
     * For a refinement row at position 3 that the manager reports as under the bar, the row
     * becomes invisible, title_2 becomes visible and true is returned. If the layout manager is
     * not a LinearLayoutManager the result is false and the row stays visible.
     */
    override fun shouldDisplayPageComponentsInTopAppBar(actionBarHeight: Int): Boolean {
        // Without a refinement list in the adapter nothing moves into the top bar.
        val positionOfRefinementList = findPositionOfRefinementList() ?: return false

        val refinementListReachedBottomOfActionBar =
            mRecyclerView?.layoutManager?.let { layoutManager ->
                (layoutManager as? LinearLayoutManager)?.let {
                    BaseViewsFilterActionBarManager.isTargetViewUnderActionBarView(
                        positionOfRefinementList,
                        actionBarHeight,
                        it
                    )
                }
            } == true

        // INVISIBLE rather than GONE keeps the row's space in the layout while it is hidden.
        mRecyclerView?.layoutManager?.findViewByPosition(positionOfRefinementList)?.visibility =
            if (refinementListReachedBottomOfActionBar) View.INVISIBLE else View.VISIBLE

        actionBarManager?.actionBarView?.title_2?.visibility =
            if (refinementListReachedBottomOfActionBar) View.VISIBLE else View.GONE

        return refinementListReachedBottomOfActionBar
    }

    override fun setupBrushViews() {
        // Overridden so that we can use the BrowseViewsFactory.createBrowseViewsV2
        mContextMenuProvider = DefaultContextMenuProvider(
            requireActivity(),
            this,
            mLibraryStateProvider,
            pageType,
            mPageDataModel.getPageStateManager(),
            featureGateProvider
        )
        // Endless scrolling fetches the requested page number; totalItemsCount is not used.
        val endlessScrollDataProvider = object : EndlessScrollDataProvider {
            override fun loadMore(page: Int, totalItemsCount: Int) {
                mPageDataModel.fetchData(page)
            }
        }
        brushViews =
            BrowseViewsFactory.createBrowseViewsV2(
                this,
                styleSheet,
                mRecyclerView,
                mContextMenuProvider,
                mSeeMoreProvider,
                mUriClickProvider,
                null,
                null,
                endlessScrollDataProvider,
                mLibraryStateProvider,
                mContentViewManager,
                pageType,
                mPageDataModel.followStateUseCase,
                this
            )
        // Hides mLoadingView before the root view is built.
        mLoadingView.visibility = View.GONE
        createBrushRootView()

        setUpActionBarManager()
    }

    private fun setUpActionBarManager() {
        // The binder gets this fragment as its callback, so pill taps arrive in onClick.
        val pillBinder = RefinementPillBinder(styleSheet, this)
        setUpActionBarManager(
            actionBarManager,
            pillBinder
        )
    }

    override fun createBrushRootView() {
        // Row 0 stays sticky only when a grid list header view is present; otherwise no rows are
        // sticky.
        val stickyPositions = if (isGridListHeaderViewPresent()) setOf(0) else null
        brushViews.createRootView(
            UserSubscriptionUtil.getUserSubscription(),
            mPageModel.models,
            mPageModel.tileType,
            mRecyclerView,
            swipeRefreshLayout,
            stickyPositions
        )
        setBrushViewsTopOffsetIfNeed()
        setupLayoutAndScrollPosition()
        // The background image is bound only when the page model has no next page token.
        if (mPageModel.nextPageToken == null) {
            bindBackgroundImageToFirstItem()
        }
    }

    override fun onResume() {
        super.onResume()
        // Rebuilt on each resume so the manager uses the current actionBarProvider, recycler view
        // and action bar height.
        reInitializeActionBarManager()
    }

    /**
     * The old observer is removed before the new manager is added, so only the newest manager
     * observes the lifecycle.
     */
    private fun reInitializeActionBarManager() {
        actionBarManager?.let {
            lifecycle.removeObserver(it)
        }
        initializeActionBarManager()
        actionBarManager?.let {
            lifecycle.addObserver(it)
        }
        actionBarHeight = BauhausActionBarView.getActionBarHeight(resources)
        setUpActionBarManager()
    }

    override fun getFilterButtonClickDestination(): Int? {
        // Returns the adapter index of the first ExposedRefinementListModel. Unlike
        // findPositionOfRefinementList it returns -1 rather than null when none exists, and null
        // when the adapter is not a UniversalAdapter.
        val positionOfRefinementList = mRecyclerView?.adapter.let {
            if (it is UniversalAdapter) {
                it.items?.indexOfFirst { item -> item is ExposedRefinementListModel }
            } else {
                null
            }
        }
        return positionOfRefinementList
    }

    override fun getRefinementListModel(): ExposedRefinementListModel? {
        val adapter = mRecyclerView?.adapter?.let {
            if (it is UniversalAdapter) {
                it
            } else null
        }

        // Reads the live adapter item at the found position; null without a UniversalAdapter or
        // when that item is not an ExposedRefinementListModel.
        return findPositionOfRefinementList()?.let { position ->
            adapter?.items?.let { items ->
                items[position]
            } as? ExposedRefinementListModel
        }
    }

    private fun findPositionOfRefinementList(): Int? {
        val adapter = if (mRecyclerView?.adapter is UniversalAdapter) {
            mRecyclerView?.adapter as UniversalAdapter
        } else null

        val pos = adapter?.items?.indexOfFirst { item -> item is ExposedRefinementListModel }

        // Turns the -1 that indexOfFirst gives for no match into null.
        return pos.takeIf { it != -1 }
    }

    private fun retrieveRefinementListModel(): ExposedRefinementListModel? {
        // Returns the first ExposedRefinementListModel among the page models; a warning is logged
        // only when none is found.
        mPageModel?.let {
            val refinementListModel =
                it.models.firstOrNull { model ->
                    model is ExposedRefinementListModel
                }
            if (refinementListModel != null) {
                return refinementListModel as ExposedRefinementListModel
            }
        }

        Log.warning(TAG, "Unable to find ExposedRefinementListModel in page model")
        return null
    }

    override fun onFilterResponse(successfulRequest: Boolean) {
        // The overlay change is posted through runOnUiThread; with no attached activity the
        // overlay is left as it is.
        activity?.runOnUiThread {
            overlayLoadingView.visibility = View.GONE
        }
        // Metrics are sent only for a successful request, with the page identifier passed through
        // removeUriPrefix.
        if (successfulRequest) {
            mContentViewManager.sendUiContentViewEvent()
            sendUiPageViewMetric(identifier.removeUriPrefix())
        }
    }

    override fun onFilterRequestApplied() {
        // Closes the refinement action sheet once a filtered request has been applied.
        refinementOverflowManager?.dismissActionSheet()
    }

    private fun String?.removeUriPrefix(): String? = this?.replace("uri://", "")
}
