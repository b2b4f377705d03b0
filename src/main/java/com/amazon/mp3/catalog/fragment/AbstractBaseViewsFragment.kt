/*
 * Provides a base fragment that shows a paged list of view models in a RecyclerView and switches
 * between a loading spinner, an empty layout, the list and a no-network dialog. Subclasses supply
 * a page model provider. setUpPageData registers LiveData observers on it, and retrievePageData
 * asks it for the first page. Each delivered PageGridViewModel becomes pageModel, is sorted into
 * an initial, next or updated page, and then displayViewState picks what is visible. A style sheet
 * LiveData builds the binder configuration that setupViews needs to create the RecyclerView
 * provider and adapter. Scrolling near the end asks for more pages, and the class also routes
 * context menus and sends latency and UI metrics.
 */
package com.amazon.mp3.catalog.fragment

import android.content.Context
import android.os.Bundle
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.card.prime.ContextMenuHandler
import com.amazon.mp3.card.prime.ContextMenuSupportingFragment
import com.amazon.mp3.catalog.fragment.adapter.BaseRecyclerViewProvider
import com.amazon.mp3.catalog.fragment.adapter.BaseViewsBinderConfiguration
import com.amazon.mp3.catalog.fragment.adapter.BaseViewsDiffUtilFactory
import com.amazon.mp3.catalog.fragment.adapter.DefaultRecyclerViewProvider
import com.amazon.mp3.catalog.fragment.datasource.repository.PageDataRepository
import com.amazon.mp3.catalog.fragment.viewmodel.PageViewModelProvider
import com.amazon.mp3.cloudqueue.FreeTierPlaybackUtil
import com.amazon.mp3.dialog.NoNetworkEmptyPageDialog
import com.amazon.mp3.library.provider.LibraryStateProvider
import com.amazon.mp3.providers.DefaultAddToLibraryProvider
import com.amazon.mp3.providers.DefaultCachedArtworkProvider
import com.amazon.mp3.providers.DefaultContentEligibilityProvider
import com.amazon.mp3.providers.DefaultTrackDownloadButtonProvider
import com.amazon.mp3.providers.MetadataContextMenuHandler
import com.amazon.mp3.providers.MissingSDCardHandler
import com.amazon.mp3.service.metrics.minerva.MinervaMetricsFactory
import com.amazon.mp3.styles.StyleSheetProvider
import com.amazon.mp3.util.ConnectivityUtil
import com.amazon.mp3.util.FastScrollerHelper
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.MetricsUtil
import com.amazon.mp3.util.ScreenUtil
import com.amazon.music.account.AccountManagerSingleton
import com.amazon.music.account.AccountStateChangeListener
import com.amazon.music.account.AccountStateField
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.latency.LatencyEventDescriptor
import com.amazon.music.metrics.mts.event.definition.latency.LatencyTracker
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiPageViewEvent
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.LatencyTrackingLeg
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.PageLoadLatencyCode
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.picassoimageloader.PicassoImageLoader
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.providers.FeatureGateProvider
import com.amazon.music.views.library.binders.UniversalBinder
import com.amazon.music.views.library.deeplinks.ContentMetadataOnClickListener
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.TrackMetadata
import com.amazon.music.views.library.models.ErrorModel
import com.amazon.music.views.library.models.PageGridViewModel
import com.amazon.music.views.library.models.base.BaseViewContentModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.providers.CollapseButtonOnClickListenerProvider
import com.amazon.music.views.library.providers.CollapsibleRowDownloadButtonProvider
import com.amazon.music.views.library.providers.ContentEnabilityProvider
import com.amazon.music.views.library.providers.RowButtonOnClickProvider
import com.amazon.music.views.library.providers.TrackDownloadButtonProvider
import com.amazon.music.views.library.recyclerview.BaseViewModelAdapterProvider
import com.amazon.music.views.library.recyclerview.EndlessScrollListener
import com.amazon.music.views.library.recyclerview.SimpleItemTouchHelperCallback
import com.amazon.music.views.library.recyclerview.indexer.FastScroller
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.views.BauhausLoadingView
import com.amazon.music.views.library.views.DefaultPageHeaderView
import com.squareup.picasso.Picasso
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Subclasses supply the page type, binders, diff factory, repository and page model provider. This
 * base owns the view wiring, the view state and the fetch gating around them.
 */
