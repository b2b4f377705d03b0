/*
 * Shows the user's library songs as a paged, refinable RecyclerView page, with a track view model,
 * an action bar holding refinement pills, and playback or upsell handling for row and header taps.
 * Data comes from a RefinablePageDataRepository over a LibraryTracksDao built with both source
 * URIs, and reaches a LibraryTracksViewModel created in initPageModelProvider. Depending on what
 * that view model reports, the fragment then rebinds either an index range or the whole adapter.
 * Scroll-state changes and fast-scroller stops send the visible index range through a debounced
 * subject to the view model, but only when pagination is enabled. setupActionBar runs from both
 * setupViews and onResume and rebuilds the action bar manager each time; onDestroy disposes the
 * scroll pipeline and detaches the listeners.
 */
package com.amazon.mp3.catalog.fragment

import com.amazon.mp3.library.refinement.datasource.DatabaseSource
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.actionbar.ActionBarProvider
import com.amazon.mp3.actionbar.BaseViewsFilterActionBarManager
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.catalog.fragment.adapter.BaseViewsBinderProvider
import com.amazon.mp3.catalog.fragment.adapter.BaseViewsDiffUtilFactory
import com.amazon.mp3.catalog.fragment.datasource.dao.LibraryTracksDao
import com.amazon.mp3.catalog.fragment.datasource.repository.PageDataRepository
import com.amazon.mp3.catalog.fragment.datasource.repository.RefinablePageDataRepository
import com.amazon.mp3.catalog.fragment.provider.InfoProviderLibraryImpl
import com.amazon.mp3.catalog.fragment.provider.LibraryContentEnabilityProvider
import com.amazon.mp3.catalog.fragment.viewmodel.FetchType
import com.amazon.mp3.catalog.fragment.viewmodel.PageViewModelFactoryProvider
import com.amazon.mp3.catalog.fragment.viewmodel.RefinableViewModel
import com.amazon.mp3.detailpages.actions.DefaultTrackInformationFetcher
import com.amazon.mp3.detailpages.actions.GenericBaseViewModelFetcher
import com.amazon.mp3.detailpages.track.LibraryTracksViewModel
import com.amazon.mp3.detailpages.track.ScrollDirection
import com.amazon.mp3.detailpages.track.ScrollPayload
import com.amazon.mp3.eux.EUXDestinationLauncher
import com.amazon.mp3.fragment.headerbar.OverflowMenuReceiver
import com.amazon.mp3.fragment.viewmodel.OnFilterChangedListener
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.library.item.factory.CirrusSourceLibraryItemFactory
import com.amazon.mp3.library.provider.LibraryCurrentRefinementStateProvider
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.playback.harley.LibraryAccessProviderImpl
import com.amazon.mp3.prime.upsell.nightwing.UpsellUtil
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellReason
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellSourceEntity
import com.amazon.mp3.providers.DefaultAddToLibraryProvider
import com.amazon.mp3.providers.DefaultLikesProvider
import com.amazon.mp3.styles.StyleSheetProvider
import com.amazon.mp3.util.ConnectivityUtil
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.mp3.util.extensions.containsOffsetDecoration
import com.amazon.mp3.util.extensions.getRefinementsModel
import com.amazon.mp3.util.extensions.resetRefinementFilterModels
import com.amazon.mp3.view.refinements.BaseViewsRefinementOverflowManager
import com.amazon.mp3.view.refinements.RefinementFilterType
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.PageLoadLatencyCode
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.views.library.binders.ActionIconOnClickListener
import com.amazon.music.views.library.binders.LargeIconOnClickListener
import com.amazon.music.views.library.binders.RefinementPillBinder
import com.amazon.music.views.library.binders.UniversalBinder
import com.amazon.music.views.library.deeplinks.ContentMetadataOnClickListener
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.TrackMetadata
import com.amazon.music.views.library.models.EmptyStateButtonType
import com.amazon.music.views.library.models.ExposedRefinementListModel
import com.amazon.music.views.library.models.FilterCollectionModel
import com.amazon.music.views.library.models.FilterModel
import com.amazon.music.views.library.models.PageGridViewModel
import com.amazon.music.views.library.models.PageHeaderActionIconModel
import com.amazon.music.views.library.models.RefinementPillModel
import com.amazon.music.views.library.models.base.BaseViewContentModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.providers.ContentEnabilityProvider
import com.amazon.music.views.library.providers.EmptyStateActionProvider
import com.amazon.music.views.library.providers.RefinementCallback
import com.amazon.music.views.library.providers.RowButtonOnClickProvider
import com.amazon.music.views.library.recyclerview.adapters.UniversalAdapter
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.music.views.library.views.presentation.ActionBarOverlayable
import com.amazon.ui.foundations.views.BaseButton
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit

