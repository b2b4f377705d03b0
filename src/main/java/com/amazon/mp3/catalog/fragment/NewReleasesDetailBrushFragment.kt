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
import com.amazon.music.views.library.styles.StyleSheet

/**
 * Brush V3 Detail Screen fragment.
 */
class NewReleasesDetailBrushFragment : DetailBrushFragment(), BaseViewsFilterActionBarManager.InfoProvider,
    RefinementCallback, OverflowMenuReceiver, FilteredPageCallback {

    /**
     * Selected refinements keyed by collection id, each holding a single browse id. The whole map
     * is sent with filtered fetches, so choices made in different collections combine.
     */
    private val refinementLists: HashMap<String, List<String>> by lazy { HashMap() }

    private var actionBarManager: BaseViewsFilterActionBarManager? = null
    private var actionBarHeight: Int = 0

    private var actionBarProvider: ActionBarProvider? = null
    private var refinementOverflowManager: BaseViewsRefinementOverflowManager? = null
    
    override fun initActionBarView() {
        if (mActionBarView == null) {
            mActionBarView = activity?.let { ActionBarView(it) }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initializeActionBarManager()
        actionBarManager?.let { lifecycle.addObserver(it) }

        initializeRefinementOverflowManager()
        // Cached for shouldDisplayPageComponentsInTopAppBar. It is recomputed on resume and
        // configuration change because the value depends on current resources.
        actionBarHeight = BauhausActionBarView.getActionBarHeight(resources)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes only the manager currently held in actionBarManager.
        actionBarManager?.let { lifecycle.removeObserver(it) }
    }

    override fun onResume() {
        super.onResume()
        // Builds a new manager on every resume and registers it as a lifecycle observer.
        reInitializeActionBarManager()
    }

    private fun reInitializeActionBarManager() {
        actionBarManager?.let { lifecycle.removeObserver(it) }
        initializeActionBarManager()
        actionBarManager?.let { lifecycle.addObserver(it) }
        actionBarHeight = BauhausActionBarView.getActionBarHeight(resources)
        setUpActionBarManager()
    }

    private fun setUpActionBarManager() {

        // A new binder is built with the current style sheet each time the manager is set up.
        val listener = RefinementPillBinder(styleSheet, this)
        setUpActionBarManager(actionBarManager, listener)
    }

    /**
     * Returns the image url of the first detail header model, used as the
     * background image for the top app bar
     */
    override fun getBackgroundImageUrl(): String? {
        // Null when the page has no header model or the header has no image.
        return mPageModel.models.firstOrNull { model -> model is BaseDetailHeaderModel }
            ?.let { model ->
                (model as BaseDetailHeaderModel).imageUrl
            }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Orientation and size changes can change the action bar height read from resources.
        actionBarHeight = BauhausActionBarView.getActionBarHeight(resources)
    }

    /**
     * Initialize refinement & filter overflow manager
     */
    private fun initializeRefinementOverflowManager() {
        if (context != null) {
            // Requires the view lifecycle to exist, which holds after onCreateView. Each emitted
            // style sheet replaces the manager. Until the first emission it stays null, and
            // collection clicks open nothing.
            StyleSheetProvider.getStyleSheet().observe(
                viewLifecycleOwner
            ) { styleSheet: StyleSheet ->
                this.refinementOverflowManager = BaseViewsRefinementOverflowManager(
                    this,
                    styleSheet,
                    this
                )
            }
        }
    }

    override fun getPageType(): PageType {
        return PageType.BROWSE_NEW_TO_PRIME
    }

    /**
     * Callback when a filter inside the refinement overflow is clicked.
     *
     * @param filterModel selected filter model
     */
    override fun onChildFilterClick(filterModel: FilterModel) {
        if (filterModel.isCollection()) {
            val collection = filterModel.collectionModel ?: return
            refinementOverflowManager?.showRefinementOverflow(
                collection,
                view
            )

            Log.debug(TAG, "onChildFilterClick " + collection.title + " has been clicked")
        } else {
            val itemModel = filterModel.itemModel ?: return
            // Hidden again in onFilterResponse once the filtered request completes.
            overlayLoadingView.visibility = View.VISIBLE
            val collectionId = itemModel.collectionId
            // indexOf yields -1 when the item is not among its parent's filters, and null when it
            // has no parent collection.
            val refinementParams = contentInfo(itemModel, itemModel.parentCollection?.filters?.indexOf(itemModel))
            val browseId = itemModel.browseId
            if (collectionId != null && browseId != null) {
                // Replaces any earlier choice for this collection, so a collection never has more
                // than one selection. If either id is null the map stays unchanged, but the fetch
                // below still runs with the existing selections.
                refinementLists[collectionId] = listOf(browseId)
            }
            sendUiClickMetric(itemModel.blockRef, ActionType.SELECT_REFINEMENT, InteractionType.TAP,
                    refinementParams, itemModel.browseId, EntityIdType.REFINEMENT_ID, EntityType.REFINEMENT)
            mPageDataModel.fetchFilteredPageDataBrushV3(this, refinementLists)

            Log.debug(TAG, "onChildFilterClick " + itemModel.title + " has been clicked")
        }
    }

    override fun onClick(model: RefinementPillModel, view: View?) {
        val content: FilterModel = model.content ?: return
        if (content.isCollection()) {
            val collection = content.collectionModel ?: return
            refinementOverflowManager?.showRefinementOverflow(
                collection,
                view
            )
        } else {
            val itemModel = content.itemModel ?: return
            overlayLoadingView.visibility = View.VISIBLE
            val refinementParams = contentInfo(itemModel, itemModel.parentCollection?.filters?.indexOf(itemModel))
            sendUiClickMetric(itemModel.blockRef, ActionType.SELECT_REFINEMENT, InteractionType.TAP,
                    refinementParams, itemModel.browseId, EntityIdType.REFINEMENT_ID, EntityType.REFINEMENT)
            // Like onChildFilterClick, this path records the selection and fetches with the map.
            val collectionId = itemModel.collectionId
            val browseId = itemModel.browseId
            if (collectionId != null && browseId != null) {
                refinementLists[collectionId] = listOf(browseId)
            }
            mPageDataModel.fetchFilteredPageDataBrushV3(this, refinementLists)
        }
    }

    override fun onFiltersReset() {
        overlayLoadingView.visibility = View.VISIBLE
        // Drops every stored selection, unlike the per-collection reset below.
        refinementLists.clear()
        mPageDataModel.fetchFilteredPageDataBrushV3(this)
    }

    override fun onFiltersReset(model: FilterCollectionModel) {
        // Specific refinement list clear
        val collectionId: String? = model.filters[0]?.collectionId
        if (collectionId != null && refinementLists.containsKey(collectionId)) {
            refinementLists.remove(collectionId)
        }
        overlayLoadingView.visibility = View.VISIBLE
        // Only this collection's entry is dropped; selections in other collections are kept in the
        // new request.
        mPageDataModel.fetchFilteredPageDataBrushV3(this, refinementLists)
    }

    /**
     * Returns the list of refinement filter models from the refinement list model
     * @return A list of FilterModel objects
     */
    override fun getRefinementFilterModels(): List<FilterModel> {
        val refinementListModel = retrieveRefinementListModel()

        if (refinementListModel == null) {
            Log.warning(
                TAG,
                "refinement list model is null, returning empty list"
            )
            // Callers get an empty list rather than null when the page model has no refinement
            // list.
            return ArrayList()
        }

        return refinementListModel.filterModels
    }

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

    /**
     * Stores the ActionBarProvider used when creating the action bar manager.
     */
    override fun setActionBarProvider(provider: ActionBarProvider?) {
        actionBarProvider = provider
    }

    /**
     * Implementation of BaseViewsFilterActionBarManager InfoProvider to check if
     * the page component can be displayed in the top app bar.
     *
     * This method handles both determining whether the component should be in the top app bar
     * and setting the visibility of the component in the recycler view and in the top app bar.
     *
     * @param actionBarHeight The total height of the action bar
     * @return True if the page component should be displayed in the top app bar
     */
    override fun shouldDisplayPageComponentsInTopAppBar(actionBarHeight: Int): Boolean {
        // With no refinement list in the adapter, both visibilities are left as they were.
        val itemPosition = findPositionOfRefinementList() ?: return false

        // Any layout manager other than LinearLayoutManager counts as "not under the action bar".
        val shouldRenderViewInTopBar = (mRecyclerView?.layoutManager as? LinearLayoutManager)?.let { layoutManager ->
            BaseViewsFilterActionBarManager.isTargetViewUnderActionBarView(
                itemPosition,
                actionBarHeight,
                layoutManager
            )
        } ?: false

        // Null when the item is not currently laid out, for example after scrolling off screen;
        // then nothing is hidden.
        val refinementListView = mRecyclerView?.layoutManager?.findViewByPosition(itemPosition)
        refinementListView?.visibility = if (shouldRenderViewInTopBar) {
            // INVISIBLE rather than GONE keeps the item's space in the list, so rows below don't
            // shift while the top bar shows it.
            View.INVISIBLE
        } else {
            View.VISIBLE
        }

        // The title is only shown while the refinement list is rendered in the top bar
        val shouldShowTitle = shouldRenderViewInTopBar

        val refinementListTitleView = actionBarManager?.actionBarView?.title_2
        refinementListTitleView?.visibility = if (shouldShowTitle) {
            View.VISIBLE
        } else {
            View.GONE
        }

        return shouldRenderViewInTopBar
    }

    override fun setupBrushViews() {
        mContextMenuProvider = DefaultContextMenuProvider(requireActivity(), this, mLibraryStateProvider, pageType,
                mPageDataModel.getPageStateManager(), featureGateProvider)
        val endlessScrollDataProvider = object : EndlessScrollDataProvider {
            // totalItemsCount is not used; only the page number drives the fetch.
            override fun loadMore(page: Int, totalItemsCount: Int) {
                mPageDataModel.fetchData(page)
            }
        }
        brushViews = BrowseViewsFactory.createBrowseViewsV2(
                this,
                styleSheet,                    // StyleSheet
                mRecyclerView,                 // RecyclerView to display views
                mContextMenuProvider,          // ContextMenuProvider
                mSeeMoreProvider,              // SeeMoreProvider
                mUriClickProvider,             // UriClickProvider
                null,
                null,
                endlessScrollDataProvider,     // EndlessScrollDataProvider for when the user reaches the end of the scroll position
                mLibraryStateProvider,         // library state provider
                mContentViewManager,           // content view manager
                pageType,                      // PageType to track which page metrics are captured against
                mPageDataModel.followStateUseCase, // FollowStateUseCase
                this
        )

        // The loading view is hidden before the root view is built from the current page model.
        mLoadingView.visibility = View.GONE

        createBrushRootView()

        // call to configure the ActionBarManager
        setUpActionBarManager()
    }

    override fun createBrushRootView() {
        // When a grid list header is present, index 0 is passed as the only followed tile index;
        // otherwise none is passed.
        val followedTileIndexes: Set<Int>? = if (isGridListHeaderViewPresent()) {
            setOf(0)
        } else {
            null
        }
        brushViews.createRootView(
                UserSubscriptionUtil.getUserSubscription(),
                mPageModel.models,
                mPageModel.tileType,
                mRecyclerView,
                swipeRefreshLayout,
                followedTileIndexes
        )

        setBrushViewsTopOffsetIfNeed()
        setupLayoutAndScrollPosition()

        // The background image is bound only when no further page is pending.
        if (mPageModel.nextPageToken == null) {
            bindBackgroundImageToFirstItem()
        }
    }

    /**
     * This method provides a solution in case user wants to scroll to refinement list from filter button.
     */
    override fun getFilterButtonClickDestination(): Int? {
        val adapter = mRecyclerView?.adapter
        return if (adapter is UniversalAdapter) {
            // Returns -1 when no refinement list is present, and null when items is null. This
            // differs from findPositionOfRefinementList, which maps -1 to null.
            adapter.items?.indexOfFirst { it is ExposedRefinementListModel }
        } else {
            null
        }
    }

    /**
     * This method searches through the adapter items and finds the Exposed Refinement List.
     */
    private fun findPositionOfRefinementList(): Int? {
        val adapter = mRecyclerView?.adapter
        return (adapter as? UniversalAdapter)?.items
            ?.indexOfFirst { it is ExposedRefinementListModel }
            ?.takeIf { it != -1 }
    }

    /**
     * Retrieves the [ExposedRefinementListModel] from the adapter items.
     * @return The ExposedRefinementListModel instance, or null if not found
     */
    override fun getRefinementListModel(): ExposedRefinementListModel? {
        val itemPosition = findPositionOfRefinementList() ?: return null
        val adapter: UniversalAdapter? = mRecyclerView?.adapter as? UniversalAdapter
        // Re-reads the adapter at the index found above; the cast yields null if the item there is
        // a different type.
        val refinementListModel = adapter?.items?.get(itemPosition) as? ExposedRefinementListModel
        return refinementListModel
    }

    /**
     * Retrieves the [ExposedRefinementListModel] from the page model
     * @return The ExposedRefinementListModel instance, or null if not found
     */
    private fun retrieveRefinementListModel(): ExposedRefinementListModel? {
        val itemModel = mPageModel?.models?.firstOrNull { model ->
            model is ExposedRefinementListModel
        }?.let { model ->
            (model as ExposedRefinementListModel)
        }

        if (itemModel == null) {
            Log.warning(
                TAG,
                "Unable to find ExposedRefinementListModel in page model"
            )
        }

        return itemModel
    }

    override fun onFilterRequestApplied() {
        // make sure to close the bottom sheet once a refinement is clicked
        refinementOverflowManager?.dismissActionSheet()
    }

    override fun onFilterResponse(successfulRequest: Boolean) {
        // The response may arrive off the main thread, so the visibility change is posted to the
        // UI thread. With no attached activity the overlay is not hidden.
        activity?.runOnUiThread { overlayLoadingView.visibility = View.GONE }
        if (successfulRequest) {
            // fire new metrics indicating the page has updated to newly filtered content
            sendUiPageViewMetric(removeUriPrefix(identifier))
        }
    }

    private fun removeUriPrefix(uri: String?): String? {
        return uri?.replace("uri://", "")
    }

    override fun shouldDisplayTitle(): Boolean {
        return false
    }

    override fun shouldDisplayFilterAndContextButtons(): Boolean {
        return false
    }

    override fun getArtworkUrl() : String?{
        return null
    }

    override fun getContentMetadata(): ContentMetadata?{
        return null
    }

    companion object {
        private val TAG = NewReleasesDetailBrushFragment::class.java.simpleName
    }
}
