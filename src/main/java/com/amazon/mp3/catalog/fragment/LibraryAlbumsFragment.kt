/*
 * Shows the user's library albums as a refinable grid. Album data comes from a
 * RefinablePageDataRepository over a LibraryAlbumsDao, which gets the "cirrus" and "cirrus-local"
 * album URIs and the default refinements. setupViews builds the info provider, the action bar
 * manager and the refinement overflow manager. initPageModelProvider then replaces
 * pageModelProvider with a view model from a factory and registers this fragment as its filter and
 * loading listener. Pill clicks, filter resets, empty-state buttons and like changes all end in
 * calls on that shared pageModelProvider. Several listener and observer registrations are paired,
 * and each is undone before its reference is replaced or the view or fragment is destroyed.
 */
package com.amazon.mp3.catalog.fragment

import com.amazon.mp3.library.refinement.datasource.DatabaseSource
import com.amazon.mp3.library.item.Album
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.actionbar.ActionBarProvider
import com.amazon.mp3.actionbar.BaseViewsFilterActionBarManager
import com.amazon.mp3.activity.BaseActivity
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.catalog.fragment.adapter.BaseViewsBinderProvider.BinderListBuilder
import com.amazon.mp3.catalog.fragment.adapter.BaseViewsDiffUtilFactory
import com.amazon.mp3.catalog.fragment.datasource.dao.LibraryAlbumsDao
import com.amazon.mp3.catalog.fragment.datasource.repository.PageDataRepository
import com.amazon.mp3.catalog.fragment.datasource.repository.RefinablePageDataRepository
import com.amazon.mp3.catalog.fragment.provider.InfoProviderLibraryImpl
import com.amazon.mp3.catalog.fragment.provider.LibraryContentEnabilityProvider
import com.amazon.mp3.catalog.fragment.viewmodel.PageViewModelFactoryProvider
import com.amazon.mp3.catalog.fragment.viewmodel.RefinableViewModel
import com.amazon.mp3.catalog.fragment.viewmodel.RefinementLoadingListener
import com.amazon.mp3.detailpages.playlist.LibraryAlbumsViewModel
import com.amazon.mp3.eux.EUXDestinationLauncher
import com.amazon.mp3.fragment.contextmenu.AlbumContextMenuProvider
import com.amazon.mp3.fragment.contextmenu.ContextMenuPageType
import com.amazon.mp3.fragment.headerbar.OverflowMenuReceiver
import com.amazon.mp3.fragment.viewmodel.OnFilterChangedListener
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.navigation.DeeplinkIntentKey
import com.amazon.mp3.providers.DefaultLikesProvider
import com.amazon.mp3.providers.LibraryContextMenuProvider
import com.amazon.mp3.providers.MetadataContextMenuHandler
import com.amazon.mp3.styles.StyleSheetProvider
import com.amazon.mp3.util.extensions.getRefinementsModel
import com.amazon.mp3.util.extensions.resetRefinementFilterModels
import com.amazon.mp3.view.refinements.BaseViewsRefinementOverflowManager
import com.amazon.mp3.view.refinements.RefinementFilterType
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.PageLoadLatencyCode
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.views.library.binders.ActionIconOnClickListener
import com.amazon.music.views.library.binders.RefinementPillBinder
import com.amazon.music.views.library.binders.UniversalBinder
import com.amazon.music.views.library.models.EmptyStateButtonType
import com.amazon.music.views.library.models.ExposedRefinementListModel
import com.amazon.music.views.library.models.FilterCollectionModel
import com.amazon.music.views.library.models.FilterModel
import com.amazon.music.views.library.models.PageGridViewModel
import com.amazon.music.views.library.models.PageHeaderActionIconModel
import com.amazon.music.views.library.models.RefinementPillModel
import com.amazon.music.views.library.providers.ContentEnabilityProvider
import com.amazon.music.views.library.providers.EmptyStateActionProvider
import com.amazon.music.views.library.providers.RefinementCallback
import com.amazon.music.views.library.providers.RowButtonOnClickProvider
import com.amazon.music.views.library.recyclerview.adapters.UniversalAdapter
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.music.views.library.views.presentation.ActionBarOverlayable
import com.amazon.ui.foundations.views.BaseButton