open class LibraryTracksFragment : LibraryBaseViewsFragment(), RefinementCallback,
    OverflowMenuReceiver, OnFilterChangedListener, EmptyStateActionProvider {

    companion object {
        @JvmStatic
        fun getUri(): Uri {
            // Builds the content URI for the default source id with an empty filter; the overload
            // below does the same for any source id, and getPageDataRepository uses it for both
            // the default and the local source.
            return MediaProvider.Tracks.getFilterContentUri("cirrus", "")
        }

        @JvmStatic
        protected fun getUri(source: String): Uri {
            return MediaProvider.Tracks.getFilterContentUri(source, "")
        }
    }

    /**
     * Built at construction from whatever live data pageModelProvider offers then, possibly none.
     * initPageModelProvider calls setPageData once the real view model exists, so the refinement
     * state follows the current view model.
     */
    protected val currentRefinementStateProvider: LibraryCurrentRefinementStateProvider =
        LibraryCurrentRefinementStateProvider(pageModelProvider?.getPageModelLiveData())

    /**
     * Assigned in onCreate and replaced on every setupActionBar; initializeActionBarManager reads
     * it, so setupActionBar must assign it before creating the manager.
     */
    private lateinit var libraryInfoProvider: BaseViewsFilterActionBarManager.InfoProvider

    /**
     * Fed only by requestCurrentPageData. Only the last payload of a burst passes the 100 ms
     * debounce: payloads sent at 0, 40 and 90 ms deliver just the 90 ms one, at about 190 ms. When
     * pagination is off, the filter drops every payload, and scrolledToIndex runs on the io
     * scheduler.
     */
    private val pageRequestSubject: PublishSubject<ScrollPayload> = PublishSubject.create()

    // Debounced scroll positions tell the view model which range to fetch
    private val pageRequestDisposable = pageRequestSubject
        .debounce(100, TimeUnit.MILLISECONDS)
        .subscribeOn(Schedulers.computation())
        .observeOn(Schedulers.io())
        .filter { usesPagination }
        .subscribe { scrollPayload ->
            (pageModelProvider as? LibraryTracksViewModel)?.scrolledToIndex(
                    scrollPayload.firstVisibleIndex,
                    scrollPayload.lastVisibleIndex,
                    scrollPayload.scrollDirection)
        }

    /**
     * Set only in initPageModelProvider, and it is the same object as pageModelProvider whenever
     * that is a LibraryTracksViewModel. Keeping the reference lets a later re-init unregister the
     * old download listener and lets onDestroy clear listeners.
     */
    protected var libraryTracksViewModel: LibraryTracksViewModel? = null
        private set
    /**
     * Captured from the adapter after the initial page loads; onFiltersReset resets its filter
     * models, and stays null if the adapter isn't a UniversalAdapter.
     */
    private var refinementsModel: ExposedRefinementListModel? = null

    /**
     * Fires on scroll-state transitions (dragging, settling, idle), not on every scrolled pixel,
     * so page requests come at gesture boundaries.
     */
    protected open val onScrollListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                requestCurrentPageData(recyclerView)
            }
        }

    /**
     * Reads the visible position range, sends it only if the vertical offset moved since the last
     * call, then stores the current offset for the next comparison. For any other kind of layout
     * manager it returns early and leaves the stored offset as it was.
     */
    protected fun requestCurrentPageData(recyclerView: RecyclerView) {
        val firstIndex: Int
        val lastIndex: Int
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is LinearLayoutManager) {
            firstIndex = layoutManager.findFirstVisibleItemPosition()
            lastIndex = layoutManager.findLastVisibleItemPosition()
        } else if (layoutManager is GridLayoutManager) {
            firstIndex = layoutManager.findFirstVisibleItemPosition()
            lastIndex = layoutManager.findLastVisibleItemPosition()
        } else {
            return
        }

        // A null direction, meaning the offset is unchanged (for example a state change with no
        // movement), sends nothing.
        getScrollDirection(recyclerView)?.let { direction ->
            pageRequestSubject.onNext(ScrollPayload(firstIndex, lastIndex, direction))
        }
        lastVerticalScrollOffset = recyclerView.computeVerticalScrollOffset()
    }

    /**
     * Compares the current offset with lastVerticalScrollOffset without updating it: a stored 400
     * and a current 650 give DOWN, a current 300 gives UP, and an equal value gives null. The
     * caller stores the new offset afterwards.
     */
    private fun getScrollDirection(rv: RecyclerView): ScrollDirection? {
        val currentOffset = rv.computeVerticalScrollOffset()

        return when {
            currentOffset > lastVerticalScrollOffset -> {
                ScrollDirection.DOWN
            }

            currentOffset < lastVerticalScrollOffset -> {
                ScrollDirection.UP
            }

            else -> {
                null
            }
        }
    }

    private lateinit var actionBarProvider: ActionBarProvider
    private var actionBarManager: BaseViewsFilterActionBarManager? = null
    private var refinementOverflowManager: BaseViewsRefinementOverflowManager? = null
    /**
     * Passed to every InfoProviderLibraryImpl this fragment builds.
     */
    private var actionBarHeight: Int = 0

    /**
     * Starts at 0, so the first movement away from the top of the list reads as DOWN.
     */
    private var lastVerticalScrollOffset = 0

    /**
     * Read once from the app capabilities when the fragment is constructed; the scroll pipeline's
     * filter checks it for each payload.
     */
    private val usesPagination: Boolean =
        AmazonApplication.getCapabilities().shouldEnablePaginationForBauhausPages()

    /**
     * Created on first use, and its filter keeps only content models whose metadata is track
     * metadata. updatePageModel hands it the latest page model each time.
     */
    private val trackInformationFetcher: DefaultTrackInformationFetcher by lazy {
        val trackFilter = { model: BaseViewModel ->
            model is BaseViewContentModel && model.metadata is TrackMetadata
        }
        DefaultTrackInformationFetcher(GenericBaseViewModelFetcher(trackFilter))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The reset button is only styled and wired when the inflated layout contains it.
        root?.findViewById<BaseButton>(R.id.resetFilterButton)?.let {
            initEmptyViewResetFiltersButton(it)
        }
    }

    override fun getInflatedRootView(inflater: LayoutInflater, container: ViewGroup?): ViewGroup {
        return inflater.inflate(R.layout.fragment_detail, container, false) as ViewGroup
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Built before the view hierarchy is set up, so the RecyclerView passed here may not be
        // the final one; setupActionBar rebuilds this provider with the current RecyclerView.
        libraryInfoProvider = InfoProviderLibraryImpl(actionBarHeight, recyclerView)
    }

    override fun onResume() {
        super.onResume()
        // setupActionBar runs again on every resume and recreates the action bar manager; it
        // removes the old lifecycle observer first, so observers do not pile up.
        initLibraryStateObserver()
        setupActionBar()
    }

    override fun onLoadInitPage() {
        super.onLoadInitPage()
        // Taken once per initial load; later refinement changes act on this same model instance.
        refinementsModel = (recyclerView?.adapter as? UniversalAdapter)?.getRefinementsModel()
    }

    /**
     * The source decides the page type, and the page type feeds metrics, the DAO, the header
     * binder and the likes provider.
     */
    override fun getPageType(): PageType =
        if (this.isSourceLocal()) PageType.OFFLINE_LIBRARY_SONGS else PageType.CLOUD_LIBRARY_SONGS

    override fun emitUiPageViewMetric() {
        sendUiPageViewMetric(getPageType())
    }

    /**
     * A view model is created only when the repository is the refinable MusicTrack one; otherwise
     * pageModelProvider keeps its earlier value. The lambda given to the factory lets the view
     * model scroll the list back to the top.
     */
    override fun initPageModelProvider(activity: FragmentActivity) {
        (getPageDataRepository() as? RefinablePageDataRepository<MusicTrack, DatabaseSource<MusicTrack>>)?.let {
            pageModelProvider = PageViewModelFactoryProvider.getViewModel(this,
                PageViewModelFactoryProvider.LibraryTracksViewModelFactory(
                    activity.application, it, getDefaultSelectedRefinements(),
                    { recyclerView?.scrollToPosition(0) }, isPurchaseTab
                )
            )
        }

        (pageModelProvider as? RefinableViewModel<*, *>)?.setFilterListener(this)

        // Unregisters the previous view model's download listener before the reference is
        // replaced, so a repeated init leaves only one registration.
        if (libraryTracksViewModel != null) {
            libraryTracksViewModel!!.unregisterDownloadStateListener()
        }
        libraryTracksViewModel = pageModelProvider as? LibraryTracksViewModel

        // Listens for download state against the base page's contentUri.
        libraryTracksViewModel?.registerDownloadStateListener(contentUri)
        getContentEnabilityProvider()?.let {
            libraryTracksViewModel?.setContentEnabilityProvider(it)
        }
        // Points the refinement state provider at the new view model's live data.
        currentRefinementStateProvider.setPageData(pageModelProvider?.getPageModelLiveData())
    }

    /**
     * Example: with no enabled refinements in the arguments and a local source, this returns
     * {DOWNLOADED}; with none and the default source, the null or empty value is returned
     * unchanged. Null arguments count as no refinements.
     */
    protected fun getDefaultSelectedRefinements(): Set<RefinementFilterType>? {
        val enabledRefinements = arguments?.let { RefinementFilterType.getEnabledRefinementFilters(it) }
        return if (enabledRefinements.isNullOrEmpty() && isSourceLocal()) {
            setOf(RefinementFilterType.DOWNLOADED)
        } else {
            enabledRefinements
        }
    }

    override fun downloadSelectionChanged(selected: Boolean) {
        // Selecting downloads switches to the local source id, and deselecting switches back to
        // the default one.
        val source = if (selected) "cirrus-local" else "cirrus"
        updateSource(source)
    }

    override fun onClick(
        refinementPillModel: RefinementPillModel,
        view: View?
    ) {
        // Resets endless scrolling first, so paging starts again for the refined results.
        endlessScrollListener?.reset()
        (pageModelProvider as? RefinableViewModel<*, *>)?.onRefinementClicked(
            refinementOverflowManager, getDiffUtilFactory(),
            getPageType(), refinementPillModel, view
        )
    }

    override fun getRowButtonOnClickProvider(activity: FragmentActivity): RowButtonOnClickProvider? {
        // Created on first call and cached, so the capability check and the activity passed in
        // only matter the first time.
        if (rowButtonOnClickProvider == null) {
            rowButtonOnClickProvider =
                if (AmazonApplication.getCapabilities().isLikesEverywhereEnabled()) {
                    DefaultLikesProvider(
                        activity,
                        libraryStateProviderInstance,
                        trackContextMenuListener, true, getPageType()
                    )
                } else {
                    DefaultAddToLibraryProvider(
                        activity,
                        libraryStateProviderInstance, trackContextMenuListener
                    )
                }
        }
        return rowButtonOnClickProvider
    }

    override fun getPageDataRepository(): PageDataRepository {
        // Builds a new repository and DAO on every call, with both source URIs, the current page
        // type, the latency code and the default refinements.
        return RefinablePageDataRepository(
            LibraryTracksDao(
                context, getUri("cirrus"), getUri(
                "cirrus-local"), getPageType(), getPageLoadLatencyCode(),
                getDefaultSelectedRefinements()))
    }

    /**
     * Returns an empty list when there is no views configuration. Otherwise the binders come in
     * this order: header, refinement pills, row items, empty view.
     */
    override fun getBinderList(): List<UniversalBinder<*, *>> =
        viewsConfiguration?.let {
            BaseViewsBinderProvider.BinderListBuilder(it)
                .withDefaultHeader(pageHeaderOnClickListenerMap, getPageType())
                .withRefinements(this)
                .withVisualRowItems()
                .withEmptyView(this)
                .build()
        } ?: listOf()

    override fun getContentEnabilityProvider(): ContentEnabilityProvider {
            // Falls back to the application's context when the fragment has no context, for
            // example after it is detached.
            val appContext = context?.applicationContext ?: AmazonApplication.getApplication().applicationContext
            return LibraryContentEnabilityProvider(appContext, activity)
        }

    override fun getDiffUtilFactory(): BaseViewsDiffUtilFactory =
        LibraryTracksDiffUtilFactory()

    override fun updatePageModel(pageGridViewModel: PageGridViewModel?, isInitialPage: Boolean, isMorePage: Boolean) {
        super.updatePageModel(pageGridViewModel, isInitialPage, isMorePage)
        // After every model update, availability is recomputed and the track fetcher gets the new
        // model.
        libraryTracksViewModel?.updateAvailabilityState()
        trackInformationFetcher.pageModel = pageModel
    }

    override fun onLoadUpdatedPage() {
        // When the last fetch reports changed indices, only that range is rebound; otherwise the
        // base class reloads the whole page.
        libraryTracksViewModel?.checkLastPageFetchInfo()?.indicesChanged?.let {
            onLoadPageRangeChanged(it)
        } ?: run {
            super.onLoadUpdatedPage()
        }
    }

    override fun getMetadataClickListener(): ContentMetadataOnClickListener =
        object : ContentMetadataOnClickListener {
            override fun onContentClicked(contentMetadata: ContentMetadata) {
                // The library track is looked up only for track metadata; any other content passes
                // null into the offline check.
                val libraryTrack: MusicTrack? = if (contentMetadata is TrackMetadata) (CirrusSourceLibraryItemFactory(AmazonApplication.getApplication().applicationContext)
                    .getTrack(contentMetadata.uri)) else null
                val ncp = getContentEnabilityProvider()
                // Checks run in this order: with no internet and the track not available offline,
                // access is refused; otherwise the enability provider can still block it; only
                // then does a track start playing.
                if (!ConnectivityUtil.hasAnyInternetConnection(activity) && !LibraryAccessProviderImpl.getInstance(activity).isAvailableOffline(libraryTrack, true)) {
                    if (ncp != null) {
                        ncp.handleContentAccessUnavailable(contentMetadata)
                    } else {
                        ConnectivityUtil.checkConnectivityAndShowDialog(activity)
                    }
                } else if (ncp != null && !ncp.isContentAccessAvailable(contentMetadata)) {
                    ncp.handleContentAccessUnavailable(contentMetadata)
                } else {
                    if (contentMetadata is TrackMetadata) {
                        val trackMetadata = contentMetadata
                        // Starts playback from the track's own position in the list.
                        startPlayback(contentMetadata, trackMetadata.trackPosition)
                    }
                }
            }

            // List clicks are ignored on this page.
            override fun onContentListClicked(contentMetadataList: List<ContentMetadata>, positionToStart: Int, contentListTitle: String?) {}
        }

    override fun getPageLoadLatencyCode(): PageLoadLatencyCode =
        PageLoadLatencyCode.LIBRARY_TRACKS

    override fun onTrackRemoved(trackUri: Uri) {
        // Runs a SYNC fetch of 20 through the view model instead of removing one row directly.
        pageModelProvider?.fetchUpdates(20,
            getDiffUtilFactory(), FetchType.SYNC)
    }

    /**
     * Does nothing without a context. When one is present, it sends a play-all or shuffle-all
     * click metric before handing the current source's URI to the view model's playback.
     */
    fun startPlayback(contentMetadata: ContentMetadata? = null, positionToStart: Int? = null, shuffle: Boolean = false) {
        context?.let {
            sendUiClickMetric(
                if (shuffle) ActionType.PLAY_SHUFFLE_ALL else ActionType.PLAY_ALL, null, getPageType(), null, null,
                EntityIdType.CD_OBJECT_ID, null, -1
            )
            (pageModelProvider as? LibraryTracksViewModel)?.handlePlayback(it, getUri(getSourceId()),
                contentMetadata, positionToStart, shuffle)
        }
    }

    /**
     * The getter builds a new LinkedHashMap on each access, with PLAY before SHUFFLE. For a
     * non-local source under the subscription check, both handlers show a blocking upsell and
     * return without playing.
     */
    protected open val pageHeaderOnClickListenerMap: Map<PageHeaderActionIconModel.ActionType, ActionIconOnClickListener> get() {
        val pageHeaderOnClickListeners: MutableMap<PageHeaderActionIconModel.ActionType, ActionIconOnClickListener> = LinkedHashMap()
        pageHeaderOnClickListeners[PageHeaderActionIconModel.ActionType.PLAY] = object : ActionIconOnClickListener {
            override fun onClick(context: Context, contentMetadata: ContentMetadata?) {
                if (!isSourceLocal() && UserSubscriptionUtil.isNightwingOnly()) {
                    UpsellUtil.showBlockingUpsell(activity, null, UpsellReason.SHUFFLE_ALL, UpsellSourceEntity.TRACK)
                    return
                }
                // Play-all starts at position 0 with no metadata, while the shuffle handler passes
                // no position.
                startPlayback(positionToStart = 0)
            }
        }
        pageHeaderOnClickListeners[PageHeaderActionIconModel.ActionType.SHUFFLE] = object : LargeIconOnClickListener {
            override fun onClick(context: Context, contentMetadata: ContentMetadata?, isLargeIcon: Boolean) {
                if (!isSourceLocal() && UserSubscriptionUtil.isNightwingOnly()) {
                    UpsellUtil.showBlockingUpsell(activity, null, UpsellReason.SHUFFLE_ALL, UpsellSourceEntity.TRACK)
                    return
                }
                startPlayback(shuffle = true)
            }
        }
        return pageHeaderOnClickListeners
    }

    override fun setupViews() {
        super.setupViews()
        setupActionBar()
        // Added on each setupViews and removed in onDestroy; a fast-scroller stop also requests
        // the page range, because a fast-scroller jump may not produce the usual scroll-state
        // calls.
        recyclerView?.addOnScrollListener(onScrollListener)
        fastScroller?.addScrollStoppedListener {
            recyclerView?.let {
                requestCurrentPageData(it)
            }
        }
    }

    private fun setupActionBar() {
        // The order matters: the info provider and the activity's action bar provider must exist
        // before the manager is built. The old observer is removed before a new manager replaces
        // it. requireActivity() cast throws if the activity is not an ActionBarProvider.
        libraryInfoProvider = InfoProviderLibraryImpl(actionBarHeight, recyclerView)
        setActionBarProvider(requireActivity() as ActionBarProvider)
        actionBarManager?.let { lifecycle.removeObserver(it) }
        initializeActionBarManager()
        initializeRefinementOverflowManager()
        actionBarManager?.let { lifecycle.addObserver(it) }
        viewsConfiguration?.let {
            val refinementPillBinder = RefinementPillBinder(it.styleSheet, this)
            actionBarManager?.setAdapterProviderForActionBarView(
                it.adapterProvider, refinementPillBinder,
                libraryInfoProvider.getRefinementFilterModels()
            )
        }
        // The content offset is applied only when the RecyclerView has no offset decoration yet,
        // so repeated setups don't stack offsets; a missing manager gives an offset of 0.
        recyclerView?.takeIf { !it.containsOffsetDecoration() }?.let { rv ->
            val offset = actionBarManager?.actionBarHeight ?: 0
            (activity as? ActionBarOverlayable)?.setContentOffset(rv, offset)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops the debounced pipeline, so no scrolledToIndex call arrives after
        // destruction.
        pageRequestDisposable.dispose()
        actionBarManager?.let { lifecycle.removeObserver(it) }
        libraryTracksViewModel?.clearListeners()
        recyclerView?.removeOnScrollListener(onScrollListener)
    }

    override fun onLoadMorePage() {
        // When the view model has a pending index range, only those rows are rebound and the view
        // model is told; otherwise the base paging runs.
        libraryTracksViewModel?.getIndicesToUpdate()?.let {
            pageModel?.let { pgm ->
                recyclerViewProvider?.updateAdapterForRange(pgm.models, it.first, it.count())
                libraryTracksViewModel?.hasUpdatedPage()
            }
            return
        }
        super.onLoadMorePage()
    }

    /**
     * Uses the view model's page size when one exists, and the class constant otherwise.
     */
    override fun getPageSize(): Int =
        libraryTracksViewModel?.pageSize ?: LibraryTracksViewModel.PAGE_SIZE

    override fun setActionBarProvider(actionBarProvider: ActionBarProvider?) {
        // A null argument keeps the previous provider; the lateinit field must be set before
        // initializeActionBarManager reads it.
        actionBarProvider?.let {
            this.actionBarProvider = it
        }
    }

    /**
     * Subclasses override this for the purchase tab; the value goes to the view model factory.
     */
    protected open val isPurchaseTab: Boolean
        get() = false

    private fun initializeActionBarManager() {
        actionBarManager = BaseViewsFilterActionBarManager(
            this, libraryInfoProvider,
            recyclerView, actionBarProvider
        )

        actionBarManager?.shouldShowFilterButton()
        actionBarManager?.shouldShowExposedRefinementList()
        actionBarManager?.shouldShowPageComponentInTopAppBar()
    }

    override fun isDisplayingOnlyLibraryContent(): Boolean =
        true

    override fun shouldShowFastScroller(): Boolean {
        return true
    }

    private fun initEmptyViewResetFiltersButton(button: BaseButton) {
        // The style sheet observable can emit more than once, and each emission restyles the
        // button; the subscription is kept in subscriptions for disposal.
        subscriptions.add(StyleSheetProvider.getStyleSheetObservable()
            .subscribe { styleSheet: StyleSheet ->
                styleSheet.getButtonBuilder(ButtonSizeKey.MEDIUM, ButtonStyleKey.SOLID)?.let {
                    val buttonText: String = resources.getString(R.string.dmusic_reset_all_filters)
                    it.withText(buttonText)?.applyStyle(button)
                }
            }
        )
        // Tapping the button runs the same full reset as the empty-state RESET action.
        button.setOnClickListener { _ ->
            onFiltersReset()
        }
    }

    override fun shouldUseCachedSource(): Boolean {
        return true
    }

    private fun initializeRefinementOverflowManager() {
        // Nothing happens without a context. Each style sheet emission replaces the overflow
        // manager, and until the first one arrives, refinement clicks pass a null manager.
        context?.let {
            subscriptions.add(
                StyleSheetProvider.getStyleSheetObservable()
                    .subscribe { styleSheet: StyleSheet ->
                        refinementOverflowManager =
                            BaseViewsRefinementOverflowManager(
                                this, styleSheet, this
                            )
                    }
            )
        }
    }

    /**
     * Each EmptyStateButtonType case is handled, so adding a type forces an update here.
     */
    override fun onEmptyStateButtonClicked(buttonType: EmptyStateButtonType) {
        when (buttonType) {
            is EmptyStateButtonType.EXPLORE -> {
                EUXDestinationLauncher(context).launchHome()
            }
            is EmptyStateButtonType.RESET -> {
                onFiltersReset()
            }
            is EmptyStateButtonType.BUY -> {
                EUXDestinationLauncher(context).launchStore()
            }
            // Only a playlist's empty state offers to add songs.
            is EmptyStateButtonType.ADDSONGS -> Unit
        }
    }

    override fun onChildFilterClick(filterModel: FilterModel) {
    }

    override fun onFiltersReset() {
        // Pills are reset first, then endless scrolling, and then the view model reloads with the
        // reset filters.
        refinementsModel?.resetRefinementFilterModels()
        endlessScrollListener?.reset()
        (pageModelProvider as? RefinableViewModel<*, *>)?.onFilterReset(getDiffUtilFactory())
    }

    /**
     * This overload only forwards the filter collection to the view model; it does not reset the
     * pills or endless scrolling.
     */
    override fun onFiltersReset(filterCollectionModel: FilterCollectionModel) {
        (pageModelProvider as? RefinableViewModel<*, *>)?.onFilterReset(filterCollectionModel)
    }

    override fun getEmptyLayoutID(): Int? {
        return null
    }

    override fun getLoadingViewId(): Int {
        // A spinner inside the fragment_detail layout inflated by getInflatedRootView.
        return R.id.detail_loading_spinner
    }
}
