/*
 * Shows the user's library playlists as a refinable, paged list and handles creating, renaming and
 * deleting playlists from it. Playlist creation runs through an activity-scoped
 * CreatePlaylistResultViewModel. The header ADD action opens a creation dialog. Playlist info
 * arriving on the view model is observed in onCreate and saved through CreatePlaylistHelper. A
 * flag posted back on the same view model then triggers a page update fetch. setupViews builds the
 * action bar and refinement overflow managers, and initPageModelProvider installs a
 * LibraryPlaylistsViewModel with this fragment as its filter, loading and download-state listener.
 * Refinement pill clicks, filter resets and empty-state buttons are forwarded to the page model
 * provider as a RefinableViewModel.
 */
package com.amazon.mp3.catalog.fragment

import com.amazon.mp3.library.refinement.datasource.DatabaseSource
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.actionbar.ActionBarProvider
import com.amazon.mp3.actionbar.BaseViewsFilterActionBarManager
import com.amazon.mp3.activity.NetworkErrorDialogActivity
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.catalog.fragment.adapter.BaseViewsBinderProvider
import com.amazon.mp3.catalog.fragment.adapter.BaseViewsDiffUtilFactory
import com.amazon.mp3.catalog.fragment.datasource.dao.LibraryPlaylistsDao
import com.amazon.mp3.catalog.fragment.datasource.repository.PageDataRepository
import com.amazon.mp3.catalog.fragment.datasource.repository.RefinablePageDataRepository
import com.amazon.mp3.catalog.fragment.helper.CreatePlaylistHelper
import com.amazon.mp3.catalog.fragment.helper.CreatePlaylistHelper.PlaylistCreationResult
import com.amazon.mp3.catalog.fragment.helper.CreatePlaylistHelper.PlaylistInfo
import com.amazon.mp3.catalog.fragment.provider.InfoProviderLibraryImpl
import com.amazon.mp3.catalog.fragment.provider.LibraryContentEnabilityProvider
import com.amazon.mp3.catalog.fragment.viewmodel.CreatePlaylistResultViewModel
import com.amazon.mp3.catalog.fragment.viewmodel.FetchType
import com.amazon.mp3.catalog.fragment.viewmodel.PageViewModelFactoryProvider
import com.amazon.mp3.catalog.fragment.viewmodel.RefinableViewModel
import com.amazon.mp3.catalog.fragment.viewmodel.RefinementLoadingListener
import com.amazon.mp3.detailpages.playlist.LibraryPlaylistsViewModel
import com.amazon.mp3.eux.EUXDestinationLauncher
import com.amazon.mp3.fragment.contextmenu.AbstractPlaylistContextMenuListener
import com.amazon.mp3.fragment.contextmenu.ContextMenuPageType
import com.amazon.mp3.fragment.headerbar.OverflowMenuReceiver
import com.amazon.mp3.fragment.viewmodel.OnFilterChangedListener
import com.amazon.mp3.library.activity.NumberOfPlaylistsLimitReachedActivity
import com.amazon.mp3.library.item.AbstractItem
import com.amazon.mp3.library.item.Playlist
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.library.util.PlaylistUtil
import com.amazon.mp3.playback.state.PageStateManager
import com.amazon.mp3.playlist.CreatePlaylistDialogFragment
import com.amazon.mp3.providers.LibraryContextMenuProvider
import com.amazon.mp3.providers.MetadataContextMenuHandler
import com.amazon.mp3.styles.StyleSheetProvider
import com.amazon.mp3.util.ConnectivityUtil
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.mp3.util.extensions.getRefinementsModel
import com.amazon.mp3.util.extensions.resetRefinementFilterModels
import com.amazon.mp3.view.refinements.BaseViewsRefinementOverflowManager
import com.amazon.mp3.view.refinements.RefinementFilterType
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.PageLoadLatencyCode
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.views.library.binders.ActionIconOnClickListener
import com.amazon.music.views.library.binders.RefinementPillBinder
import com.amazon.music.views.library.binders.UniversalBinder
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.PlaylistMetadata
import com.amazon.music.views.library.models.EmptyStateButtonType
import com.amazon.music.views.library.models.ExposedRefinementListModel
import com.amazon.music.views.library.models.FilterCollectionModel
import com.amazon.music.views.library.models.FilterModel
import com.amazon.music.views.library.models.PageGridViewModel
import com.amazon.music.views.library.models.PageHeaderActionIconModel
import com.amazon.music.views.library.models.RefinementPillModel
import com.amazon.music.views.library.models.TableRowItemModel
import com.amazon.music.views.library.models.base.BaseViewContentModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.providers.ContentEnabilityProvider
import com.amazon.music.views.library.providers.EmptyStateActionProvider
import com.amazon.music.views.library.providers.RefinementCallback
import com.amazon.music.views.library.recyclerview.adapters.UniversalAdapter
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.music.views.library.views.presentation.ActionBarOverlayable
import com.amazon.ui.foundations.views.BaseButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Acts as its own refinement callback, overflow menu receiver, filter listener, empty-state action
 * provider and refinement loading listener, so every one of those callbacks lands back in this
 * fragment.
 */
