/*
 * Shows a charts browse page whose exposed refinement list can be scrolled up into the top app
 * bar, and turns refinement taps into filtered reloads of the page. onActivityCreated builds the
 * filter action bar manager and the refinement overflow manager, and onResume rebuilds the action
 * bar manager and binds the pill binder to it. Item taps store one browse id per collection in
 * refinementLists and pass the map to fetchFilteredPageDataBrushV3. Collection taps open the
 * overflow sheet instead. Each fetch shows overlayLoadingView, and onFilterResponse hides it again
 * and sends view metrics when the fetch succeeded.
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
 * Acts as its own action bar info provider, refinement and overflow receiver, and filtered page
 * callback, so the managers and data model it creates call back into this instance.
 */
class ChartsDetailBrushFragment :
    DetailBrushFragment(),
    BaseViewsFilterActionBarManager.InfoProvider,
    RefinementCallback,
    OverflowMenuReceiver,
    FilteredPageCallback {

    // Selected refinement browse ids, keyed by collection id
    private val refinementLists: HashMap<String, List<String>> by lazy { HashMap() }

    /**
     * Recomputed from resources after the activity is created, on each resume and on each
     * configuration change, so it tracks the current orientation.
     */
    private var actionBarHeight: Int = 0
    /**
     * Replaced on every resume, so any code holding the previous instance is left with a stale
     * manager.
     */
    private var actionBarManager: BaseViewsFilterActionBarManager? = null
    /**
     * Read only when the manager is constructed, so a provider set later takes effect at the next
     * onResume.
     */
    private var actionBarProvider: ActionBarProvider? = null
    /**
     * Stays null until the style sheet LiveData emits, and until then collection taps do nothing.
     */
    private var refinementOverflowManager: BaseViewsRefinementOverflowManager? = null

    override fun shouldDisplayFilterAndContextButtons() = false

    override fun shouldDisplayTitle() = false

    override fun getContentMetadata(): ContentMetadata? = null

    /**
     * Creates the bar only once and only while an activity is attached, otherwise it stays null.
     */
    override fun initActionBarView() {
        if (mActionBarView == null) {
            mActionBarView = activity?.let { ActionBarView(it) }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after super so that mRecyclerView and actionBarProvider are available to the
        // manager, and registering it as an observer lets it follow the fragment lifecycle.
        initializeActionBarManager()
        actionBarManager?.let { lifecycle.addObserver(it) }
        initializeRefinementOverflowManager()
        actionBarHeight = BauhausActionBarView.getActionBarHeight(resources)
    }

    override fun onResume() {
        super.onResume()
        reInitializeActionBarManager()
    }

    /**
     * Unregisters the old observer before the new manager is registered, so only one manager
     * receives lifecycle events.
     */
    private fun reInitializeActionBarManager() {
        actionBarManager?.let { lifecycle.removeObserver(it) }
        initializeActionBarManager()
        actionBarManager?.let { lifecycle.addObserver(it) }
        actionBarHeight = BauhausActionBarView.getActionBarHeight(resources)
        setUpActionBarManager()
    }

    private fun setUpActionBarManager() {
        // Passes this fragment as the pill callback, so pill taps land in onClick below.
        val refinementPillBinder = RefinementPillBinder(styleSheet, this)
        setUpActionBarManager(actionBarManager, refinementPillBinder)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the manager that is current at destruction.
        actionBarManager?.let { lifecycle.removeObserver(it) }
    }

    override fun getBackgroundImageUrl(): String? {
        // Takes the image of the first detail header model in the page, or null if the page has
        // none.
        return mPageModel.models
            .firstOrNull { it is BaseDetailHeaderModel }
            ?.let { it as? BaseDetailHeaderModel }
            ?.imageUrl
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        actionBarHeight = BauhausActionBarView.getActionBarHeight(resources)
    }

    private fun initializeRefinementOverflowManager() {
        if (context != null) {
            // Uses viewLifecycleOwner, so it needs a created view, and every new style sheet
            // emission builds a fresh overflow manager.
            StyleSheetProvider.getStyleSheet().observe(viewLifecycleOwner) { sheet ->
                refinementOverflowManager =
                    BaseViewsRefinementOverflowManager(this, sheet, this)
            }
        }
    }

    /**
     * Returns false when the adapter holds no refinement list. Otherwise, once the list row has
     * scrolled under the bar, it hides the row and shows title_2 in the bar. When the row is back
     * below the bar, the two swap, so the list is visible in only one place.
     */
    override fun shouldDisplayPageComponentsInTopAppBar(actionBarHeight: Int): Boolean {
        val positionRefinementList = findPositionOfRefinementList() ?: return false
        val refinementListPosition = positionRefinementList

        val layoutManager = mRecyclerView?.layoutManager as? LinearLayoutManager
        val shouldShowPageComponentInTopAppbar = layoutManager?.let {
            BaseViewsFilterActionBarManager.isTargetViewUnderActionBarView(
                refinementListPosition,
                actionBarHeight,
                it,
            )
        } ?: false

        // The view is null when the row is off screen, and in that case only the bar title
        // changes.
        mRecyclerView?.layoutManager?.findViewByPosition(refinementListPosition)?.visibility =
            if (shouldShowPageComponentInTopAppbar) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }

        actionBarManager?.actionBarView?.title_2?.visibility =
            if (shouldShowPageComponentInTopAppbar) {
                View.VISIBLE
            } else {
                View.GONE
            }
        return shouldShowPageComponentInTopAppbar
    }

    override fun setupBrushViews() {
        mContextMenuProvider = DefaultContextMenuProvider(
            requireActivity(),
            this,
            mLibraryStateProvider,
            pageType,
            mPageDataModel.getPageStateManager(),
            featureGateProvider,
        )

        val endlessScrollProvider: EndlessScrollDataProvider = object : EndlessScrollDataProvider {
            // Forwards only the page number, and totalItemsCount is ignored.
            override fun loadMore(page: Int, totalItemsCount: Int) {
                mPageDataModel.fetchData(page)
            }
        }

        brushViews = BrowseViewsFactory.createBrowseViewsV2(
            this, styleSheet, mRecyclerView, mContextMenuProvider,
            mSeeMoreProvider, mUriClickProvider, null, null,
            endlessScrollProvider, mLibraryStateProvider, mContentViewManager, pageType,
            mPageDataModel.followStateUseCase, this,
        )

        mLoadingView.visibility = View.GONE
        createBrushRootView()

        setUpActionBarManager()
    }

    override fun createBrushRootView() {
        val stickyHeaderPositions: Set<Int>? =
            if (isGridListHeaderViewPresent()) {
                // Pins the grid list header at adapter position 0 as a sticky header.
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
            stickyHeaderPositions,
        )
        setBrushViewsTopOffsetIfNeed()
        setupLayoutAndScrollPosition()
        // A null next page token means no more pages remain, and only then is the background image
        // bound to the first item.
        if (mPageModel.nextPageToken == null) {
            bindBackgroundImageToFirstItem()
        }
    }

    /**
     * Handles taps from the refinement overflow: collection models open another overflow sheet,
     * and item models trigger a filtered fetch.
     */
    override fun onChildFilterClick(filterModel: FilterModel) {
        if (filterModel.isCollection()) {
            val filterCollection = filterModel.collectionModel ?: return

            refinementOverflowManager?.showRefinementOverflow(filterCollection, view)
            Log.debug(TAG, "onChildFilterClick ${filterCollection.title} has been clicked")
        } else {
            val filterItemModel = filterModel.itemModel ?: return

            val collectionId = filterItemModel.collectionId
            // Stays visible until onFilterResponse hides it.
            overlayLoadingView.visibility = View.VISIBLE
            // The index is the item's position in its parent collection, or null when it has no
            // parent.
            val contentInfo = ContentInfo(
                filterItemModel,
                filterItemModel.parentCollection?.filters?.indexOf(filterItemModel),
            )
            sendUiClickMetric(
                filterItemModel.blockRef,
                ActionType.SELECT_REFINEMENT,
                InteractionType.TAP,
                contentInfo,
                filterItemModel.browseId,
                EntityIdType.REFINEMENT_ID,
                EntityType.REFINEMENT,
            )
            // Overwrites any earlier choice for the same collection, which keeps one selection per
            // collection. For example, {genre=[a]} becomes {genre=[b]} after tapping b. If either
            // id is null, the map is unchanged but the fetch still runs.
            collectionId?.let { filterItemModel.browseId?.let { browseId -> refinementLists.put(collectionId, listOf(browseId)) } }
            mPageDataModel.fetchFilteredPageDataBrushV3(this, refinementLists)
            Log.debug(TAG, "onChildFilterClick ${filterItemModel.title} has been clicked")
        }
    }

    /**
     * Mirrors onChildFilterClick for pills in the exposed list, and uses the tapped pill view as
     * the sheet anchor.
     */
    override fun onClick(model: RefinementPillModel, view: View?) {
        val content = model.content
        if (content?.isCollection() == true) {
            val filterCollection = content.collectionModel ?: return

            refinementOverflowManager?.showRefinementOverflow(filterCollection, view)
        } else {
            val filterItem = content?.itemModel ?: return

            overlayLoadingView.visibility = View.VISIBLE
            val contentInfo = ContentInfo(
                filterItem,
                filterItem.parentCollection?.filters?.indexOf(filterItem),
            )
            sendUiClickMetric(
                filterItem.blockRef,
                ActionType.SELECT_REFINEMENT,
                InteractionType.TAP,
                contentInfo,
                filterItem.browseId,
                EntityIdType.REFINEMENT_ID,
                EntityType.REFINEMENT,
            )

            // A pill item tap records its browse id for its collection and fetches with the selections.
            filterItem.collectionId?.let { collectionId -> filterItem.browseId?.let { browseId -> refinementLists.put(collectionId, listOf(browseId)) } }
            mPageDataModel.fetchFilteredPageDataBrushV3(this, refinementLists)
        }
    }

    override fun onFiltersReset() {
        overlayLoadingView.visibility = View.VISIBLE
        refinementLists.clear()
        // Clears every stored selection and fetches without a refinement map.
        mPageDataModel.fetchFilteredPageDataBrushV3(this)
    }

    override fun onFiltersReset(model: FilterCollectionModel) {
        // Takes the collection id from the collection's first filter and drops only that
        // collection's selection. Selections for other collections are kept in the next fetch.
        val collectionId = model.filters[0]?.collectionId
        if (refinementLists.containsKey(collectionId)) {
            refinementLists.remove(collectionId)
        }

        overlayLoadingView.visibility = View.VISIBLE
        mPageDataModel.fetchFilteredPageDataBrushV3(this, refinementLists)
    }

    /**
     * Closes the overflow sheet once the filter request has been applied.
     */
    override fun onFilterRequestApplied() {
        refinementOverflowManager?.dismissActionSheet()
    }

    override fun onFilterResponse(successfulRequest: Boolean) {
        // Posts the overlay change to the UI thread, and sends view and page metrics only when the
        // request succeeded.
        activity?.runOnUiThread { overlayLoadingView.visibility = View.GONE }
        if (successfulRequest) {
            mContentViewManager.sendUiContentViewEvent()
            sendUiPageViewMetric(removeUriPrefix(identifier))
        }
    }

    private fun removeUriPrefix(uri: String?): String? {
        return uri?.replace("uri://", "")
    }

    override fun getRefinementFilterModels(): List<FilterModel> {
        // Reads the page model, not the adapter, and falls back to an empty list with a warning.
        val refinementListModel = retrieveRefinementListModel() ?: run {
            Log.warning(TAG, "refinement list model is null, returning empty list")
            return ArrayList()
        }
        return refinementListModel.filterModels
    }

    private fun initializeActionBarManager() {
        // Configures the display flags right after construction, before setUpActionBarManager
        // binds it.
        actionBarManager = BaseViewsFilterActionBarManager(this, this, mRecyclerView, actionBarProvider)
        actionBarManager?.shouldShowFilterButton()
        actionBarManager?.shouldShowExposedRefinementList()
        actionBarManager?.shouldShowPageComponentInTopAppBar()
        actionBarManager?.hideFilterAndContextButtons()
    }

    override fun setActionBarProvider(provider: ActionBarProvider?) {
        this.actionBarProvider = provider
    }

    override fun getArtworkUrl(): String? {
        return null
    }

    override fun getFilterButtonClickDestination(): Int? {
        // When the adapter is a UniversalAdapter, this returns -1 if no refinement list is
        // present. It returns null only when the adapter or its items are unavailable.
        return (mRecyclerView?.adapter as? UniversalAdapter)
            ?.items
            ?.indexOfFirst { it is ExposedRefinementListModel } ?: return null
    }

    /**
     * Reads from the adapter items, which can differ from the page model used by
     * retrieveRefinementListModel.
     */
    override fun getRefinementListModel(): ExposedRefinementListModel? {
        val refinementListPosition = findPositionOfRefinementList() ?: return null
        return (mRecyclerView?.adapter as? UniversalAdapter)
            ?.items
            ?.get(refinementListPosition)
            ?.let { it as? ExposedRefinementListModel }
    }

    private fun findPositionOfRefinementList(): Int? {
        return (mRecyclerView?.adapter as? UniversalAdapter)
            ?.items
            ?.indexOfFirst { it is ExposedRefinementListModel }
            ?.takeIf { it != -1 }
    }

    private fun retrieveRefinementListModel(): ExposedRefinementListModel? {
        // Takes the first refinement list model in the page model, and logs a warning when there
        // is none.
        return mPageModel
            ?.models
            ?.find { it is ExposedRefinementListModel }
            ?.let { it as ExposedRefinementListModel }
            ?: run {
                Log.warning(TAG, "Unable to find ExposedRefinementListModel in page model")
                null
            }
    }

    override fun getPageType(): PageType {
        // Fixed page type reported with this fragment's metrics.
        return PageType.BROWSE_POPULAR
    }

    companion object {
        private val TAG = ChartsDetailBrushFragment::class.java.simpleName
    }
}
