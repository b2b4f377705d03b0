package com.amazon.mp3.find.view

import android.net.Uri
import android.os.Bundle
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.amazon.mp3.actionbar.view.BauhausActionBarView
import com.amazon.mp3.actionbar.view.BauhausFilterActionBarView
import com.amazon.mp3.activity.MusicHomeActivity
import com.amazon.mp3.activity.NavigationActivity
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.brush.BrushViews
import com.amazon.mp3.card.prime.ContextMenuHandler
import com.amazon.mp3.card.prime.ContextMenuSupportingFragment
import com.amazon.mp3.catalog.fragment.BrowseViewsFactory
import com.amazon.mp3.catalog.fragment.BrushFragment
import com.amazon.mp3.catalog.fragment.helper.BrushPageScrollHelper
import com.amazon.mp3.catalog.fragment.viewmodel.GroupDownloadStateModelProvider
import com.amazon.mp3.find.util.BrushViewModelWrapper
import com.amazon.mp3.fragment.navigation.BrushFragmentNavigation
import com.amazon.mp3.library.adapter.LibraryPagerAdapter
import com.amazon.mp3.playback.state.PageStateManager
import com.amazon.mp3.prime.browse.PrimeMusicPagerFragment
import com.amazon.mp3.providers.DefaultAddToLibraryProvider
import com.amazon.mp3.styles.StyleSheetProvider
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.music.deeplink.DeeplinksManager
import com.amazon.music.deeplink.UnknownDeeplinkException
import com.amazon.music.find.uicontentview.SearchContentViewManager
import com.amazon.music.find.viewmodels.BasePageGridViewModel
import com.amazon.music.find.viewmodels.FindPageGridViewModelContext
import com.amazon.music.router.UnknownDestinationException
import com.amazon.music.views.library.models.PageGridViewModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.providers.RowButtonOnClickProvider
import com.amazon.music.views.library.styles.StyleSheet
import com.squareup.picasso.Picasso

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

import java.io.UnsupportedEncodingException
import java.net.MalformedURLException
import java.net.URISyntaxException

import org.slf4j.LoggerFactory

/**
 * Base for brush screens that render a PageGridViewModel in a RecyclerView. Subclasses supply the
 * view model, brush views, context menu provider, scroll identifier and invalidate delay. Page
 * data is observed from onActivityCreated, and each emission goes through updatePageModel.
 */
