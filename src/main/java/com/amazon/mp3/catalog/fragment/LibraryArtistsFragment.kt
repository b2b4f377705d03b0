/*
 * Shows the library's artists as a refinable grid page that can read from either a "cirrus" or a
 * "cirrus-local" source. getPageDataRepository wraps a LibraryArtistsDao built with both source
 * URIs in a repository, and initPageModelProvider turns that repository into a view model that
 * uses this fragment as its filter and loading listener. setupViews builds the filter action bar
 * and the refinement overflow manager; refinement pill clicks come back through onClick into the
 * view model. The reset button and the empty-state RESET button both call onFiltersReset, which
 * clears the refinement models, the scroll state and the view model's filters. When the
 * taste-collection web activity opened from the feature barker returns RESULT_OK, the page fetches
 * updates.
 */
package com.amazon.mp3.catalog.fragment

import com.amazon.mp3.library.refinement.datasource.DatabaseSource
import com.amazon.mp3.library.item.Artist
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.actionbar.ActionBarProvider
import com.amazon.mp3.actionbar.BaseViewsFilterActionBarManager
import com.amazon.mp3.activity.ATCWebActivity
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.catalog.fragment.adapter.BaseViewsBinderConfiguration
import com.amazon.mp3.catalog.fragment.adapter.BaseViewsBinderProvider
import com.amazon.mp3.catalog.fragment.adapter.BaseViewsDiffUtilFactory
import com.amazon.mp3.catalog.fragment.datasource.dao.LibraryArtistsDao
import com.amazon.mp3.catalog.fragment.datasource.repository.PageDataRepository
import com.amazon.mp3.catalog.fragment.datasource.repository.RefinablePageDataRepository
import com.amazon.mp3.catalog.fragment.provider.InfoProviderLibraryImpl
import com.amazon.mp3.catalog.fragment.provider.LibraryContentEnabilityProvider
import com.amazon.mp3.catalog.fragment.viewmodel.PageFetchInfo
import com.amazon.mp3.catalog.fragment.viewmodel.PageViewModelFactoryProvider
import com.amazon.mp3.catalog.fragment.viewmodel.PageViewModelProvider
import com.amazon.mp3.catalog.fragment.viewmodel.RefinableViewModel
import com.amazon.mp3.catalog.fragment.viewmodel.RefinementLoadingListener
import com.amazon.mp3.detailpages.artist.LibraryArtistViewModel
import com.amazon.mp3.eux.EUXDestinationLauncher
import com.amazon.mp3.fragment.headerbar.OverflowMenuReceiver
import com.amazon.mp3.fragment.viewmodel.OnFilterChangedListener
import com.amazon.mp3.library.dialog.NetworkErrorDialog
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.providers.DefaultAddToLibraryProvider
import com.amazon.mp3.providers.DefaultLikesProvider
import com.amazon.mp3.styles.StyleSheetProvider
import com.amazon.mp3.util.ConnectivityUtil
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
import com.amazon.music.views.library.models.EmptyStateButtonType
import com.amazon.music.views.library.models.ExposedRefinementListModel
import com.amazon.music.views.library.models.FilterCollectionModel
import com.amazon.music.views.library.models.FilterModel
import com.amazon.music.views.library.models.PageGridViewModel
import com.amazon.music.views.library.models.PageHeaderActionIconModel
import com.amazon.music.views.library.models.RefinementPillModel
import com.amazon.music.views.library.models.enums.TargetType
import com.amazon.music.views.library.providers.BrushUriClickListenerProvider
import com.amazon.music.views.library.providers.ContentEnabilityProvider
import com.amazon.music.views.library.providers.EmptyStateActionProvider
import com.amazon.music.views.library.providers.RefinementCallback
import com.amazon.music.views.library.providers.RowButtonOnClickProvider
import com.amazon.music.views.library.recyclerview.BaseViewModelAdapterProvider
import com.amazon.music.views.library.recyclerview.adapters.UniversalAdapter
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.music.views.library.views.presentation.ActionBarOverlayable
import com.amazon.ui.foundations.views.BaseButton

import java.util.LinkedHashMap

/**
 * The fragment implements all these callback interfaces itself, so the binders, managers and view
 * model it creates all call back into the overrides below.
 */