abstract class AbstractBaseViewsFragment : Fragment(),
    ContextMenuSupportingFragment,
    NoNetworkEmptyPageDialog.Listener {

    private val TAG: String = AbstractBaseViewsFragment::class.java.simpleName

    protected var styleSheet: StyleSheet? = null
        private set
    protected var root: ViewGroup? = null
        private set

    /**
     * The last page model delivered by the provider. Its models decide whether the list or the
     * empty view is shown, and its pageIndex is compared with each new delivery to detect a
     * next-page load.
     */
    var pageModel: PageGridViewModel? = null
        protected set
    /**
     * Passed to updateAdapter when an updated (not initial, not next) page arrives.
     */
    protected var shouldUseDiffUtilForReorders = false

    protected var recyclerView: RecyclerView? = null
        private set

    protected var loadingView: View? = null
        private set
    private var emptyLayout: View? = null

    /**
     * Created at most once, in setupViews. While it is still null, onLoadMorePage treats the views
     * as not yet set up.
     */
    protected var recyclerViewProvider: BaseRecyclerViewProvider? = null
    protected var viewsConfiguration: BaseViewsBinderConfiguration? = null
    protected var rowButtonOnClickProvider: RowButtonOnClickProvider? = null
    /**
     * Stored just before a context menu opens so that onCreateContextMenu and
     * onContextItemSelected forward to the handler that asked for the menu.
     */
    private var activeContextMenuHandler: ContextMenuHandler? = null
    protected var libraryStateProvider: LibraryStateProvider? = null

    protected var contextMenuHandler: MetadataContextMenuHandler? = null

    protected var enabilityProvider: ContentEnabilityProvider? = null

    /**
     * Keeps the LOAD_COMPLETE latency leg to a single send per fragment instance, even though
     * createRootView can run several times.
     */
    private var initialPageLoadSent = false

    private var trackDownloadButtonProvider: TrackDownloadButtonProvider? = null

    /**
     * Created on first need and reused, so repeated no-network states show one dialog instead of
     * stacking new ones.
     */
    private var noConnectionDialog: NoNetworkEmptyPageDialog? = null

    /**
     * Replaced on each createRootView and removed from the RecyclerView in onDestroyView.
     */
    protected var endlessScrollListener: EndlessScrollListener? = null

    protected val featureGateProvider: FeatureGateProvider = Providers.get(FeatureGateProvider::class.java)

    /**
     * Kotlin lazy runs this block once, on the first read of fastScroller, and caches the result.
     * If that first read happens while the fragment has no view, or the fast scroller is turned
     * off, null is kept for the rest of the fragment's life.
     */
    private val fastScrollerDelegate = lazy {
        if (shouldShowFastScroller()) {
            view?.findViewById<FastScroller>(R.id.fastScroller)
        } else {
            null
        }
    }

    protected val fastScroller by fastScrollerDelegate

    /**
     * Page size used both for the first fetch and for every follow-up fetch from the endless
     * scroll listener.
     */
    open fun getPageSize(): Int {
        return 20
    }

    /**
     * Called by refreshPageGridViewModel when setUpPageData finds getPageModelProvider() returning
     * null. The implementation is expected to make that provider available afterwards.
     */
    abstract fun initPageModelProvider(activity: FragmentActivity)
    abstract fun getDiffUtilFactory(): BaseViewsDiffUtilFactory
    abstract fun getPageDataRepository(): PageDataRepository?
    abstract fun getContextMenuProvider(): MetadataContextMenuHandler?
    abstract fun getMissingSDCardProvider(): MissingSDCardHandler?
    abstract fun getPageType(): PageType
    abstract fun getBinderList(): List<UniversalBinder<*, *>>
    abstract fun emitUiPageViewMetric()
    protected abstract fun getPageModelProvider(): PageViewModelProvider?
    protected abstract fun getContentEnabilityProvider(): ContentEnabilityProvider
    protected abstract fun requireNetworkConnection(): Boolean

    /**
     * Reacts only to changes in benefits, territory of residence or the device explicit filter. It
     * then reloads from the first page without checking hasFetchedData. It is registered in
     * onStart and deregistered in onStop, so it only fires while the fragment is started.
     */
    protected open val mAccountStateChangeListener = AccountStateChangeListener { updatedStates ->
        if (updatedStates.contains(AccountStateField.USER_BENEFITS) ||
            updatedStates.contains(AccountStateField.USER_MUSIC_TERRITORY_OF_RESIDENCE) ||
            updatedStates.contains(AccountStateField.EXPLICIT_FILTER_ENABLED_ON_DEVICE)
        ) {
            // Switches to the main dispatcher because the launched block changes view visibility
            // and starts the fetch.
            CoroutineScope(Dispatchers.Main).launch {
                showLoadingView()
                getInitialData(getPageSize())
            }
        }
    }

    /**
     * Passed as useOptimizedObservable when getAdapterProvider builds the adapter provider.
     */
    protected open fun useOptimizedAdapterObservable(): Boolean {
        return true
    }

    /**
     * The INITIALIZING latency leg is sent only when the subclass opts in and also returns a
     * latency code. Either alone sends nothing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (shouldSendInitializingLatencyEvent()) {
            val pageLoadLatencyCode = getPageLoadLatencyCode()
            if (pageLoadLatencyCode != null) {
                LatencyTracker.track(
                    LatencyEventDescriptor(
                        LatencyTrackingLeg.INITIALIZING, pageLoadLatencyCode
                    )
                )
                Log.debug(TAG, "Begin LatencyTrackingLeg.INITIALIZING")
            }
        }
        // The observer uses the fragment as lifecycle owner, and LiveData delivers only once the
        // owner is started. On a first creation the style sheet therefore arrives after
        // onCreateView. Each emission restyles the loading view, rebuilds the binder configuration
        // and, if models already exist, sets up the views again.
        StyleSheetProvider.getStyleSheet().observe(this, Observer { styleSheet ->
            this.styleSheet = styleSheet
            styleViews(styleSheet)
            initBinderConfiguration()
            if (hasValidModels()) {
                setupViews()
            }
        })

        // A null bundle means a fresh creation. A fragment recreated from saved state does not
        // send a second page-view metric.
        if (savedInstanceState == null) {
            emitUiPageViewMetric()
        }
    }

    protected open fun getPageLoadLatencyCode(): PageLoadLatencyCode? {
        return null
    }

    protected open fun shouldSendInitializingLatencyEvent(): Boolean {
        return false
    }

    /**
     * Only a BauhausLoadingView can take the style sheet. Any other loading view, or none, is left
     * as it is.
     */
    protected fun styleViews(styleSheet: StyleSheet) {
        val bauhausLoadingView: BauhausLoadingView = loadingView as? BauhausLoadingView ?: return
        bauhausLoadingView.initStyle(styleSheet)
    }

    override fun onStart() {
        super.onStart()

        AccountManagerSingleton.get()
            .registerListener(mAccountStateChangeListener)
    }

    /**
     * Runs after onCreateView, so viewLifecycleOwner exists when setUpPageData registers its
     * observers.
     */
    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        activity?.let { activity ->
            viewsConfiguration?.rowButtonOnClickProvider = getRowButtonOnClickProvider(activity)
        }
        setUpPageData()
    }

    /**
     * The order matters. The provider must exist before observers attach to its LiveData, and the
     * observers must be in place before retrievePageData starts a fetch, so that its result is
     * delivered.
     */
    open fun setUpPageData() {
        if (getPageModelProvider() == null) {
            activity?.let { activity ->
                refreshPageGridViewModel(activity)
            }
        }
        registerLiveDataObservers()
        retrievePageData()
    }

    protected open fun refreshPageGridViewModel(activity: FragmentActivity) {
        initPageModelProvider(activity)
    }

    protected open fun registerLiveDataObservers() {
        initPageDataObserver()
        initNetworkDataObserver()
    }

    /**
     * Each resume asks an existing provider to refresh. Its result comes back through the page
     * model observer as an updated page.
     */
    override fun onResume() {
        super.onResume()
        val pageModelProvider = getPageModelProvider() ?: return
        pageModelProvider.refresh()
    }

    /**
     * Builds the configuration only when both a context and a style sheet exist. Otherwise
     * viewsConfiguration keeps its previous value, which is null before the first style sheet, and
     * getRecyclerViewProvider then returns null.
     */
    protected fun initBinderConfiguration() {
        context?.let { context ->
            styleSheet?.let { styleSheet ->
                contextMenuHandler = getContextMenuProvider()
                // The image loader is tagged with the context, so image requests are grouped under
                // this fragment's context.
                val imageLoader = PicassoImageLoader.builder(context, Picasso.get())
                    .withTag(context)
                    .build()
                val adapterProvider = getAdapterProvider()
                val enabilityProvider = getContentEnabilityProvider()
                val collectionContentEnabilityProvider = DefaultContentEligibilityProvider()
                val cachedArtworkProvider = DefaultCachedArtworkProvider(activity, styleSheet)
                // The row button and track download providers are cached in fields, so rebuilding
                // the configuration on a new style sheet reuses the same instances. Without an
                // activity both are passed as null.
                viewsConfiguration = BaseViewsBinderConfiguration(
                    context,
                    this,
                    styleSheet,
                    imageLoader,
                    adapterProvider,
                    cachedArtworkProvider,
                    enabilityProvider,
                    collectionContentEnabilityProvider,
                    contextMenuHandler,
                    activity?.let { getRowButtonOnClickProvider(it) },
                    getMetadataClickListener(),
                    getMissingSDCardProvider(),
                    activity?.let { getTrackDownloadProvider(it) },
                    getCollapseButtonOnClickListenerProvider(),
                    getCollapsibleRowDownloadButtonProvider()
                )
                // Registered with the fragment lifecycle so the configuration receives lifecycle
                // callbacks.
                viewsConfiguration?.let {
                    lifecycle.addObserver(it)
                }
            }
        }
    }

    protected open fun getCollapseButtonOnClickListenerProvider(): CollapseButtonOnClickListenerProvider? {
        return null
    }

    protected open fun getCollapsibleRowDownloadButtonProvider(): CollapsibleRowDownloadButtonProvider? {
        return null
    }

    /**
     * Built once with the page type, then returned from the cache on later calls.
     */
    private fun getTrackDownloadProvider(activity: FragmentActivity): TrackDownloadButtonProvider? {
        if (trackDownloadButtonProvider == null) {
            trackDownloadButtonProvider = DefaultTrackDownloadButtonProvider(activity, getPageType())
        }
        return trackDownloadButtonProvider
    }

    /**
     * Looks up the loading, list and empty views, prepares the empty view and starts in the
     * loading state.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        root = getInflatedRootView(inflater, container)
        loadingView = root?.findViewById(getLoadingViewId())
        recyclerView = root?.findViewById(R.id.recyclerView)
        emptyLayout = root?.findViewById(R.id.empty_layout)
        initEmptyView()
        showLoadingView()
        // This path runs only when a model and a style sheet already exist, for example when the
        // view is rebuilt for a fragment that kept its pageModel. It shows the list at once
        // instead of waiting for a new delivery.
        if (hasValidModels() && styleSheet != null) {
            showRecyclerView()
            setupViews()
        }

        return root
    }

    protected open fun initEmptyView() {
        // Nothing is added when the empty layout is missing or is not a ViewGroup.
        val emptyLayout = emptyLayout as? ViewGroup ?: return
        addEmptyChildView(getEmptyChildView(emptyLayout), emptyLayout)
    }

    /**
     * A RelativeLayout child gets wrap-content size centred in the parent. Any other view type
     * keeps the layout params it already has.
     */
    protected open fun addEmptyChildView(emptyView: View?, emptyLayout: ViewGroup) {
        emptyView?.let {
            if (emptyView is RelativeLayout) {
                val params = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                params.addRule(RelativeLayout.CENTER_IN_PARENT)
                emptyView.layoutParams = params
            }

            // Clickable is turned off and the listener cleared, so the child does not handle taps
            // itself.
            emptyView.isClickable = false
            emptyView.setOnClickListener(null)
            emptyLayout.addView(it)
        }
    }

    /**
     * The default returns null, so no child is added and the empty layout shows only what it
     * inflates with.
     */
    protected open fun getEmptyChildView(root: ViewGroup): View? {
        return null
    }

    protected open fun getLoadingViewId(): Int {
        return com.amazon.music.find.R.id.loading_spinner
    }

    protected open fun getInflatedRootView(inflater: LayoutInflater, container: ViewGroup?):
            ViewGroup = inflater.inflate(R.layout.base_views_layout, container, false) as ViewGroup

    /**
     * Builds the add-to-library provider once, using the lazily built library state provider,
     * which may be null without a context.
     */
    protected open fun getRowButtonOnClickProvider(activity: FragmentActivity): RowButtonOnClickProvider? {
        if (rowButtonOnClickProvider == null) {
            val libraryStateProvider = libraryStateProviderInstance
            rowButtonOnClickProvider = DefaultAddToLibraryProvider(activity, libraryStateProvider)
        }
        return rowButtonOnClickProvider
    }

    /**
     * Built only when a context is available. While it stays null, each read tries again.
     */
    protected open val libraryStateProviderInstance: LibraryStateProvider? get() {
        if (libraryStateProvider == null) {
            libraryStateProvider = context?.let { LibraryStateProvider(it) }
        }
        return libraryStateProvider
    }

    /**
     * Returns null until initBinderConfiguration has run. setupViews leaves recyclerViewProvider
     * null in that case and tries again on its next call.
     */
    protected open fun getRecyclerViewProvider(
        context: Context,
        styleSheet: StyleSheet
    ): BaseRecyclerViewProvider? {
        if (viewsConfiguration == null) {
            return null
        }
        return DefaultRecyclerViewProvider(
            context, styleSheet,
            viewsConfiguration!!.adapterProvider,
            ItemTouchHelper(SimpleItemTouchHelperCallback()))
    }

    /**
     * The adapter provider gets this fragment's lifecycleScope, so any work it launches there is
     * cancelled when the fragment is destroyed.
     */
    protected open fun getAdapterProvider(): BaseViewModelAdapterProvider {
        return BaseViewModelAdapterProvider(
            this,
            lifecycleScope = this.lifecycleScope,
            useOptimizedObservable = useOptimizedAdapterObservable()
        )
    }

    protected open fun getMetadataClickListener(): ContentMetadataOnClickListener? {
        return DefaultMetadataClickListener(this, getPageType())
    }

    /**
     * The view is registered only for the duration of this call, so it shows a menu only when
     * opened here and not on an ordinary long press. The handler is stored first because
     * onCreateContextMenu reads it. Nothing happens when the view is null or the activity is gone,
     * destroyed or finishing.
     */
    @Synchronized
    override fun openContextMenuForView(contextMenuHandler: ContextMenuHandler?, v: View?) {
        val activity = activity

        if (v == null || activity == null || activity.isDestroyed || activity.isFinishing) {
            return
        }

        activeContextMenuHandler = contextMenuHandler
        registerForContextMenu(v)
        activity.openContextMenu(v)
        unregisterForContextMenu(v)
    }

    override fun onCreateContextMenu(menu: ContextMenu, v: View,
                                     menuInfo: ContextMenu.ContextMenuInfo?) {
        activeContextMenuHandler?.onCreateContextMenu(menu, getSourceId())
    }

    /**
     * Reports the item as not handled when no handler has been stored.
     */
    override fun onContextItemSelected(item: MenuItem): Boolean {
        return activeContextMenuHandler
            ?.onContextMenuItemSelected(item, getSourceId())
            ?: false
    }

    /**
     * Passed with every create and select call to the active context menu handler.
     */
    protected open fun getSourceId() = "cirrus"

    protected open fun shouldShowFastScroller(): Boolean {
        return false
    }

    /**
     * By default the empty view is wanted exactly when there are no models, including a null
     * pageModel or a null models list.
     */
    protected open fun shouldShowEmptyView(): Boolean {
        return !hasValidModels()
    }

    /**
     * The no-network dialog takes precedence over the empty view. In that case this returns after
     * showing the dialog and never touches visibility or the counter.
     */
    protected open fun showEmptyView() {
        if (shouldShowNoNetworkDialog() && activity != null) {
            showNetworkErrorDialog(requireActivity())
            return
        }

        if (loadingView != null) {
            loadingView!!.visibility = View.GONE
        }
        if (emptyLayout != null) {
            emptyLayout?.visibility = View.VISIBLE
        }
        if (recyclerView != null) {
            recyclerView?.visibility = View.GONE
        }
        if (emptyLayout != null) {
            // Records one counter each time the empty layout is actually shown, tagged with the
            // network connection type and the page type.
            MinervaMetricsFactory.record("2bsee0c1", "abwc/2/03330400",
                "Counter", 1L,
                "NetworkConnectionType",
                MinervaMetricsFactory.getNetworkConnectionType(),
                "PageType",
                getPageType().metricValue)
        }
    }

    protected open fun hideEmptyView() {
        if (emptyLayout != null) {
            emptyLayout!!.visibility = View.GONE
        }
    }

    protected open fun showLoadingView() {
        showLoadingView(true)
    }

    /**
     * Passing false keeps the list visible under the spinner. The default overload hides it.
     */
    protected fun showLoadingView(hideList: Boolean) {
        if (loadingView != null) {
            loadingView!!.visibility = View.VISIBLE
        }
        if (emptyLayout != null) {
            emptyLayout!!.visibility = View.GONE
        }

        if (hideList && recyclerView != null) {
            recyclerView!!.visibility = View.GONE
        }
    }

    protected open fun showRecyclerView() {
        if (loadingView != null) {
            loadingView!!.visibility = View.GONE
        }
        if (emptyLayout != null) {
            emptyLayout!!.visibility = View.GONE
        }
        if (recyclerView != null) {
            recyclerView!!.visibility = View.VISIBLE
        }
    }

    /**
     * Falls back to the application context when the fragment is detached, so the offline action
     * still gets a context.
     */
    override fun goOfflineClickAction() {
        val context: Context = getContext() ?: AmazonApplication.getApplication().applicationContext
        NoNetworkEmptyPageDialog.defaultGoOfflineAction(context)
    }

    /**
     * Cancelling the dialog pops the back stack, leaving this page.
     */
    override fun onNoNetworkDialogCanceled() {
        activity?.supportFragmentManager?.popBackStack()
    }

    /**
     * Without an activity this falls back to showEmptyView. There the activity != null check
     * fails, so control does not come back here and the empty layout is shown instead.
     */
    protected open fun showNetworkErrorDialog() {
        activity?.let {
            showNetworkErrorDialog(it)
        } ?: showEmptyView()
    }

    /**
     * The dialog is shown only when it is not already showing. All three views are hidden so that
     * only the dialog is visible.
     */
    @Synchronized
    protected open fun showNetworkErrorDialog(activity: FragmentActivity) {
        if (noConnectionDialog == null) {
            noConnectionDialog = NoNetworkEmptyPageDialog(this)
        }
        if (noConnectionDialog != null && !noConnectionDialog!!.isShowing()) {
            Log.info(TAG, "Display no network connection error dialog to customer")
            noConnectionDialog?.show(activity.supportFragmentManager, "NoConnectionDialog")
        }
        if (loadingView != null) {
            loadingView!!.visibility = View.GONE
        }
        if (emptyLayout != null) {
            emptyLayout!!.visibility = View.GONE
        }
        if (recyclerView != null) {
            recyclerView!!.visibility = View.GONE
        }
    }

    /**
     * All three conditions must hold. For example, a page that already has models and then loses
     * its connection returns false here, so its cached content stays visible instead of a dialog.
     */
    private fun shouldShowNoNetworkDialog(): Boolean {
        return requireNetworkConnection() && !hasValidModels() &&
                !ConnectivityUtil.hasAnyInternetConnection(context)
    }

    /**
     * Unlike the dialog check, this ignores existing models. Offline, it therefore also stops
     * further page requests while content is on screen.
     */
    protected open fun shouldBlockDataFetch(): Boolean {
        return requireNetworkConnection() &&
                !ConnectivityUtil.hasAnyInternetConnection(context)
    }

    private fun dismissNoNetworkDialog() {
        noConnectionDialog?.let {
            if (it.isShowing()) {
                it.dismiss()
            }
        }
    }
    /**
     * Removing old observers before observing again means a repeated setUpPageData call does not
     * stack duplicate observers on the same owner.
     */
    protected fun initPageDataObserver() {
        getPageModelProvider()?.getPageModelLiveData()?.removeObservers(viewLifecycleOwner)
        getPageModelProvider()?.getPageModelLiveData()?.observe(viewLifecycleOwner) {
            // The first delivery counts as the initial page because there is no adapter yet. Since
            // onDestroyView clears the adapter, the first delivery to a recreated view also counts
            // as initial.
            val isInitPage = recyclerView?.adapter == null
            // A null index on either side counts as 0. For example, a held index of 1 and an
            // incoming index of 2 means a next page, while 2 and 2 means an updated page.
            val isMorePage = (pageModel?.pageIndex ?: 0) < (it?.pageIndex ?: 0)
            updatePageModel(it, isInitPage, isMorePage)
        }
        getPageModelProvider()?.getErrorLiveData()?.removeObservers(viewLifecycleOwner)
        getPageModelProvider()?.getErrorLiveData()?.observe(viewLifecycleOwner) {
            updateOnError(it)
        }
    }

    /**
     * Receives every value from the provider's error LiveData.
     */
    protected open fun updateOnError(errorModel: ErrorModel) {
        // Do nothing by default. Optional override.
    }

    /**
     * Only a reconnect while the dialog is up dismisses it and retries. retrievePageData then
     * fetches only if nothing has been fetched yet.
     */
    protected fun initNetworkDataObserver() {
        getPageModelProvider()?.let { data ->
            data.hasConnectionLiveData.removeObservers(viewLifecycleOwner)
            data.hasConnectionLiveData.observe(viewLifecycleOwner) { connectionAvailable ->
                if (connectionAvailable && noConnectionDialog?.isShowing() == true) {
                    // fetch data again if connection network is available and no connection dialog is displayed
                    dismissNoNetworkDialog()
                    retrievePageData()
                } else if (shouldShowNoNetworkDialog()) {
                    showNetworkErrorDialog()
                }
            }
        }
    }

    /**
     * pageModel is assigned first because the load handlers read it. The initial case wins over
     * the next-page case, so a first delivery with pageIndex 3 still goes to onLoadInitPage.
     */
    protected open fun updatePageModel(
        pageGridViewModel: PageGridViewModel?,
        isInitialPage: Boolean, isMorePage: Boolean
    ) {
        pageModel = pageGridViewModel
        when {
            isInitialPage -> onLoadInitPage()
            isMorePage -> onLoadMorePage()
            else -> onLoadUpdatedPage()
        }
        displayViewState()
    }

    /**
     * Priority order: no-network dialog, then empty view, then list. It runs after every page
     * delivery.
     */
    protected fun displayViewState() {
        if (shouldShowNoNetworkDialog()) {
            showNetworkErrorDialog()
        } else if (shouldShowEmptyView()) {
            showEmptyView()
        } else {
            showRecyclerView()
        }
    }

    private fun hasValidModels(): Boolean {
        return pageModel?.models?.isNotEmpty() ?: false
    }

    protected open fun retrievePageData() {
        if (!hasFetchedData()) {
            showLoadingView()
            getInitialData(getPageSize())
        }
    }

    /**
     * The provider may hold page data even when this fragment's pageModel is empty, for example
     * before its observer has delivered. Either source counts as already fetched.
     */
    protected fun hasFetchedData(): Boolean {
        return hasValidModels() || getPageModelProvider()?.hasPageData() ?: false
    }

    /**
     * When the dialog applies, it is shown and no request is sent. When only the block applies,
     * for example offline with models already on screen, nothing happens. Otherwise the REQUEST
     * latency leg starts, if a code exists, before asking for the first page.
     */
    protected open fun getInitialData(pageSize: Int) {
        when {
            shouldShowNoNetworkDialog() -> showNetworkErrorDialog()
            shouldBlockDataFetch() -> return
            else -> {
                val pageLoadLatencyCode = getPageLoadLatencyCode()
                if (pageLoadLatencyCode != null) {
                    LatencyTracker.track(
                        LatencyEventDescriptor(
                            LatencyTrackingLeg.REQUEST,
                            pageLoadLatencyCode
                        )
                    )
                    Log.debug(TAG, "Begin LatencyTrackingLeg.REQUEST")
                }
                getPageModelProvider()?.fetchInitPage(pageSize)
            }
        }
    }

    /**
     * The page index comes straight from the endless scroll listener, and it is dropped silently
     * while the network is required but absent.
     */
    protected open fun getMoreData(pageIndex: Int, pageSize: Int) {
        if (shouldBlockDataFetch()) {
            return
        }
        getPageModelProvider()?.fetchMorePage(pageIndex, pageSize)
    }

    /**
     * Without a style sheet, setup waits until the style sheet observer calls setupViews.
     */
    protected open fun onLoadInitPage() {
        if (styleSheet != null) {
            setupViews()
        }
    }

    /**
     * When the first real models arrive as a next page and setup never ran, the views are set up
     * first. After that the full model list is handed to addItemsToAdapter.
     */
    protected open fun onLoadMorePage() {
        if (hasValidModels() && recyclerViewProvider == null && styleSheet != null) {
            setupViews()
        }
        pageModel?.let {
            recyclerViewProvider?.addItemsToAdapter(it.models)
        }
    }

    /**
     * Hands the full new model list to the provider together with the diff factory, so it can
     * compute the changes against what the adapter holds.
     */
    protected open fun onLoadUpdatedPage() {
        pageModel?.let {
            recyclerViewProvider?.updateAdapter(
                it.models, getDiffUtilFactory(),
                shouldUseDiffUtilForReorders
            )
        }
    }

    /**
     * Converts the range to a start and a count. For example, 3..5 gives start 3 and count 3.
     */
    protected open fun onLoadPageRangeChanged(indicesChanged: IntRange) {
        pageModel?.models?.let {
            recyclerViewProvider?.updateAdapterForRange(
                it,
                indicesChanged.first,
                indicesChanged.count()
            )
        }
    }

    /**
     * The RENDERING leg is sent on every call when a latency code exists. The RecyclerView
     * provider is created only the first time a context, a style sheet and a binder configuration
     * are all present.
     */
    protected open fun setupViews() {
        val pageLoadLatencyCode = getPageLoadLatencyCode()
        if (pageLoadLatencyCode != null) {
            LatencyTracker.track(
                LatencyEventDescriptor(
                    LatencyTrackingLeg.RENDERING,
                    pageLoadLatencyCode
                )
            )
        }
        val context = context
        if (context != null && recyclerViewProvider == null && styleSheet != null) {
            recyclerViewProvider = getRecyclerViewProvider(context, styleSheet!!)
        }
        createRootView()
    }

    /**
     * Returns early without a page model or a RecyclerView. The provider builds the layout for the
     * tile type and then sets an adapter using the subclass binders.
     */
    protected fun createRootView() {
        val pageModel = pageModel ?: return
        val models = pageModel.models
        val recyclerView = recyclerView ?: return
        recyclerViewProvider?.createRootView(models, pageModel.tileType, recyclerView,
            recyclerView.parent as ViewGroup)

        recyclerViewProvider?.setAdapter(recyclerView, models, getBinderList())
        recyclerView.layoutManager?.let { layoutManager ->
            endlessScrollListener = object : EndlessScrollListener(layoutManager) {
                override fun onLoadMore(page: Int, totalItemsCount: Int) {
                    getMoreData(page, getPageSize())
                }
            }
            endlessScrollListener?.let {
                recyclerView.addOnScrollListener(it)
            }
        }
        // Size the fast scroller to the fragment's height minus the page header
        FastScrollerHelper.initFastScroller(fastScroller, recyclerView) { fastScroller ->
            val params = fastScroller.layoutParams
            // For example, a fragment view 1200 px tall with a 300 px header child gives the
            // scroller 900 px. With no DefaultPageHeaderView child, the full 1200 px is used.
            val headerHeight = recyclerView.children
                .filterIsInstance<DefaultPageHeaderView>()
                .firstOrNull()
                ?.measuredHeight ?: 0
            view?.let { params.height = it.measuredHeight - headerHeight }
            fastScroller.layoutParams = params
        }
        // Posted to the view's message queue, so it runs after the current setup work has
        // finished. sendLatencyLoadCompleteEvent ignores every call after the first.
        recyclerView.post { sendLatencyLoadCompleteEvent() }
    }

    /**
     * Collects only the content models whose metadata is a TrackMetadata from getTrackList. With
     * the default null track list, null is passed on.
     */
    protected open fun shouldBlockPlaybackAndDownload(
        metadata: ContentMetadata, isSourceLocal: Boolean, isShuffled: Boolean
    ): Boolean {
        return FreeTierPlaybackUtil.shouldBlockPlaybackAndDownload(
            getContentEnabilityProvider(),
            metadata,
            getTrackList()
                ?.filter { it is BaseViewContentModel && it.metadata is TrackMetadata }
                ?.map { (it as BaseViewContentModel).metadata as TrackMetadata },
            isSourceLocal
        )
    }

    protected open fun getTrackList(): List<BaseViewModel>? {
        return null
    }

    protected fun scrollToPosition(position: Int) {
        recyclerView?.scrollToPosition(position)
    }

    /**
     * Event time is taken at the call, and the view type comes from the screen. Each optional
     * field is set only when it is non-null.
     */
    protected fun sendUiPageViewMetric(
        pageType: PageType,
        pageSubType: String? = null,
        detailPageItemId: String? = null,
        detailPageItemIdType: String? = null,
        externalReference: String? = null,
        associateTag: String? = null,
        blockRef: String? = null,
        loadTime: Long? = null
    ) {
        val uiPageViewEventBuilder = UiPageViewEvent.builder(pageType.metricValue)
            .withEventTime(System.currentTimeMillis())
            .withViewType(ScreenUtil.getScreenViewType(context))
        pageSubType?.let { uiPageViewEventBuilder.withPageSubType(it) }
        detailPageItemId?.let { uiPageViewEventBuilder.withDetailPageItemId(it) }
        detailPageItemIdType?.let { uiPageViewEventBuilder.withDetailPageItemIdType(it) }
        externalReference?.let { uiPageViewEventBuilder.withExternalReference(it) }
        associateTag?.let { uiPageViewEventBuilder.withAssociateTag(it) }
        blockRef?.let { uiPageViewEventBuilder.withBlockRef(it) }
        loadTime?.let { uiPageViewEventBuilder.withLoadTime(it) }

        MetricsHolder.getManager().handleEvent(uiPageViewEventBuilder.build())
    }

    /**
     * The latency start leg is emitted before the click event is built. interactionType defaults
     * to TAP and is passed through even when null. The other optional fields are set only when
     * non-null.
     */
    protected fun sendUiClickMetric(
        actionType: ActionType,
        interactionType: InteractionType? = InteractionType.TAP,
        pageType: PageType? = null,
        pageSubType: String? = null,
        entityId: String? = null,
        entityIdType: EntityIdType? = null,
        entityType: EntityType? = null,
        entityPosition: Int? = null,
        url: String? = null,
        blockRef: String? = null,
        refMarker: String? = null,
        contentInfo: List<Map<String, String>>? = null
    ) {
        MetricsUtil.emitLatencyStartLegMetricForAllowedActionTypes(actionType, pageType)

        val uiClickEventBuilder = UiClickEvent.builder(actionType)
            .withInteractionType(interactionType)
            .withEventTime(System.currentTimeMillis())

        pageType?.let { uiClickEventBuilder.withPageType(it) }
        pageSubType?.let { uiClickEventBuilder.withPageSubType(it) }
        entityId?.let { uiClickEventBuilder.withEntityId(it) }
        entityIdType?.let { uiClickEventBuilder.withEntityIdType(it) }
        entityType?.let { uiClickEventBuilder.withEntityType(it) }
        entityPosition?.let { uiClickEventBuilder.withEntityPos(it) }
        url?.let { uiClickEventBuilder.withUrl(it) }
        blockRef?.let { uiClickEventBuilder.withBlockRef(it) }
        refMarker?.let { uiClickEventBuilder.withRefMarker(it) }
        contentInfo?.let { uiClickEventBuilder.withContentInfo(it) }

        MetricsHolder.getManager().handleEvent(uiClickEventBuilder.build())
    }

    /**
     * Deregistered before super.onStop, matching the registration in onStart, so account changes
     * no longer trigger reloads while stopped.
     */
    override fun onStop() {
        AccountManagerSingleton.get()
            .deregisterListener(mAccountStateChangeListener)
        super.onStop()
    }

    /**
     * The scroll listener is detached and the adapter cleared, so the old RecyclerView lets go of
     * the adapter. The next delivery to a new view then counts as an initial page.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        endlessScrollListener?.let { recyclerView?.removeOnScrollListener(it) }
        recyclerView?.adapter = null
    }

    /**
     * Cleans up the adapter provider before the fragment finishes destruction.
     */
    override fun onDestroy() {
        recyclerViewProvider?.cleanupAdapterProvider()
        super.onDestroy()
    }

    /**
     * The flag is set even when no latency code exists, so later calls never send the leg.
     */
    private fun sendLatencyLoadCompleteEvent() {
        if (!initialPageLoadSent) {
            initialPageLoadSent = true
            val pageLoadLatencyCode = getPageLoadLatencyCode()
            if (pageLoadLatencyCode != null) {
                LatencyTracker.track(
                    LatencyEventDescriptor(
                        LatencyTrackingLeg.LOAD_COMPLETE, pageLoadLatencyCode
                    )
                )
            }
        }
    }
}