abstract class BaseBrushFragment<T : BasePageGridViewModel> : Fragment(), PrimeMusicPagerFragment,
    ContextMenuSupportingFragment {
    /**
     * Composite [Disposable] which can be used to handle [Disposable]
     * objects subscribed to some mutable object's updates.
     */
    private val mCompositeDisposable = CompositeDisposable()

    /**
     * Brush UI views.
     */
    private var mBrushViews: BrushViews? = null

    /**
     * Brush view model wrapper, wraps a view model instance, and the view model state providers.
     */
    protected lateinit var mViewModelWrapper: BrushViewModelWrapper<T>

    /**
     * The same view model as [viewModel], for callers that ask for it as a call.
     */
    @JvmName("viewModelOf")
    protected fun getViewModel(): T = mViewModelWrapper.viewModel

    /**
     * Content view manager used to send UiContentView events.
     */
    protected lateinit var mContentViewManager: SearchContentViewManager

    /**
     * Root view of the fragment.
     */
    protected lateinit var root: ViewGroup

    /**
     * Loading view when making a backend call for brush data.
     */
    protected lateinit var mLoadingView: View

    /**
     * Empty layout is displayed when brush data is not valid and loading view is hidden.
     */
    protected lateinit var mEmptyLayout: View

    /**
     * Container view to host brush views.
     */
    protected lateinit var mRecyclerView: RecyclerView

    /**
     * Image view that will be used for the artwork background.
     */
    protected lateinit var mBackgroundArtworkLayout: ImageView

    /**
     * Artwork overlay layout of the brush screen.
     */
    private lateinit var mBackgroundArtworkOverlayLayout: ViewGroup

    /**
     * Brush screens swipe refresh layout.
     */
    protected lateinit var mSwipeRefreshLayout: SwipeRefreshLayout

    /**
     * Style sheet is loaded in onCreate() and will be used during the creation of the brush UI views.
     */
    protected var mStyleSheet: StyleSheet? = null
        private set

    /**
     * Hot spot experience vault of the hosting [MusicHomeActivity].
     */
    private var hotSpotExperienceVault: HashMap<String, String>? = null

    /**
     * Brush page scroll helper will be used to store brush scroll position
     * and restore it to the last scroll position.
     */
    protected lateinit var mBrushPageScrollHelper: BrushPageScrollHelper

    /**
     * Top action bar view. This can be used by any subclass that will like to use the action bar.
     */
    protected var mActionBarView: BauhausActionBarView? = null

    /**
     * Live Download states provider [BauhausDefaultListener] listening for entity download updates.
     */
    private var mDownloadStateModelProviderListener: GroupDownloadStateModelProvider.BauhausDefaultListener? =
        null

    /**
     * The standalone title of this brush, read from the fragment arguments.
     */
    protected var mStandaloneTitle: String? = null
        private set

    /**
     * The listener notified when the list view is created.
     */
    protected var mOnListViewCreatedListener: LibraryPagerAdapter.OnListViewCreatedListener? = null
        private set

    /**
     * The toolbar title/query for this brush. The title can be fetched from
     * [BrushFragmentNavigation.TOOLBAR_TITLE_KEY]
     */
    protected var mToolbarTitle: String? = null

    /**
     * IOC value provider that provides button states to row entities.
     * By default, all entities show add to library button.
     */
    protected var mRowButtonOnClickProvider: RowButtonOnClickProvider? = null

    /**
     * Context menu provider for this brush. It will be used to launch entity context menu from a
     * row context-menu icon.
     */
    protected var mContextMenuProvider: BrushContextMenuProvider? = null

    /**
     * Inflates the root layout of this brush screen.
     *
     * @param inflater the inflater given an XML layout to be inflated on the
     *                 returned view.
     * @param container the parent view that the new view will be attached to.
     * @return The inflated root view.
     */
    protected open fun inflateLayout(inflater: LayoutInflater, container: ViewGroup?): ViewGroup {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.search_results, container, false) as ViewGroup
    }

    /**
     * Used in setupBrushViews
     * @return the delay to use for invalidating the content of the recyclerView when set to null
     * the code will not invalidate the view
     */
    protected abstract val invalidateRecycleViewDelayedDuration: Long?

    /**
     * Updates the page recycler view.
     *
     * @param pageGridViewModel The page data which should be rendered by the page.
     * @param isInitialPage Whether this is the initial page being loaded or a subsequent update.
     * This is used to determine whether a full initialization of the recycler view is needed, or
     * whether just updating the adapter is sufficient.
     */
    protected fun updatePageModel(pageGridViewModel: PageGridViewModel?, isInitialPage: Boolean) {
        logger.debug("SPL::updatePageModel. isInitialPage: $isInitialPage, pageGridViewModelHashCode=${pageGridViewModel?.hashCode()}")
        // A null page has no context. The empty view is shown and both completion hooks get null,
        // so the default notifyUpdatePageModelCompleted completes no operation.
        if (pageGridViewModel == null) {
            showEmptyView()
            afterRenderingCompleted(null)
            notifyUpdatePageModelCompleted(null)
            return
        }
        val findContext = pageGridViewModel.context as? FindPageGridViewModelContext
        // Invalid data still marks rendering as started, so the execution context sees a start. It
        // then falls through to the layout check below, which marks completion.
        if (!hasValidBrushData(pageGridViewModel)) {
            markRenderingStarted(findContext)
            showEmptyView()
        } else {
            // A new listener is built for every valid update, replacing the previous one before it
            // is registered with the download state provider.
            createDownloadStateModelProviderListener(pageGridViewModel)
            mViewModelWrapper.downloadStateModelProvider.registerDownloadStateModelListenerForTrack(
                mDownloadStateModelProviderListener
            )
            mToolbarTitle = pageGridViewModel.title
            // A standalone title from the arguments takes precedence over the page title.
            mActionBarView?.setTitles(mStandaloneTitle ?: mToolbarTitle, pageGridViewModel.subTitle)
            if (mActionBarView is BauhausFilterActionBarView) {
                setupActionBarPills(mActionBarView as BauhausFilterActionBarView)
            }
            // Rendering is marked as started only after the titles and pills are set, just before
            // the brush views are built or updated.
            markRenderingStarted(findContext)

            // Always refresh the brush view.
            setupBrushViews(pageGridViewModel, isInitialPage)
            mViewModelWrapper.refreshModelStateProviders()
            mSwipeRefreshLayout.isRefreshing = false
        }

        // If the RecyclerView is already laid out with no layout pending, completion is reported
        // now. Otherwise it is deferred to the next layout pass.
        if (ViewCompat.isLaidOut(mRecyclerView) && !mRecyclerView.isLayoutRequested) {
            markRenderingCompleted(findContext)
            notifyUpdatePageModelCompleted(findContext)
        } else {
            mRecyclerView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself first so that later layouts do not report
                    // completion again for this update.
                    view.removeOnLayoutChangeListener(this)
                    markRenderingCompleted(findContext)
                    notifyUpdatePageModelCompleted(findContext)
                }
            })
        }
        // This runs synchronously. In the deferred branch it runs before markRenderingCompleted
        // and notifyUpdatePageModelCompleted.
        afterRenderingCompleted(findContext)
    }

    private fun createDownloadStateModelProviderListener(pageGridViewModel: PageGridViewModel) {
        mDownloadStateModelProviderListener =
            DownloadStateModelProviderListener(
                pageGridViewModel,
                this
            )
    }

    /**
     * Show empty view and hide loading view.
     */
    protected fun showEmptyView() {
        logger.debug("SPL::showEmptyView")
        mLoadingView.visibility = View.GONE
        mSwipeRefreshLayout.isRefreshing = false
        // When the error layout is not wanted, the RecyclerView is hidden instead, and the empty
        // layout keeps the GONE state set in onCreateView.
        if (shouldErrorLayoutBeVisible()) {
            mEmptyLayout.visibility = View.VISIBLE
        } else {
            mRecyclerView.visibility = View.GONE
        }
    }

    protected open fun shouldErrorLayoutBeVisible(): Boolean {
        return true
    }

    /**
     * Determines if [PageGridViewModel] has valid brush rows data.
     * Default impl requires [PageGridViewModel.getModels] to return
     * non-null non-empty list of [ViewModel]s
     */
    protected open fun hasValidBrushData(pageModel: PageGridViewModel?): Boolean {
        val models: List<BaseViewModel>? = pageModel?.models
        // An empty model list counts as invalid, the same as null.
        return models != null && !models.isEmpty()
    }

    /**
     * If the fragment is attached to a context, remove the scroll listener
     * and cancel all pending image loads.
     */
    protected fun stopImageRequests() {
        // Image requests are tagged with the context, so without a context there is no tag to
        // cancel.
        if (context != null) {
            mRecyclerView.setOnScrollListener(null)
            Picasso.get().cancelTag(requireContext())
        }
    }

    /**
     * Stop background thread running in [BrushViewModelWrapper] and clears
     * all registered states.
     */
    protected fun stopViewModelWrapper() {
        if (mViewModelWrapper != null) {
            mViewModelWrapper.onCleared()
        }
    }

    /**
     * Creates the view model backing this brush.
     */
    protected abstract fun createViewModel(savedInstanceState: Bundle?): T

    abstract fun getBrushScrollIdentifier(): String

    /**
     * Callback used to subscribe to the [mViewModelWrapper.getPageData]
     */
    protected open fun handlePageRefresh() {
        // Observes the page data model and executes the render logic accordingly.
        mViewModelWrapper.getPageData().observe(viewLifecycleOwner) { bauhausPageGridViewModel: PageGridViewModel?  ->
            updatePageModel(
                bauhausPageGridViewModel,
                bauhausPageGridViewModel != null && bauhausPageGridViewModel.pageIndex == 0
            )
        }
    }

    /**
     * Handle deep link passed to this [BrushFragment].
     */
    @Throws(
        UnknownDeeplinkException::class,
        UnknownDestinationException::class,
        UnsupportedEncodingException::class,
        MalformedURLException::class,
        URISyntaxException::class
    )
    protected fun handleDeepLink(link: String?) {
        // A null link, or a fragment with no context, is ignored without error.
        if (link != null && context != null) {
            DeeplinksManager.get(context).handle(Uri.parse(link))
        }
    }

    /**
     * Opens the brush screen for the given uri in the [MusicHomeActivity].
     */
    protected fun handleBrushUri(uri: String?, nextToken: String?, bundle: Bundle?) {
        if (uri != null) {
            // A host that is not a MusicHomeActivity fails the cast below, and a missing host
            // fails the non-null assertion.
            val fragment: BrushFragment = BrushFragmentNavigation.Builder(uri).withToken(nextToken).withBundle(bundle)
                .createFragment()
            (activity as MusicHomeActivity?)!!.changeScreenFragment(fragment, true, true, true)
        }
    }

    /**
     * Gets the default action bar view and configures it to work with this brush screen.
     */
    protected open fun createActionBarView(
        fragmentActivity: FragmentActivity,
        title: String?,
        subTitle: String?
    ): BauhausActionBarView? {
        return BauhausActionBarView(fragmentActivity, title, subTitle)
    }

    protected open fun setupActionBarPills(actionBar: BauhausFilterActionBarView){

    }

    protected fun setupBrushViews(pageGridViewModel: PageGridViewModel, isInitialPage: Boolean) {
        logger.debug("SPL::setupBrushViews. isInitialPage=$isInitialPage, pageGridViewModel=${pageGridViewModel}")
        // The style sheet arrives asynchronously from the observer registered in onCreate. Until
        // it is set, no brush views are built or updated.
        if (mStyleSheet == null) {
            return
        }

        val resetScrollPosition: Boolean
        val models: List<BaseViewModel> = pageGridViewModel.models

        val context = pageGridViewModel.context as? FindPageGridViewModelContext
        val executionContext = context?.executionContext
        // Resetting the scroll position is true only when the page context is a
        // FindPageGridViewModelContext whose execution context requests it.
        resetScrollPosition = executionContext != null && executionContext.resetScrollPosition


        // we should avoid creating a new root view on update events
        // so we only create a new root view on initial page
        // the other cases will simply be treated as a minute model update
        mBrushViews?.takeIf { !isInitialPage }?.updateAdapter(models) ?: run {
            // This branch is taken when no brush views exist yet or isInitialPage is true. It
            // builds a new root view instead of updating the existing adapter.
            val brushViews = createBrushViews(pageGridViewModel)
            val userSubscription = UserSubscriptionUtil.getUserSubscription()
            brushViews.createRootView(
                userSubscription,
                models,
                pageGridViewModel.tileType,
                mRecyclerView,
                mSwipeRefreshLayout
            )
            // The new views are stored so that later non-initial updates reuse them through
            // updateAdapter.
            mBrushViews = brushViews

            mLoadingView.visibility = View.GONE
            mRecyclerView.visibility = View.VISIBLE

            // Setup scroll position.
            setupScrollPosition(resetScrollPosition)
            // The list-created listener is notified only when a new root view is built, not on
            // adapter updates.
            mOnListViewCreatedListener?.let {
                it.onListViewCreated(mRecyclerView)
            }
            // A null duration skips the delayed invalidate.
            invalidateRecycleViewDelayedDuration?.let {
                mRecyclerView.postInvalidateDelayed(it)
            }
        }
    }

    protected abstract fun createBrushViews(pageGridViewModel: PageGridViewModel): BrushViews

    protected fun setupScrollPosition(resetScrollPosition: Boolean?) {
        mRecyclerView.layoutManager?.let {
            // The layout manager must be a LinearLayoutManager, or this cast throws. With no
            // layout manager, nothing is scrolled.
            val layoutManager = it as LinearLayoutManager

            // Scroll to top when the execution context asks to reset the scroll position.
            if (resetScrollPosition != null && resetScrollPosition) {
                // A requested reset takes precedence over any saved position.
                layoutManager.scrollToPosition(0)
                return
            }

            // Check if we need to preserve this brush's position for back navigation.
            val lastScrollPosition = mBrushPageScrollHelper.lastScrollPosition
            // A negative saved position means nothing is stored. For example, a saved pair of (3,
            // -40) places item 3 with its top edge 40px above the list's top.
            if (lastScrollPosition.first.toInt() >= 0) {
                layoutManager.scrollToPositionWithOffset(
                    lastScrollPosition.first.toInt(),
                    lastScrollPosition.second.toInt()
                )
            }
        }
    }

    /**
     * Stores the current RecyclerView's scroll position, and calculates a top offset that can be
     * used when navigating back to this fragment.
     *
     * @see [BrushPageScrollHelper.saveCurrentScrollPostition]
     */
    protected fun storeScrollPositions() {
        mRecyclerView?.let { recyclerView ->
            val layoutManager: LinearLayoutManager? = recyclerView.layoutManager as LinearLayoutManager?
            layoutManager?.let {
                // findFirstVisibleItemPosition returns -1 when no item is visible. That case is
                // stored as position 0.
                var firstVisiblePosition = it.findFirstVisibleItemPosition()
                var offset = 0
                val firstChild = recyclerView.getChildAt(0)
                // No visible item is stored as the first position.
                if (firstVisiblePosition == -1) {
                    firstVisiblePosition = 0
                }
                firstChild?.let { child ->
                    val top = child.top
                    val layoutParams = child.layoutParams as? ViewGroup.MarginLayoutParams
                    val margin = layoutParams?.topMargin ?: 0
                    // The offset is measured from the child's top margin edge. For example,
                    // child.top of -50 with a topMargin of 10 gives an offset of -60.
                    offset = top - margin
                }
                mBrushPageScrollHelper?.saveCurrentScrollPostition(firstVisiblePosition, offset)
            } ?: run {
                // Without a layout manager, any previously saved position is cleared.
                mBrushPageScrollHelper?.reset()
            }
        }
    }

    /**
     * Notifies that the PageGridViewModel update operation has finished and the data has been
     * rendered.
     *
     * When called, it will notify the view model that the operation has been completed.
     * Subclasses can overwrite this method to provide custom logic for when it happens.
     *
     * @param pageGridViewModelContext The expected context to be obtained from the operation.
     * Can be null if the context is not available.
     */
    protected open fun notifyUpdatePageModelCompleted(pageGridViewModelContext: FindPageGridViewModelContext?) {
        // A null context completes no operation.
        pageGridViewModelContext?.let { context ->
            viewModel.completeOperation(context.executionContext)
        }
    }

    /**
     * Notifies that the PageGridViewModel rendering operation has finished.
     *
     * The argument `pageGridViewModelContext` is the context that may hold some metadata, related
     * to the UI operation that was just rendered.
     *
     * Subclasses can overwrite this method to provide custom behavior after the UI operation has
     * finished.
     *
     * @param pageGridViewModelContext The context to be obtained from the view model.
     */
    protected open fun afterRenderingCompleted(pageGridViewModelContext: FindPageGridViewModelContext?) {}

    /**
     * Notifies the UI controller that the page is about to be rendered.
     *
     * @param pageGridViewModelContext The context to be obtained from the view model.
     */
    protected fun markRenderingStarted(pageGridViewModelContext: FindPageGridViewModelContext?) {
        // Nothing is marked when either the context or its execution context is null.
        pageGridViewModelContext?.let { context ->
            context.executionContext?.let { executionContext ->
                executionContext.markRenderingStarted()
            }
        }
    }

    /**
     * Notifies the UI controller that a page which is about to be rendered has been full rendered.
     *
     * @param pageGridViewModelContext The context to be obtained from the view model.
     */
    protected fun markRenderingCompleted(pageGridViewModelContext: FindPageGridViewModelContext?) {
        pageGridViewModelContext?.let { context ->
            context.executionContext?.let { executionContext ->
                executionContext.markRenderingCompleted()
            }
        }
    }

    /**
     * Creates the [BrushContextMenuProvider] used by this [BaseBrushFragment].
     */
    protected abstract fun createContextMenuProvider(activity: FragmentActivity): BrushContextMenuProvider?

    protected open fun createRowButtonOnClickProvider(activity: FragmentActivity): RowButtonOnClickProvider? {
        return DefaultAddToLibraryProvider(activity, mViewModelWrapper.libraryStateProvider)
    }

    override fun setOnListViewCreatedListener(
        listener: LibraryPagerAdapter.OnListViewCreatedListener?
    ) {
        mOnListViewCreatedListener = listener
    }

    override fun setupTouchListener(listener: View.OnTouchListener) {
        mRecyclerView.setOnTouchListener(listener)
    }

    override fun scrollToTop() {
        mRecyclerView.scrollToPosition(0)
    }

    /**
     * Based on the view that sends the context menu request, opens the context menu for it.
     * @param contextMenuHandler The handler that wraps the context menu logic.
     * @param view The view that had the context menu event triggered.
     */
    override fun openContextMenuForView(contextMenuHandler: ContextMenuHandler?, view: View?) {
        view?.let {
            // The view is registered only for this call and unregistered right after opening, so
            // it is not left registered for long-press context menus.
            registerForContextMenu(view)
            activity?.let { activity ->
                activity.openContextMenu(view)
            }
            unregisterForContextMenu(view)
        }
    }

    /**
     * Adds the [disposable] into the list to dispose when this [BaseBrushFragment] is closed.
     */
    protected fun addDisposable(disposable: Disposable?) {
        // Null disposables are ignored. Added ones are cleared in onStop and disposed in
        // onDestroy.
        disposable?.let { mCompositeDisposable.add(it) }
    }

    protected fun handleSwipeRefresh() {
        mViewModelWrapper?.let {
            // The saved position is discarded before reloading, so the refreshed page is not
            // scrolled back to the old position.
            mBrushPageScrollHelper.reset()
            it.onRefresh()
        }
    }

    /**
     * By default, any subclass should be allowed to reload the current page by swiping
     * from top down.
     */
    protected open fun shouldSwipeBeEnabled() : Boolean {
        return true
    }

    protected fun initDefaultViews() {
        mStandaloneTitle = getStandaloneTitle(activity, arguments)
        (activity as? MusicHomeActivity)?.let { activity ->
            mActionBarView =
                createActionBarView(activity, mStandaloneTitle ?: mToolbarTitle, null)
            activity.setHeaderView(mActionBarView)
            activity.restoreHomeButton()
        }
    }

    /**
     * override onCreateContextMenu for subclass to be able to provide their own context menu
     */
    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        mContextMenuProvider?.let { it ->
            it.onCreateContextMenu(menu, "cirrus")
        }

    }

    override fun onContextItemSelected(menuItem: MenuItem): Boolean {
        // False is returned when no provider exists, letting the menu event continue to other
        // handlers.
        return mContextMenuProvider?.onContextMenuItemSelected(menuItem, "cirrus") ?: false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        logger.debug("SPL::onCreate")
        super.onCreate(savedInstanceState)

        mContentViewManager = SearchContentViewManager()
        // requireContext throws if the fragment is not attached. The wrapper must exist before
        // onCreateView and onActivityCreated, which use it.
        mViewModelWrapper = BrushViewModelWrapper(requireContext(), createViewModel(savedInstanceState))
        // Load style sheet for brush pages.
        StyleSheetProvider.getStyleSheet().observe(this) { styleSheet: StyleSheet ->
            logger.debug("SPL::styleSheet loaded")
            // The style sheet is observed with the fragment's lifecycle, not the view's, so it
            // outlives view recreation.
            this.mStyleSheet = styleSheet
        }

        // Hosts other than MusicHomeActivity get an empty map, so this field is never null after
        // onCreate.
        hotSpotExperienceVault = (activity as? MusicHomeActivity)?.hotSpotExperienceVault ?: HashMap()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        root = inflateLayout(inflater, container)
        mLoadingView = root.findViewById(com.amazon.music.find.R.id.loading_spinner)
        mLoadingView.visibility = View.VISIBLE
        mSwipeRefreshLayout = root.findViewById(R.id.swipeRefreshLayout)
        mSwipeRefreshLayout.setColorSchemeResources(com.amazon.music.curate.R.color.white)
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeColor(resources.getColor(com.amazon.music.find.R.color.glass_2))
        mSwipeRefreshLayout.visibility = View.VISIBLE
        // Swipe is enabled only when shouldSwipeBeEnabled returns true. Otherwise isEnabled is
        // left as the layout sets it.
        if (shouldSwipeBeEnabled()) {
            mSwipeRefreshLayout.isEnabled = true
        }
        mSwipeRefreshLayout.isRefreshing = false
        mSwipeRefreshLayout.setOnRefreshListener { handleSwipeRefresh() }
        mRecyclerView = root.findViewById(R.id.recyclerView)
        mEmptyLayout = root.findViewById(R.id.empty_layout)
        mEmptyLayout.visibility = View.GONE
        // This is an initial title only. Each valid page update replaces it with the page's title.
        mToolbarTitle = arguments?.getString(BrushFragmentNavigation.TOOLBAR_TITLE_KEY)
        mBackgroundArtworkLayout = root.findViewById(com.amazon.music.find.R.id.artwork)
        mBackgroundArtworkOverlayLayout = root.findViewById(R.id.artworkOverlayLayout)
        return root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        logger.debug("SPL::onActivityCreated")
        super.onActivityCreated(savedInstanceState)
        activity?.let {
            // These need the host activity, so they are created here rather than in onCreate. The
            // scroll helper must exist before storeScrollPositions or setupScrollPosition run.
            mBrushPageScrollHelper = BrushPageScrollHelper(it, getBrushScrollIdentifier())
            mContextMenuProvider = createContextMenuProvider(it)
            mRowButtonOnClickProvider = createRowButtonOnClickProvider(it)
        }
        // The action bar is created before page observation starts, so updatePageModel can set its
        // titles.
        initDefaultViews()

        handlePageRefresh()
    }

    /**
     * Returns the standalone title stored as a string resource id in the fragment arguments.
     *
     * Returns null if the fragment is not standalone, no title is set, or the activity is not a
     * [NavigationActivity].
     */
    protected fun getStandaloneTitle(fragmentActivity: FragmentActivity?, bundle: Bundle?): String? {
        // The standalone key only has to be present. A title of 0 is treated as unset and yields
        // null.
        if (bundle == null || !bundle.containsKey("com.amazon.mp3.STANDALONE_FRAGMENT_KEY")) {
            return null
        }
        val standaloneTitle = bundle.getInt("com.amazon.mp3.STANDALONE_FRAGMENT_TITLE_KEY", 0)
        return if (standaloneTitle == 0 || fragmentActivity !is NavigationActivity) {
            null
        } else {
            fragmentActivity.getResources()?.getString(standaloneTitle)
        }
    }

    override fun onPause() {
        logger.debug("SPL::onPause")
        // The content view event is sent and the scroll position saved before super.onPause.
        sendUiContentViewEvent()
        storeScrollPositions()
        super.onPause()
    }

    override fun onResume() {
        logger.debug("SPL::onResume")
        super.onResume()
        mViewModelWrapper.onResume()
    }

    override fun onDestroy() {
        logger.debug("SPL::onDestroy")
        (activity as? MusicHomeActivity)?.removeHeaderView()
        BrowseViewsFactory.removeRegisteredSholverImageLoader(context)
        // dispose is terminal. Any disposable added after this point is disposed immediately.
        if (!mCompositeDisposable.isDisposed) {
            logger.debug("SPL::onDestroy. Disposing composite disposable...")
            mCompositeDisposable.dispose()
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        logger.debug("SPL::onDestroyView")
        stopImageRequests()
        storeScrollPositions()
        // The download listener is also unregistered in onStop. This call covers view destruction
        // on its own path.
        mViewModelWrapper.downloadStateModelProvider.unregisterDownloadStateModelListener()
        stopViewModelWrapper()
        super.onDestroyView()
    }

    override fun onStop() {
        logger.debug("SPL::onStop. Cleaning composite disposable...")
        // clear disposes the current subscriptions but, unlike dispose, keeps the composite usable
        // if the fragment starts again.
        mCompositeDisposable.clear()
        mViewModelWrapper.downloadStateModelProvider.unregisterDownloadStateModelListener()
        super.onStop()
    }

    /**
     * Sends the appropriate UIContentView event.
     *
     * The Search Brush will only send the UIContentView if [userVisibleHint]==true.
     */
    protected fun sendUiContentViewEvent() {
        // The event is sent only while userVisibleHint is true.
        if (userVisibleHint) {
            logger.debug("SPL::sendUiContentViewEvent")
            mContentViewManager.sendUiContentViewEvent()
        }
    }

    /**
     * Get the [T] [ViewModel] for this brush.
     */
    val viewModel: T
        get() = mViewModelWrapper.viewModel

    /**
     * Download state listener for one page: it reports the page model it was made for and the
     * page state manager of the fragment showing it.
     */
    private class DownloadStateModelProviderListener(
        private val pageGridViewModel: PageGridViewModel,
        private val fragment: BaseBrushFragment<*>
    ) : GroupDownloadStateModelProvider.BauhausDefaultListener() {
        override fun getPageModel(): PageGridViewModel? = pageGridViewModel

        override fun getPageStateManager(): PageStateManager = fragment.mViewModelWrapper.pageStateManager
    }

    companion object {
        private val logger = LoggerFactory.getLogger(BaseBrushFragment::class.java.name)
    }
}