import kotlin.jvm.JvmStatic

/**
 * Implements several callback interfaces so the fragment itself can be handed to the binder list,
 * the view model, the pill binder and the overflow manager as their listener.
 */
class LibraryAlbumsFragment : LibraryBaseViewsFragment(),
    RefinementCallback, OverflowMenuReceiver, OnFilterChangedListener, EmptyStateActionProvider,
    RefinementLoadingListener {

    /**
     * Assigned only through setActionBarProvider, and must hold a value before
     * initializeActionBarManager reads it, or the lateinit access throws.
     */
    private lateinit var actionBarProvider: ActionBarProvider
    /**
     * Replaced on every setupViews; the previous instance is removed from the lifecycle first, so
     * only one manager observes at a time.
     */
    private var actionBarManager: BaseViewsFilterActionBarManager? = null
    /**
     * Passed to InfoProviderLibraryImpl in setupViews; nothing in this class assigns it after it
     * is declared.
     */
    private var actionBarHeight = 0
    /**
     * The typed form of pageModelProvider, and null when that provider is another type, in which
     * case every call through it is skipped.
     */
    private var libraryAlbumsViewModel: LibraryAlbumsViewModel? = null

    /**
     * Captured from the adapter after the first page loads; while it is still null, onFiltersReset
     * skips resetting the pill models.
     */
    private var refinementsModel: ExposedRefinementListModel? = null
    private lateinit var libraryInfoProvider: BaseViewsFilterActionBarManager.InfoProvider
    private var albumContextMenuProviderListener: AlbumContextMenuProvider.AlbumContextMenuProviderListener? = null
    /**
     * Recreated on each style sheet emission and null until the first one; it is passed as-is to
     * onRefinementClicked.
     */
    private var refinementOverflowManager: BaseViewsRefinementOverflowManager? = null

    override fun shouldOverrideResetFilters() = super.shouldOverrideResetFilters()

    override fun shouldOverrideSelectionChange(
        refinementGroup: String,
        isSelected: Boolean,
    ) = super.shouldOverrideSelectionChange(refinementGroup, isSelected)

    /**
     * The refinements model is read only after the initial page is loaded, once the adapter can be
     * a UniversalAdapter holding it.
     */
    override fun onLoadInitPage() {
        super.onLoadInitPage()
        refinementsModel = (recyclerView?.adapter as? UniversalAdapter)?.getRefinementsModel()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // The metric is sent before super.onViewCreated, with the deeplink ref marker and
        // associate tag from the arguments; both are null when the arguments lack them.
        sendUiPageViewMetric(
            getPageType(),
            externalReference = arguments?.getString(DeeplinkIntentKey.KEY_REF_MARKER.toString()),
            associateTag = arguments?.getString(DeeplinkIntentKey.KEY_ASSOCIATE_TAG.toString()),
        )
        super.onViewCreated(view, savedInstanceState)
        // init empty state
        root?.findViewById<BaseButton>(R.id.resetFilterButton)?.also {
            initEmptyViewResetFiltersButton(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first one.
        initLibraryStateObserver()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the view model's listeners along with the view, because the view model can
        // outlive it.
        libraryAlbumsViewModel?.clearListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the addObserver in setupViews.
        actionBarManager?.also {
            lifecycle.removeObserver(it)
        }
    }

    /**
     * Whether the source is local picks the page type, which in turn drives the metrics, the DAO,
     * the page header and the likes provider.
     */
    override fun getPageType() =
        if (isSourceLocal()) PageType.OFFLINE_LIBRARY_ALBUMS else PageType.CLOUD_LIBRARY_ALBUMS

    public override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is built only when the fragment is attached to an activity; otherwise it
        // stays null and null reaches LibraryContextMenuProvider.
        if (activity != null) {
            albumContextMenuProviderListener =
                object : AlbumContextMenuProvider.AlbumContextMenuProviderListener() {
                    override fun getContextMenuPageType() = ContextMenuPageType.LIBRARY

                    override fun shouldDisplayAddToPlaylist() = true

                    // These overrides leave the menu untouched rather than removing the delete or
                    // download items.
                    override fun removeDeleteAlbumMenuItem(menu: ContextMenu) = Unit

                    override fun removeDownloadAlbumMenuItem(menu: ContextMenu) = Unit

                    // After the base handling, the page refetches so the new like state shows.
                    override fun onAlbumLikeStatusChanged() {
                        super.onAlbumLikeStatusChanged()
                        updatePageModelProvider()
                    }
                }
        }
    }

    /**
     * Each call builds a fresh DAO and repository; initPageModelProvider calls this again to get
     * the repository for the view model factory.
     */
    override fun getPageDataRepository(): PageDataRepository =
        RefinablePageDataRepository(
            LibraryAlbumsDao(
                context,
                getUri("cirrus"),
                getUri("cirrus-local"),
                getPageType(),
                getPageLoadLatencyCode(),
                getDefaultSelectedRefinements(),
            ),
        )

    /**
     * Binders are added in this order: header, refinement pills, visual rows, then the empty view.
     * When viewsConfiguration is null, no binders are returned.
     */
    override fun getBinderList(): List<UniversalBinder<*, *>> =
        viewsConfiguration?.let { config ->
            BinderListBuilder(config).withDefaultHeader(
                getPageHeaderOnClickListenerMap(),
                getPageType(),
            ).withRefinements(this).withVisualRowItems().withEmptyView(
                this,
            ).build()
        } ?: emptyList()

    /**
     * Returns an empty map, so the header gets no action icon handlers.
     */
    private fun getPageHeaderOnClickListenerMap(): Map<PageHeaderActionIconModel.ActionType, ActionIconOnClickListener> = mutableMapOf()

    /**
     * Order matters here: libraryInfoProvider and actionBarProvider must be set before
     * initializeActionBarManager uses them. The old manager must be removed as an observer before
     * its reference is overwritten, or it would stay registered.
     */
    override fun setupViews() {
        super.setupViews()
        libraryInfoProvider = InfoProviderLibraryImpl(actionBarHeight, recyclerView)
        setActionBarProvider(requireActivity() as ActionBarProvider)
        actionBarManager?.also { lifecycle.removeObserver(it) }
        initializeActionBarManager()
        initializeRefinementOverflowManager()
        // Added here once the manager exists, and removed when replaced or in onDestroy.
        actionBarManager?.also(lifecycle::addObserver)
        viewsConfiguration?.let { config ->
            actionBarManager?.setAdapterProviderForActionBarView(
                config.adapterProvider,
                RefinementPillBinder(
                    config.styleSheet,
                    this,
                ),
                libraryInfoProvider.getRefinementFilterModels(),
            )
        }
        // With no manager, the content offset falls back to 0.
        val uxcActionBarHeight = actionBarManager?.actionBarHeight ?: 0
        (activity as? ActionBarOverlayable)?.setContentOffset(recyclerView, uxcActionBarHeight)
    }

    override fun getDiffUtilFactory(): BaseViewsDiffUtilFactory = LibraryAlbumsDiffUtilFactory()

    override fun emitUiPageViewMetric() {
        sendUiPageViewMetric(getPageType())
    }

    /**
     * When the fragment is detached and context is null, the application's context is used
     * instead; activity may also be null here.
     */
    override fun getContentEnabilityProvider(): ContentEnabilityProvider {
        val applicationContext =
            context?.applicationContext ?: AmazonApplication.getApplication().applicationContext
        val activity = activity
        return LibraryContentEnabilityProvider(applicationContext, activity)
    }

    /**
     * If the view model reports the indices changed by its last fetch, only that range is
     * refreshed. With no view model, no fetch info or no indices, the superclass does a full
     * update.
     */
    override fun onLoadUpdatedPage() {
        libraryAlbumsViewModel?.checkLastPageFetchInfo()?.indicesChanged?.also {
            onLoadPageRangeChanged(it)
        } ?: super.onLoadUpdatedPage()
    }

    override fun shouldUseCachedSource() = true

    override fun isDisplayingOnlyLibraryContent() = true

    /**
     * A null provider is ignored, and the previous value is kept.
     */
    override fun setActionBarProvider(provider: ActionBarProvider?) {
        provider?.let { actionBarProvider = it }
    }

    private fun initializeActionBarManager() {
        actionBarManager =
            BaseViewsFilterActionBarManager(
                this,
                libraryInfoProvider,
                recyclerView,
                actionBarProvider,
            ).also {
                // These three options are applied to every new manager before it is added as an
                // observer.
                it.shouldShowFilterButton()
                it.shouldShowExposedRefinementList()
                it.shouldShowPageComponentInTopAppBar()
            }
    }

    /**
     * Each setupViews adds another subscription, and every style sheet emission replaces the
     * overflow manager.
     */
    private fun initializeRefinementOverflowManager() {
        subscriptions.add(
            StyleSheetProvider.getStyleSheetObservable().subscribe { styleSheet ->
                refinementOverflowManager =
                    BaseViewsRefinementOverflowManager(
                        this,
                        styleSheet,
                        this,
                    )
            },
        )
    }

    /**
     * The repository cast checks only the raw RefinablePageDataRepository type at runtime, so it
     * matches what getPageDataRepository returns. The view model created here replaces whatever
     * the superclass set.
     */
    override fun initPageModelProvider(activity: FragmentActivity) {
        super.initPageModelProvider(activity)
        (getPageDataRepository() as? RefinablePageDataRepository<Album, DatabaseSource<Album>>)?.also { repository ->
            pageModelProvider =
                PageViewModelFactoryProvider.getViewModel(
                    this,
                    PageViewModelFactoryProvider.LibraryAlbumsViewModelFactory(
                        activity.application,
                        repository,
                        getDefaultSelectedRefinements(),
                    ),
                )
        }
        (pageModelProvider as? RefinableViewModel<*, *>)?.also { it.setFilterListener(this) }

        // The old view model unregisters its download listener before the reference moves, so a
        // reinitialization does not leave it listening.
        libraryAlbumsViewModel?.unregisterDownloadStateListener()
        libraryAlbumsViewModel = pageModelProvider as? LibraryAlbumsViewModel
        libraryAlbumsViewModel?.registerDownloadStateListener(contentUri)
        libraryAlbumsViewModel?.loadingListener = this

        getContentEnabilityProvider()?.let {
            libraryAlbumsViewModel?.setContentEnabilityProvider(it)
        }
    }

    /**
     * Refinements come from the arguments. Example: with no arguments (or none enabled) on a local
     * source, the result is {DOWNLOADED}. With no arguments on the cloud source, the result is
     * null. Enabled filters in the arguments are returned unchanged.
     */
    private fun getDefaultSelectedRefinements() =
        arguments?.let {
            RefinementFilterType.getEnabledRefinementFilters(it)
        }.let {
            if (it.isNullOrEmpty() && isSourceLocal()) {
                setOf(RefinementFilterType.DOWNLOADED)
            } else {
                it
            }
        }

    /**
     * Switches between the local and the cloud source string.
     */
    override fun downloadSelectionChanged(isChecked: Boolean) {
        updateSource(if (isChecked) "cirrus-local" else "cirrus")
    }

    override fun onClick(
        model: RefinementPillModel,
        view: View?,
    ) {
        // The endless scroll listener is reset before the refinement applies, so paging starts
        // over for the refined results.
        endlessScrollListener?.reset()
        (pageModelProvider as? RefinableViewModel<*, *>)?.onRefinementClicked(
            refinementOverflowManager,
            getDiffUtilFactory(),
            getPageType(),
            model,
            view,
        )
    }

    /**
     * Used by the reset button and the empty-state RESET. It clears the pill selection, then the
     * scroll state, then asks the view model to reset with the page's diff factory.
     */
    override fun onFiltersReset() {
        refinementsModel?.resetRefinementFilterModels()
        endlessScrollListener?.reset()
        (pageModelProvider as? RefinableViewModel<*, *>)?.also { viewModel ->
            viewModel.onFilterReset(getDiffUtilFactory())
        }
    }

    /**
     * This overload only forwards the model to the view model; it resets neither the pills nor the
     * scroll listener.
     */
    override fun onFiltersReset(model: FilterCollectionModel) {
        (pageModelProvider as? RefinableViewModel<*, *>)?.also { viewModel ->
            viewModel.onFilterReset(model)
        }
    }

    /**
     * attachToRoot is false, so the container does not receive the view here.
     */
    override fun getInflatedRootView(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): ViewGroup =
        inflater.inflate(R.layout.fragment_detail, container, false) as ViewGroup

    /**
     * The style is reapplied on each style sheet emission. The click listener is set right away,
     * so reset works before any styling arrives.
     */
    private fun initEmptyViewResetFiltersButton(button: BaseButton) {
        subscriptions.add(
            StyleSheetProvider.getStyleSheetObservable().subscribe { styleSheet ->
                styleSheet.getButtonBuilder(
                    ButtonSizeKey.MEDIUM,
                    ButtonStyleKey.SOLID,
                )?.withText(resources.getString(R.string.dmusic_reset_all_filters))?.applyStyle(
                    button,
                )
            },
        )
        button.setOnClickListener {
            onFiltersReset()
        }
    }

    override fun getPageLoadLatencyCode() = PageLoadLatencyCode.LIBRARY_ALBUMS

    /**
     * EXPLORE and BUY each create a new launcher from the current context; RESET goes through the
     * same path as the reset button.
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

    /**
     * While loading, showLoadingView is called with false; when loading ends, displayViewState
     * restores the view for the current state.
     */
    override fun displayRefinementLoading(isLoading: Boolean) {
        if (isLoading) {
            showLoadingView(false)
        } else {
            displayViewState()
        }
    }

    /**
     * Built lazily and cached in contextMenuHandler. If the activity is not a BaseActivity,
     * nothing is built, so null is returned and creation is tried again on the next call.
     */
    override fun getContextMenuProvider(): MetadataContextMenuHandler? {
        if (contextMenuHandler == null) {
            (activity as? BaseActivity)?.run {
                contextMenuHandler = (
                    LibraryContextMenuProvider(
                        this@run,
                        this@LibraryAlbumsFragment,
                        PageType.UNKNOWN,
                        trackContextMenuListener,
                        null,
                        albumContextMenuProviderListener,
                        null,
                        this@LibraryAlbumsFragment.featureGateProvider,
                        this@LibraryAlbumsFragment.lifecycleScope,
                    )
                )
            }
        }
        return contextMenuHandler
    }

    override fun updatePageModel(
        model: PageGridViewModel?,
        isFirstPage: Boolean,
        isLastPage: Boolean,
    ) {
        super.updatePageModel(model, isFirstPage, isLastPage)
        // Availability state is refreshed after every page update, for first, middle and last
        // pages alike.
        libraryAlbumsViewModel?.updateAvailabilityState()
    }

    /**
     * Created once and then reused; its album like callback refetches the page the same way the
     * context menu listener does.
     */
    override fun getRowButtonOnClickProvider(activity: FragmentActivity): RowButtonOnClickProvider? {
        if (rowButtonOnClickProvider == null) {
            rowButtonOnClickProvider = (
                DefaultLikesProvider(
                    activity,
                    libraryStateProviderInstance,
                    pageType = getPageType(),
                ).apply {
                    likeStateAlbumCallback = {
                        // refresh the page after an album's like state changes
                        updatePageModelProvider()
                    }
                }
            )
        }
        return rowButtonOnClickProvider
    }

    /**
     * Shared by both like-status callbacks; asks the current provider for updates with a count of
     * 20 and the page's diff factory, and does nothing when no provider is set.
     */
    private fun updatePageModelProvider() {
        pageModelProvider?.fetchUpdates(20, getDiffUtilFactory())
    }

    companion object {
        /**
         * Static for Java callers; returns the cloud URI only.
         */
        @JvmStatic
        fun getUri() = getUri("cirrus")

        /**
         * Passes an empty string as the second argument for every source.
         */
        private fun getUri(source: String): Uri = MediaProvider.Albums.getFilterContentUri(source, "")
    }

    /**
     * No separate empty layout is used here; the binder list carries an empty view binder.
     */
    override fun getEmptyLayoutID(): Int? = null

    override fun getLoadingViewId() = R.id.detail_loading_spinner

    /**
     * Child filter clicks are ignored on this page.
     */
    override fun onChildFilterClick(filterModel: FilterModel) {
        // no op
    }
}