class LibraryPlaylistsFragment : LibraryBaseViewsFragment(), RefinementCallback, OverflowMenuReceiver,
    OnFilterChangedListener, EmptyStateActionProvider,
    RefinementLoadingListener {

    /**
     * Built asynchronously each time the style sheet observable emits, so it can still be null
     * when a refinement pill is clicked; onClick passes it on as is.
     */
    private var refinementOverflowManager: BaseViewsRefinementOverflowManager? = null
    /**
     * Captured from the adapter in onLoadInitPage; onFiltersReset resets its filter models and
     * skips this step while it is null.
     */
    private var refinementsModel: ExposedRefinementListModel? = null
    /**
     * Set only in initPageModelProvider, by casting pageModelProvider; it stays null when the
     * provider is another type, and every use is null-safe.
     */
    private var libraryPlaylistsViewModel: LibraryPlaylistsViewModel? = null
    /**
     * Registered as a lifecycle observer of this fragment; setupViews removes the old instance
     * before replacing it and onDestroy removes it, so observers do not pile up across view
     * recreations.
     */
    private var actionBarManager: BaseViewsFilterActionBarManager? = null
    private var actionBarHeight: Int = 0
    /**
     * Assigned in setupViews through setActionBarProvider before initializeActionBarManager reads
     * it; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var actionBarProvider: ActionBarProvider
    /**
     * Must be assigned in setupViews before initializeActionBarManager and
     * getRefinementFilterModels use it.
     */
    private lateinit var libraryInfoProvider: BaseViewsFilterActionBarManager.InfoProvider
    /**
     * Created in onAttach only when an activity is present, then handed to
     * LibraryContextMenuProvider in getContextMenuProvider.
     */
    private var playlistContextMenuListener: AbstractPlaylistContextMenuListener? = null

    /**
     * Shared through the activity's ViewModelProvider, so every fragment in the same activity sees
     * the same playlist info and DB-insert flag.
     */
    var createPlaylistResultViewModel: CreatePlaylistResultViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoping to requireActivity() lets values posted from outside this fragment, within the
        // same activity, reach the observers below.
        createPlaylistResultViewModel =
            ViewModelProvider(requireActivity()).get(CreatePlaylistResultViewModel::class.java)
        // Acts only while the view is STARTED or RESUMED, and only for info whose mPlaylistId is
        // null. That condition is also true when info itself is null, which is why the null check
        // is repeated inside the coroutine.
        val playlistInfoObserver = Observer<PlaylistInfo?> { info: PlaylistInfo? ->
            if ((viewLifecycleOwner.lifecycle.currentState == Lifecycle.State.RESUMED ||
                viewLifecycleOwner.lifecycle.currentState == Lifecycle.State.STARTED) && info?.mPlaylistId == null
            ) {
                // Running in the view's lifecycleScope cancels the save if the view is destroyed
                // before it completes.
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    // For example, a null emission passes the outer check (null?.mPlaylistId ==
                    // null) and returns here without saving anything.
                    val playlistInfo = info ?: return@launch
                    val mPlaylistName = playlistInfo.mPlaylistName ?: return@launch
                    val helper = CreatePlaylistHelper(requireActivity())
                    // Prefers sourceIdString and falls back to getSourceId() only when that is
                    // null.
                    val s = sourceIdString ?: getSourceId()

                    val result: PlaylistCreationResult? = helper.savePlaylist(
                        mPlaylistName, s
                    )
                    // A failed save, or one without a URI, ends silently: no refresh is posted and
                    // no edit flow opens.
                    if (result == null || result.mPlaylistUri == null) return@launch
                    // Posting true wakes the playlistEntryDBInsertFinished observer, which
                    // re-fetches the page so the new playlist appears.
                    createPlaylistResultViewModel?.didCreatePlaylistEntryInDb
                        ?.postValue(true)
                    handleAddTracksToPlaylist(result, playlistInfo)

                }
            }
        }
        // To know when the DidCreatePlaylistEntryInDb is changed and proceed
        val playlistEntryDBInsertFinished = Observer<Boolean?> { pl: Boolean? ->
            if (!(pl == true && (viewLifecycleOwner.lifecycle.currentState == Lifecycle.State.RESUMED ||
                        viewLifecycleOwner.lifecycle.currentState == Lifecycle.State.STARTED))
            ) {
                // Ignores false and null values, and any value that arrives while the view is not
                // STARTED or RESUMED.
                return@Observer
            }

            // Re-fetches with FetchType.UPDATE using this fragment's diff factory, so the existing
            // list is updated instead of reloaded from scratch.
            pageModelProvider?.fetchUpdates(20, getDiffUtilFactory(), FetchType.UPDATE)
        }
        // The fragment, not its view, is the lifecycle owner here, so the observers outlive view
        // recreation; each observer checks the view's lifecycle state itself.
        createPlaylistResultViewModel?.playlistInfoLiveData
            ?.observe(this, playlistInfoObserver)
        createPlaylistResultViewModel?.didCreatePlaylistEntryInDb
            ?.observe(this, playlistEntryDBInsertFinished)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity?.let {
            // The anonymous listener gives this page library-specific context menu behaviour while
            // reusing the shared playlist menu handling.
            playlistContextMenuListener = object : AbstractPlaylistContextMenuListener(it) {
                override fun getContextMenuPageType(): ContextMenuPageType {
                    return ContextMenuPageType.LIBRARY
                }

                // Left empty, so this listener removes no download menu item.
                override fun removeDownloadPlaylistMenuItem(menu: ContextMenu?) {
                }

                // Removes both delete entries, the cloud one and the device one, only when
                // shouldSupportDeletePlaylist() is false.
                override fun removeDeletePlaylistMenuItem(menu: ContextMenu?) {
                    if (!shouldSupportDeletePlaylist()) {
                        menu?.removeItem(R.id.MenuPlaylistDelete)
                        menu?.removeItem(R.id.MenuPlaylistContextDeleteDevice)
                    }
                }

                override fun deleteContent(position: Int, item: AbstractItem) {
                    // Calls the overload that takes a completion callback, so the page is
                    // re-fetched after the item is deleted.
                    deleteContent(position, item) {
                        pageModelProvider?.fetchUpdates(20, getDiffUtilFactory())
                    }
                }

                override fun onRenameCompleted(title: String, playlist: Playlist) {
                    val pageDataManager: PageStateManager? = pageModelProvider?.getPageStateManager()
                    // Passes updatePlaylistName as a function reference; the PageStateManager
                    // applies it to its models with the playlist and new title.
                    pageDataManager?.updateModelState(playlist, title, ::updatePlaylistName)
                }
            }
        }
    }

    /**
     * Reports whether the model belongs to the given playlist by comparing PlaylistMetadata luid.
     * Only a TableRowItemModel has its text and metadata title changed. For example, a matching
     * model of another BaseViewContentModel type still returns true but is left unchanged, and a
     * non-matching model returns false.
     */
    fun updatePlaylistName(
        model: BaseViewModel, playlist: Playlist, title: String
    ): Boolean {
        if (model is BaseViewContentModel) {
            val metadata: ContentMetadata? = model.metadata
            if (metadata is PlaylistMetadata) {
                val metadataItem: PlaylistMetadata? = metadata
                if (metadataItem?.luid == playlist.luid) {
                    if (model is TableRowItemModel) {
                        model.updatePrimaryText(title)
                        metadataItem?.title = title
                    }
                    return true
                }
            }
        }
        return false
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The root can be null, or the layout can lack resetFilterButton, in which case no reset
        // wiring happens.
        val resetButton: BaseButton? = root?.findViewById(R.id.resetFilterButton)
        if (resetButton != null) {
            initEmptyViewResetFiltersButton(resetButton)
        }
    }

    /**
     * [LibraryBaseViewsFragment.onLoadInitPage]
     */
    override fun onLoadInitPage() {
        // The base page load runs first so the adapter is populated before its refinements model
        // is read; it is null if the adapter is not a UniversalAdapter.
        super.onLoadInitPage()
        val adapter = recyclerView?.adapter
        refinementsModel = (adapter as? UniversalAdapter)?.getRefinementsModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the view model's listeners so it no longer calls into a destroyed view.
        libraryPlaylistsViewModel?.clearListeners()
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Pairs with the addObserver in setupViews.
        actionBarManager?.let { lifecycle.removeObserver(it) }
    }

    /**
     * Created lazily once and cached in contextMenuHandler. It returns null while no activity is
     * attached, and no handler is created then.
     */
    override fun getContextMenuProvider(): MetadataContextMenuHandler? {
        val fragmentActivity = activity ?: return null
        if (contextMenuHandler == null) {
            contextMenuHandler = LibraryContextMenuProvider(
                fragmentActivity, this,
                getPageType(), trackContextMenuListener, playlistContextMenuListener,
                featureGateProvider = featureGateProvider, lifecycleScope = lifecycleScope
            )
        }

        return contextMenuHandler
    }

    /**
     * Opens the playlist editor directly when the source is local, or when the user is
     * isHawkfireHome or has no subscription and free-tier playlist editing is off. For example, a
     * subscriber who is not isHawkfireHome on a non-local source gets showPlaylistCreateExperiment
     * instead.
     */
    fun handleAddTracksToPlaylist(
        createPlaylistResult: PlaylistCreationResult,
        result: PlaylistInfo
    ) {
        val userSubscription = UserSubscriptionUtil.getUserSubscription()
        val freeTierUserPlaylistEditingEnabled =
            AmazonApplication.getCapabilities().isFreeTierUserPlaylistEditingEnabled

        if (((userSubscription.isHawkfireHome
                    || !userSubscription.hasSubscription()) && !freeTierUserPlaylistEditingEnabled) || isSourceLocal()
        ) {
            PlaylistUtil.startEditPlaylist(activity, createPlaylistResult.mPlaylistUri, true)
        } else {
            val helper = CreatePlaylistHelper(requireActivity())
            helper.showPlaylistCreateExperiment(
                createPlaylistResult.mPlaylistLuid, result.mPlaylistName ?: "",
                createPlaylistResult.mPlaylistUri
            )
        }
    }
    override fun getPageType(): PageType {
        // The page type follows the source, and it also drives metrics, the DAO, the context menu
        // provider and the creation dialog.
        return if (isSourceLocal()) PageType.OFFLINE_LIBRARY_PLAYLISTS else PageType.CLOUD_LIBRARY_PLAYLISTS
    }

    override fun emitUiPageViewMetric() {
        sendUiPageViewMetric(getPageType())
    }

    override fun getPageDataRepository(): PageDataRepository {
        // Builds a new DAO on every call, given URIs for both the "cirrus" and "cirrus-local"
        // sources plus the default refinements; initPageModelProvider casts the returned
        // repository.
        val pageDao =
            LibraryPlaylistsDao(
                context, getUri("cirrus"), getUri("cirrus-local"), getPageType(),
                getPageLoadLatencyCode(), getDefaultSelectedRefinements()
            )
        return RefinablePageDataRepository(pageDao)
    }

    override fun getBinderList(): List<UniversalBinder<*, *>> {
    // Falls back to an empty list when there is no views configuration.
            return viewsConfiguration?.let {
                        // Builds the header with the ADD listener, then refinement pills with this
                        // fragment as callback, then visual rows, then the empty view using this
                        // fragment's empty-state actions.
                        BaseViewsBinderProvider.BinderListBuilder(it).withDefaultHeader(
                    getPageHeaderOnClickListenerMap(),
                    getPageType()
                ).withRefinements(this).withVisualRowItems().withEmptyView(this).build()
                    } ?: emptyList()
    }

    override fun getContentEnabilityProvider(): ContentEnabilityProvider {
        // Falls back to the application-wide context when the fragment is detached.
        val appContext = context?.applicationContext ?: AmazonApplication.getApplication().applicationContext
        return LibraryContentEnabilityProvider(appContext, activity)
    }

    override fun getDiffUtilFactory(): BaseViewsDiffUtilFactory {
        // Returns a new instance that relies only on the interface's default behaviour.
        return object : BaseViewsDiffUtilFactory {}
    }

    private fun getPageHeaderOnClickListenerMap(): Map<PageHeaderActionIconModel.ActionType, ActionIconOnClickListener> {
        // Only the ADD action is mapped, so other header action icons get no click listener from
        // this page.
        val onClickListenerMap = LinkedHashMap<PageHeaderActionIconModel.ActionType, ActionIconOnClickListener>()
        onClickListenerMap[PageHeaderActionIconModel.ActionType.ADD] = object : ActionIconOnClickListener {
            override fun onClick(context: Context, metadata: ContentMetadata?) {
               createPlaylist()
            }
        }
        return onClickListenerMap
    }

    private fun createPlaylist() {
        // Blocks creation offline only when the source id is "cirrus"; any other source goes on to
        // the limit check without a connection.
        if (!ConnectivityUtil.hasAnyInternetConnection(context) && "cirrus" == getSourceId()) {
            startActivity(
                (NetworkErrorDialogActivity.getStartIntent(activity))
            )
        } else {
            // The playlist limit check runs on the IO dispatcher, and all activity and dialog work
            // switches back to Main.
            lifecycleScope.launch(Dispatchers.IO) {
                val maxNumberOfPlaylistsReached =
                    PlaylistUtil.maxNumberOfPlaylistsReached(activity)
                withContext(Dispatchers.Main) {
                    if (maxNumberOfPlaylistsReached) startActivity(
                        NumberOfPlaylistsLimitReachedActivity.getStartIntent()
                    ) else {
                        val dialogFragment: DialogFragment =
                            CreatePlaylistDialogFragment.create(getPageType())
                                .build()
                        dialogFragment.show(
                            requireActivity().supportFragmentManager,
                            CreatePlaylistDialogFragment::class.java.simpleName
                        )
                        // The attempt metric is sent only when the dialog is actually shown, not
                        // when the limit screen opens.
                        sendUiClickMetric(ActionType.CREATE_PLAYLIST_ATTEMPT, pageType = getPageType())
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-initialised on every resume.
        initLibraryStateObserver()
    }

    /**
     * Order matters here: the info provider and action bar provider must exist before the manager
     * is built, and the old manager is unregistered before the new one is registered.
     */
    override fun setupViews() {
        super.setupViews()
        libraryInfoProvider = InfoProviderLibraryImpl(actionBarHeight, recyclerView)
        // Throws ClassCastException if the hosting activity does not implement ActionBarProvider.
        setActionBarProvider((requireActivity() as ActionBarProvider))
        actionBarManager?.let { lifecycle.removeObserver(it) }
        initializeActionBarManager()
        initializeRefinementOverflowManager()
        // Removed again when replaced or in onDestroy.
        actionBarManager?.let { lifecycle.addObserver(it) }
        viewsConfiguration?.apply {
            // The binder reports pill clicks to this fragment through onClick and
            // downloadSelectionChanged.
            val refinementActionBarBinder = RefinementPillBinder(styleSheet, this@LibraryPlaylistsFragment)
            actionBarManager?.setAdapterProviderForActionBarView(
                adapterProvider,
                refinementActionBarBinder,
                libraryInfoProvider.getRefinementFilterModels()
            )
        }
        // Uses an offset of 0 when there is no action bar manager, and does nothing if the
        // activity is not ActionBarOverlayable.
        val contentOffset = actionBarManager?.actionBarHeight ?: 0
        (activity as? ActionBarOverlayable)?.setContentOffset(recyclerView, contentOffset)
    }

    override fun onLoadUpdatedPage() {
        // When the last fetch reports changed indices, only that range is refreshed; otherwise the
        // base class reloads the updated page.
        val pageFetchInfo = libraryPlaylistsViewModel?.checkLastPageFetchInfo()
        pageFetchInfo?.indicesChanged?.let {
            onLoadPageRangeChanged(it)
        } ?: run {
            super.onLoadUpdatedPage()
        }
    }

    /**
     * Set the [ActionBarProvider]
     *
     * @param provider
     */
    override fun setActionBarProvider(provider: ActionBarProvider?) {
        // A null provider is ignored and the previous one is kept.
        if (provider != null)
            actionBarProvider = provider
    }

    private fun initializeActionBarManager() {
        // Needs actionBarProvider, libraryInfoProvider and recyclerView already set by setupViews.
        actionBarManager = BaseViewsFilterActionBarManager(this,
            libraryInfoProvider, recyclerView, actionBarProvider)
        actionBarManager?.shouldShowFilterButton()
        actionBarManager?.shouldShowExposedRefinementList()
        actionBarManager?.shouldShowPageComponentInTopAppBar()
    }

    private fun initializeRefinementOverflowManager() {
        // Each style sheet emission replaces the overflow manager with one built from the new
        // sheet; the subscription is stored in subscriptions.
        subscriptions.add(StyleSheetProvider.getStyleSheetObservable()
            .subscribe { sheet ->
                refinementOverflowManager = BaseViewsRefinementOverflowManager(this, sheet, this)
            })
    }

    override fun initPageModelProvider(activity: FragmentActivity) {
        super.initPageModelProvider(activity)
        (getPageDataRepository() as? RefinablePageDataRepository<Playlist, DatabaseSource<Playlist>>)?.let {
            pageModelProvider = PageViewModelFactoryProvider.getViewModel(
                this,
                PageViewModelFactoryProvider.LibraryPlaylistsViewModelFactory(activity.application, it, getDefaultSelectedRefinements()))
        }
        (pageModelProvider as? RefinableViewModel<*, *>)?.setFilterListener(this)
        // Unregisters the previous view model first so that a repeat initialisation does not leave
        // two download-state listeners registered.
        libraryPlaylistsViewModel?.unregisterDownloadStateListener()
        libraryPlaylistsViewModel = pageModelProvider as? LibraryPlaylistsViewModel
        libraryPlaylistsViewModel?.registerDownloadStateListener(contentUri)
        libraryPlaylistsViewModel?.loadingListener = this
        libraryPlaylistsViewModel?.setContentEnabilityProvider(getContentEnabilityProvider())
    }

    /**
     * Refinements enabled through the arguments win. Otherwise a local source gets DOWNLOADED and
     * TITLE, and any other source gets LAST_TOUCHED when playlist sorting is enabled, or TITLE
     * when it is not.
     */
    private fun getDefaultSelectedRefinements(): Set<RefinementFilterType> {
        val clientRefinements = arguments?.let {
            RefinementFilterType.getEnabledRefinementFilters(it)
        }
        return if (clientRefinements.isNullOrEmpty() && isSourceLocal()) {
            setOf(RefinementFilterType.DOWNLOADED, RefinementFilterType.TITLE)
        } else if (clientRefinements.isNullOrEmpty()) {
            if (AmazonApplication.getCapabilities().isPlaylistsSortingEnabled) {
                setOf(RefinementFilterType.LAST_TOUCHED)
            } else {
                setOf(RefinementFilterType.TITLE)
            }
        } else {
            clientRefinements
        }
    }

    override fun downloadSelectionChanged(selected: Boolean) {
        // Toggling the downloaded pill switches the source between "cirrus-local" and "cirrus".
        updateSource(if (selected) "cirrus-local" else "cirrus")
    }

    override fun onClick(refinementPillModel: RefinementPillModel, view: View?) {
        // Resetting endless scroll makes paging start again from the first page of the refined
        // results.
        endlessScrollListener?.reset()
        (pageModelProvider as? RefinableViewModel<*, *>)?.onRefinementClicked(refinementOverflowManager,
            getDiffUtilFactory(), getPageType(), refinementPillModel, view)
    }

    /**
     * Resets the pill models held by the adapter and the view model's filters, so the UI and the
     * data agree.
     */
    override fun onFiltersReset() {
        refinementsModel?.let {
            it.resetRefinementFilterModels()
        }
        endlessScrollListener?.reset()
        (pageModelProvider as? RefinableViewModel<*, *>)?.onFilterReset(getDiffUtilFactory())
    }

    override fun onFiltersReset(model: FilterCollectionModel) {
        (pageModelProvider as? RefinableViewModel<*, *>)?.onFilterReset(model)
    }

    /**
     * Child filter clicks are ignored on this page.
     */
    override fun onChildFilterClick(filterModel: FilterModel) {
    }

    override fun getInflatedRootView(inflater: LayoutInflater, container: ViewGroup?): ViewGroup {
        return inflater.inflate(R.layout.fragment_detail, container, false) as ViewGroup
    }

    private fun initEmptyViewResetFiltersButton(resetButton: BaseButton) {
        // Restyles the reset button on each emission, and ignores any emission that is not a
        // StyleSheet.
        subscriptions.add(StyleSheetProvider.getStyleSheetObservable().subscribe {
            (it as? StyleSheet)?.getButtonBuilder(ButtonSizeKey.MEDIUM, ButtonStyleKey.SOLID)
                ?.withText(resources.getString(R.string.dmusic_reset_all_filters))?.applyStyle(
                    resetButton
                )
        })
        // Uses the same reset path as the RESET empty-state button.
        resetButton.setOnClickListener {
            onFiltersReset()
        }
    }

    override fun getPageLoadLatencyCode(): PageLoadLatencyCode {
        return PageLoadLatencyCode.LIBRARY_PLAYLISTS
    }

    /**
     * Button types other than EXPLORE, RESET and BUY do nothing.
     */
    override fun onEmptyStateButtonClicked(buttonType: EmptyStateButtonType) {
        if (buttonType is EmptyStateButtonType.EXPLORE) {
            EUXDestinationLauncher(context).launchPlaylists()
        } else if (buttonType is EmptyStateButtonType.RESET) {
            onFiltersReset()
        } else if (buttonType is EmptyStateButtonType.BUY) {
            EUXDestinationLauncher(context).launchStore()
        }
    }

    override fun displayRefinementLoading(display: Boolean) {
        // While refinements load, the loading view is shown; when loading ends, the normal view
        // state is displayed again.
        if (display) {
            showLoadingView(false)
        } else {
            displayViewState()
        }
    }

    override fun updatePageModel(
        pageGridViewModel: PageGridViewModel?,
        isInitialPage: Boolean,
        isMorePage: Boolean
    ) {
        super.updatePageModel(pageGridViewModel, isInitialPage, isMorePage)
        // Runs after the base class applies the new page model, so availability is computed for
        // the updated rows.
        libraryPlaylistsViewModel?.updateAvailabilityState()
    }

    override fun shouldUseCachedSource(): Boolean {
        return true
    }

    override fun getEmptyLayoutID(): Int? {
        // Returns null, so no separate empty layout ID is supplied; the empty state comes from the
        // empty-view binder added in getBinderList.
        return null
    }

    override fun getLoadingViewId(): Int {
        return R.id.detail_loading_spinner
    }

    override fun isDisplayingOnlyLibraryContent(): Boolean {
        return true
    }

    companion object {
        @JvmStatic
        fun getUri(): Uri {
            // The public accessor always returns the "cirrus" source URI; the private overload
            // serves both sources for the DAO.
            return getUri("cirrus")
        }

        private fun getUri(source: String): Uri {
            return MediaProvider.Playlists.getFilterContentUri(source, "")
        }
    }
}