class LibraryArtistsFragment : LibraryBaseViewsFragment(), RefinementCallback,
    OverflowMenuReceiver,
    OnFilterChangedListener, EmptyStateActionProvider, RefinementLoadingListener {
    /**
     * A new manager is built on each setupViews call and the reference is kept, so the previous
     * manager can be removed as a lifecycle observer before it is replaced, and again in
     * onDestroy.
     */
    private var actionBarManager: BaseViewsFilterActionBarManager? = null
    /**
     * It is set by setActionBarProvider in setupViews before initializeActionBarManager reads it;
     * reading it before that throws an uninitialized-property exception.
     */
    private lateinit var actionBarProvider: ActionBarProvider
    /**
     * Passed to InfoProviderLibraryImpl. The content offset in setupViews uses a separate local of
     * the same name, read from the action bar manager.
     */
    private var actionBarHeight = 0
    /**
     * Assigned each time the style sheet observable emits, so it can still be null when a pill is
     * clicked; onRefinementClicked gets whatever value is current.
     */
    private var refinementOverflowManager: BaseViewsRefinementOverflowManager? = null
    private lateinit var libraryInfoProvider: BaseViewsFilterActionBarManager.InfoProvider
    /**
     * Captured from the adapter after the first page loads; while it is null, onFiltersReset skips
     * the model reset.
     */
    private var refinementsModel: ExposedRefinementListModel? = null
    /**
     * Holds the same object as pageModelProvider when that provider is a LibraryArtistViewModel,
     * so the download-state, availability and fetch-info calls can reach it.
     */
    private var libraryArtistViewModel: LibraryArtistViewModel? = null
    /**
     * Set only when the feature barker binder is built; cleared in onDestroyView.
     */
    private var brushUriClickListenerProvider: BrushUriClickListenerProvider? = null

    override fun getInflatedRootView(inflater: LayoutInflater, container: ViewGroup?): ViewGroup {
        // Inflates with attachToRoot false so the fragment machinery attaches the view; the cast
        // assumes the layout root is a ViewGroup.
        return inflater.inflate(
            R.layout.fragment_detail,
            container,
            false
        ) as ViewGroup
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The reset button is optional; if the layout has no such id, nothing gets wired.
        root?.findViewById<BaseButton?>(R.id.resetFilterButton)
            ?.let { resetFiltersButton ->
                initEmptyViewResetFiltersButton(
                    resetFiltersButton
                )
            }
    }

    private fun initEmptyViewResetFiltersButton(resetFiltersButton: BaseButton) {
        // The subscription is tracked in subscriptions. Each style sheet the observable emits
        // restyles the button and sets its text again.
        subscriptions.add(
            StyleSheetProvider.getStyleSheetObservable()
                .subscribe { styleSheet: StyleSheet ->
                    styleSheet.getButtonBuilder(
                        ButtonSizeKey.MEDIUM, ButtonStyleKey.SOLID
                    )?.withText(resources.getString(R.string.dmusic_reset_all_filters))
                        ?.applyStyle(resetFiltersButton)
                })
        // Takes the same reset path as the empty-state RESET button.
        resetFiltersButton.setOnClickListener { onFiltersReset() }
    }

    override fun initPageModelProvider(activity: FragmentActivity) {
        (getPageDataRepository() as? RefinablePageDataRepository<Artist, DatabaseSource<Artist>>?)?.run {
            pageModelProvider = PageViewModelFactoryProvider.getViewModel(
                this@LibraryArtistsFragment,
                PageViewModelFactoryProvider.LibraryArtistViewModelFactory(
                    activity.application,
                    this,
                    defaultSelectedRefinements
                )
            )
        }
        (pageModelProvider as? RefinableViewModel<*, *>)?.run { setFilterListener(this@LibraryArtistsFragment) }
        // The previous view model's download listener is unregistered before the reference is
        // replaced, so repeated initialization does not leave an old registration active.
        if (libraryArtistViewModel != null) libraryArtistViewModel!!.unregisterDownloadStateListener()
        libraryArtistViewModel = pageModelProvider as? LibraryArtistViewModel?
        if (libraryArtistViewModel != null) {
            libraryArtistViewModel!!.registerDownloadStateListener(contentUri)
        }
        libraryArtistViewModel?.loadingListener = this@LibraryArtistsFragment
        // getContentEnabilityProvider builds a new LibraryContentEnabilityProvider on each call.
        val contentEnabilityProvider: ContentEnabilityProvider? = getContentEnabilityProvider()
        if (contentEnabilityProvider != null) {
            libraryArtistViewModel?.setContentEnabilityProvider(contentEnabilityProvider)
        }
    }

    /**
     * The getter is evaluated on every read, so the repository and the view model factory each
     * compute the set at their own call time.
     */
    private val defaultSelectedRefinements: Set<RefinementFilterType>?
        /**
         * Initialize ViewModel with downloaded refinement selected if this UI and data source are in local mode.
         */
        get() {
            var defaultSelections: Set<RefinementFilterType>? =
                arguments?.let { RefinementFilterType.getEnabledRefinementFilters(it) }
            // An empty set is treated like null. With no enabled filters in the arguments, a local
            // source yields {DOWNLOADED}; a remote source returns the null or empty value
            // unchanged.
            if (defaultSelections == null || defaultSelections.isEmpty()) {
                if (isSourceLocal()) {
                    defaultSelections =
                        setOf(RefinementFilterType.DOWNLOADED)
                }
            }
            return defaultSelections
        }

    override fun downloadSelectionChanged(selected: Boolean) {
        // Selecting the downloaded refinement switches to the "cirrus-local" source; deselecting
        // it switches back to "cirrus".
        updateSource(if (selected) "cirrus-local" else "cirrus")
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only on the first one.
        initLibraryStateObserver()
    }

    override fun onLoadInitPage() {
        super.onLoadInitPage()
        // Stays null when the adapter is not a UniversalAdapter.
        refinementsModel = (recyclerView?.adapter as? UniversalAdapter?)?.run {
            getRefinementsModel()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the listeners are cleared; the reference is kept, so a later initPageModelProvider
        // still calls unregister on it.
        if (libraryArtistViewModel != null) libraryArtistViewModel!!.clearListeners()
        if (brushUriClickListenerProvider != null) {
            brushUriClickListenerProvider = null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the addObserver call in setupViews.
        actionBarManager?.run {
            lifecycle.removeObserver(this)
        }
    }

    override fun getPageType(): PageType {
        // Decided at call time from the current source, so the metrics, header, DAO and likes
        // provider all get the page type for the mode in effect when they ask.
        return if (isSourceLocal()) {
            PageType.OFFLINE_LIBRARY_ARTISTS
        } else {
            PageType.CLOUD_LIBRARY_ARTISTS
        }
    }

    override fun emitUiPageViewMetric() {
        sendUiPageViewMetric(getPageType())
    }

    override fun isDisplayingOnlyLibraryContent(): Boolean {
        return true
    }

    override fun getLoadingViewId(): Int {
        return R.id.detail_loading_spinner
    }

    override fun getEmptyLayoutID(): Int? {
        // No separate empty layout; the empty state comes from the withEmptyView binder in
        // getBinderList.
        return null
    }

    override fun getPageDataRepository(): PageDataRepository {
        // Every call makes a new repository. The DAO receives both source URIs, so it can serve
        // either mode, along with the page type and default refinements computed now.
        return RefinablePageDataRepository(
            LibraryArtistsDao(
                context,
                getUri("cirrus"),
                getUri("cirrus-local"),
                getPageType(),
                getPageLoadLatencyCode(),
                defaultSelectedRefinements
            )
        )
    }

    override fun getBinderList(): List<UniversalBinder<*, *>> {
        // Returns an empty list when viewsConfiguration is null. The builder adds the header,
        // refinements, row items and empty view in that order.
        val binders: List<UniversalBinder<*, *>>? = viewsConfiguration?.let { config: BaseViewsBinderConfiguration ->
            val builder = BaseViewsBinderProvider.BinderListBuilder(config)
                .withDefaultHeader(
                    getPageHeaderOnClickListenerMap(),
                    getPageType()
                )
                .withRefinements(this)
                .withVisualRowItems()
                .withEmptyView(this)

            // The feature barker, and the stored click provider it uses, are added only when the
            // likes-and-follows capability is on.
            if (AmazonApplication.getCapabilities().isTrueLikesAndFollowsEnabled()) {
                val provider = getBrushUriClickListenerProvider()
                brushUriClickListenerProvider = provider
                builder.withFeatureBarker(
                    provider,
                    true
                )
            }

            builder.build()
        }

        return binders ?: emptyList()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the ATCWebActivity request started by the barker click
        // triggers a refresh.
        if (requestCode == ATCWebActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            updatePageModelProvider()
        }
    }

    private fun updatePageModelProvider() {
        // The likes provider's follow-state callback also calls this, so follow changes refresh
        // the page as well.
        pageModelProvider?.fetchUpdates(50, getDiffUtilFactory())
    }

    private fun getBrushUriClickListenerProvider(): BrushUriClickListenerProvider {
        return object : BrushUriClickListenerProvider {
            override fun onClick(target: String?, viewId: String?, targetType: TargetType?) {
                // With no connection, a retry dialog calls onClick again with the same arguments,
                // which checks connectivity again. The click metric is sent on every pass,
                // including each retry.
                if (!ConnectivityUtil.hasAnyInternetConnection(context)) {
                    NetworkErrorDialog.create(context,
                        object :
                            LibraryFollowedArtistFragment.FollowedArtistNetworkErrorHandler {
                            override fun onRetryConnection() {
                                onClick(target, viewId, targetType)
                            }
                        }).show()
                } else {
                    val atcWebIntent = ATCWebActivity.start(context)
                    atcWebIntent.putExtra(
                        "com.amazon.mp3.activity.EXTRA_CUSTOMER_FLOW",
                        ATCWebActivity.CustomerFlow.ingressFromLibrary
                    )
                    // The result comes back through onActivityResult.
                    startActivityForResult(atcWebIntent, ATCWebActivity.REQUEST_CODE)
                }
                sendUiClickMetric(ActionType.ARTIST_TASTE_COLLECTION_VIEW_ACTION, pageType = getPageType())
            }
        }
    }

    override fun getContentEnabilityProvider(): ContentEnabilityProvider {
        // Falls back to the application-wide context when the fragment has no context.
        return LibraryContentEnabilityProvider(
            context?.getApplicationContext()
                ?: AmazonApplication.getApplication().getApplicationContext(), activity
        )
    }

    override fun getDiffUtilFactory(): BaseViewsDiffUtilFactory {
        // Uses only the interface's default members.
        return object : BaseViewsDiffUtilFactory {}
    }

    private fun getPageHeaderOnClickListenerMap(): MutableMap<PageHeaderActionIconModel.ActionType, ActionIconOnClickListener> {
        // Returns an empty insertion-ordered map, so this page passes no header action-icon
        // listeners.
        return LinkedHashMap()
    }

    override fun shouldUseCachedSource(): Boolean {
        return true
    }

    override fun setupViews() {
        // Order matters here. libraryInfoProvider and actionBarProvider must be set before
        // initializeActionBarManager. The old manager is removed as an observer before it is
        // replaced, so the lifecycle never holds two managers.
        super.setupViews()
        libraryInfoProvider = InfoProviderLibraryImpl(actionBarHeight, recyclerView)
        setActionBarProvider(requireActivity() as ActionBarProvider)
        actionBarManager?.run { lifecycle.removeObserver(this) }
        initializeActionBarManager()
        initializeRefinementOverflowManager()
        // Added here and removed when replaced or in onDestroy.
        actionBarManager?.run { lifecycle.addObserver(this) }
        viewsConfiguration?.run {
            val refinementPillBinder: RefinementPillBinder = RefinementPillBinder(styleSheet, this@LibraryArtistsFragment)
            val adapterProvider: BaseViewModelAdapterProvider = this.adapterProvider
            // The filter models from the info provider become the action bar's items, bound by a
            // pill binder that calls back into this fragment.
            val items: List<FilterModel> = libraryInfoProvider.getRefinementFilterModels()
            actionBarManager?.setAdapterProviderForActionBarView(
                adapterProvider, refinementPillBinder,
                items
            )
        }
        val activity: FragmentActivity? = activity
        // Only overlayable activities get an offset, which falls back to 0 when no manager exists.
        if (activity is ActionBarOverlayable) {
            var actionBarHeight = 0
            if (actionBarManager != null) {
                actionBarHeight = actionBarManager?.actionBarHeight ?: 0
            }
            activity.setContentOffset(recyclerView, actionBarHeight)
        }
    }

    override fun onLoadUpdatedPage() {
        // When the view model reports a changed index range, only that range is updated; otherwise
        // the base class's full update path runs.
        val fetchInfo: PageFetchInfo? = libraryArtistViewModel?.checkLastPageFetchInfo()
        val indicesChanged = fetchInfo?.indicesChanged
        if (indicesChanged != null) {
            onLoadPageRangeChanged(indicesChanged)
        } else {
            super.onLoadUpdatedPage()
        }
    }

    override fun setActionBarProvider(provider: ActionBarProvider?) {
        // A null provider is ignored and the previous one is kept.
        if (provider != null) {
            this.actionBarProvider = provider
        }
    }

    /**
     * Initializes the filter action bar manager with the library info provider and selects which
     * components it shows: the filter button, the exposed refinement list and the page component in the top app bar.
     */
    private fun initializeActionBarManager() {
        actionBarManager = BaseViewsFilterActionBarManager(
            this,
            libraryInfoProvider, recyclerView, actionBarProvider
        )
        actionBarManager!!.shouldShowFilterButton()
        actionBarManager!!.shouldShowExposedRefinementList()
        actionBarManager!!.shouldShowPageComponentInTopAppBar()
    }

    private fun initializeRefinementOverflowManager() {
        // Each emitted style sheet replaces the overflow manager with a new one built from that
        // sheet.
        subscriptions.add(
            StyleSheetProvider.getStyleSheetObservable()
                .subscribe { styleSheet: StyleSheet ->
                    refinementOverflowManager =
                        BaseViewsRefinementOverflowManager(this, styleSheet, this)
                })
    }

    override fun onClick(model: RefinementPillModel, view: View?) {
        // Endless scrolling is reset before the refinement is applied; if the provider is not
        // refinable, the click does nothing beyond this reset.
        if (endlessScrollListener != null) {
            endlessScrollListener!!.reset()
        }
        val provider: PageViewModelProvider? = pageModelProvider
        (provider as? RefinableViewModel<*, *>)?.run {
            onRefinementClicked(
                refinementOverflowManager,
                getDiffUtilFactory(), getPageType(), model, view
            )
        }
    }

    override fun onFiltersReset() {
        // Resets run in order: the exposed refinement models, the scroll listener, and then the
        // view model's filters with a fresh diff factory.
        refinementsModel?.run {
            resetRefinementFilterModels()
        }
        endlessScrollListener?.reset()
        (pageModelProvider as? RefinableViewModel<*, *>)?.onFilterReset(
            getDiffUtilFactory()
        )
    }

    /**
     * This overload only forwards the collection model; it neither resets scrolling nor touches
     * refinementsModel.
     */
    override fun onFiltersReset(model: FilterCollectionModel) {
        (pageModelProvider as? RefinableViewModel<*, *>)?.onFilterReset(
            model
        )
    }

    override fun getPageLoadLatencyCode(): PageLoadLatencyCode {
        return PageLoadLatencyCode.LIBRARY_ARTISTS
    }

    override fun onEmptyStateButtonClicked(buttonType: EmptyStateButtonType) {
        // EXPLORE opens home, RESET clears the filters and BUY opens the store; any other button
        // type is ignored.
        if (buttonType is EmptyStateButtonType.EXPLORE) {
            EUXDestinationLauncher(context).launchHome()
        } else if (buttonType is EmptyStateButtonType.RESET) {
            onFiltersReset()
        } else if (buttonType is EmptyStateButtonType.BUY) {
            EUXDestinationLauncher(context).launchStore()
        }
    }

    /**
     * Child filter clicks have no effect on this page.
     */
    override fun onChildFilterClick(filterModel: FilterModel) {
    }

    override fun displayRefinementLoading(display: Boolean) {
        // While a refinement loads, the loading view is shown; afterwards the normal view state is
        // displayed again.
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
        // Availability is refreshed after the base class has applied the new page model.
        libraryArtistViewModel?.updateAvailabilityState()
    }

    override fun getRowButtonOnClickProvider(activity: FragmentActivity): RowButtonOnClickProvider {
        // The provider is created once and cached in the base field, so the capability is checked
        // only on the first call.
        if (rowButtonOnClickProvider == null) {
            rowButtonOnClickProvider =
                if (AmazonApplication.getCapabilities().isTrueLikesAndFollowsEnabled()) {
                    DefaultLikesProvider(
                        activity,
                        libraryStateProviderInstance, pageType = getPageType()
                    )
                        .also {
                            // A follow or unfollow re-fetches the page, so the list reflects the
                            // new follow state.
                            it.followStateCallback = { updatePageModelProvider() }
                        }
                } else {
                    DefaultAddToLibraryProvider(
                        activity, libraryStateProviderInstance,
                        trackContextMenuListener
                    )
                }
        }

        return rowButtonOnClickProvider!!
    }

    companion object {
        val uri: Uri
            /**
             * The "cirrus" source URI, also exposed to Java callers as a static getter.
             */
            @JvmStatic get() = getUri("cirrus")

        @JvmStatic
        fun getUri(source: String): Uri {
            // Builds the artists filter URI for the given source, passing an empty string as the
            // second argument.
            return MediaProvider.Artists.getFilterContentUri(source, "")
        }
    }
}
