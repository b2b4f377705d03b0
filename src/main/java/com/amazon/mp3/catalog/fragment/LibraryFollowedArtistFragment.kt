/*
 * Shows the cloud library's followed artists as a paged BaseViews page, using a page size of 50.
 * The page also has a dismissible educational ribbon that opens the library artists list, and a
 * feature barker that opens a web activity. initPageModelProvider builds the view model through a
 * factory, and setupViews observes that model's emptiness LiveData to show or hide the ribbon. The
 * list is fetched again, through fetchUpdates, after an artist is unfollowed from the context menu
 * or when the web activity returns RESULT_OK. setupViews must store the action bar provider before
 * it builds the action bar manager, because the provider field is lateinit.
 */
package com.amazon.mp3.catalog.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.actionbar.ActionBarProvider
import com.amazon.mp3.actionbar.BaseViewsFilterActionBarManager
import com.amazon.mp3.activity.ATCWebActivity
import com.amazon.mp3.activity.MusicHomeActivity
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.catalog.fragment.adapter.BaseViewsBinderProvider
import com.amazon.mp3.catalog.fragment.adapter.BaseViewsDiffUtilFactory
import com.amazon.mp3.catalog.fragment.datasource.dao.LibraryFollowedArtistDataProvider
import com.amazon.mp3.catalog.fragment.datasource.repository.PageDataRepository
import com.amazon.mp3.catalog.fragment.provider.LibraryContentEnabilityProvider
import com.amazon.mp3.catalog.fragment.viewmodel.PageViewModelFactoryProvider
import com.amazon.mp3.catalog.fragment.viewmodel.PageViewModelProvider
import com.amazon.mp3.detailpages.artist.LibraryFollowedArtistViewModel
import com.amazon.mp3.fragment.contextmenu.FollowedArtistContextMenuProvider
import com.amazon.mp3.fragment.headerbar.OverflowMenuReceiver
import com.amazon.mp3.library.dialog.NetworkErrorDialog
import com.amazon.mp3.library.fragment.ArtistListFragment
import com.amazon.mp3.library.mylibrary.LibraryPreferences
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.providers.LibraryContextMenuProviderV2
import com.amazon.mp3.providers.MetadataContextMenuHandler
import com.amazon.mp3.providers.MissingSDCardHandler
import com.amazon.mp3.service.metrics.MetricsLogger
import com.amazon.mp3.util.ConnectivityUtil
import com.amazon.mp3.view.BauhausRibbon
import com.amazon.music.curate.featuregating.CurateFeatureGating
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiContentViewEvent
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.PageLoadLatencyCode
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContainerType
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContentName
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.views.library.binders.UniversalBinder
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.models.ExposedRefinementListModel
import com.amazon.music.views.library.models.FilterModel
import com.amazon.music.views.library.models.enums.TargetType
import com.amazon.music.views.library.providers.BrushUriClickListenerProvider
import com.amazon.music.views.library.providers.ContentEnabilityProvider
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.views.presentation.ActionBarOverlayable

import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * Fragment for viewing the followed artists displayed on cloud library in a BaseViews library page.
 */

class LibraryFollowedArtistFragment : AbstractBaseViewsFragment(), OverflowMenuReceiver,
    BaseViewsFilterActionBarManager.InfoProvider {
    private val TAG =LibraryFollowedArtistFragment::class.java.getSimpleName()
    override fun shouldDisplayTitle(): Boolean = false

    override fun getArtworkUrl(): String? = null

    override fun getContentMetadata(): ContentMetadata? = null

    override fun shouldDisplayPageComponentsInTopAppBar(actionBarHeight: Int): Boolean = false

    override fun getMissingSDCardProvider(): MissingSDCardHandler? = null

    /**
     * Every fetchUpdates call here passes this value, both after an unfollow and after the web
     * activity returns.
     */
    override fun getPageSize(): Int = 50

    override fun getFilterButtonClickDestination(): Int? = null

    override fun requireNetworkConnection(): Boolean = true

    override fun getLoadingViewId(): Int = R.id.detail_loading_spinner

    /**
     * Looked up only inside setupBauhausRibbon. It stays null until then, and stays null for good
     * once the dismiss limit is reached, so dismissBauhausRibbon does nothing in that state.
     */
    private var bauhausRibbon: BauhausRibbon?=null

    /**
     * The JVM names are changed because the property's default getter would clash with the
     * getPageModelProvider() override below.
     */
    @get:JvmName("pageModelProviderField")
    @set:JvmName("pageModelProviderField")
    private var pageModelProvider: PageViewModelProvider? = null
        get() = field
        set(value) {
            field = value
        }
    /**
     * Stays null until initPageModelProvider has a repository to build the view model from.
     */
    override fun getPageModelProvider(): PageViewModelProvider? = pageModelProvider

    /**
     * Set only through setActionBarProvider with a non-null value. Reading it earlier throws
     * UninitializedPropertyAccessException, which is why setupViews sets it before
     * initializeActionBarManager.
     */
    private lateinit var actionBarProvider: ActionBarProvider
    private var actionBarManager: BaseViewsFilterActionBarManager? = null

    private var artistContextMenuListener: FollowedArtistContextMenuProvider.FollowedArtistContextMenuListener? = null

    /**
     * The same object as pageModelProvider when the factory yields this type, and null otherwise.
     * When it is null, setupViews skips the ribbon logic.
     */
    private var libraryFollowedArtistViewModel : LibraryFollowedArtistViewModel? = null
    private var brushUriClickListenerProvider: BrushUriClickListenerProvider? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // This listener is passed to LibraryContextMenuProviderV2 in getContextMenuProvider.
        // onDestroyView clears it, so context menu handlers created after that get null.
        this.artistContextMenuListener = object : FollowedArtistContextMenuProvider.FollowedArtistContextMenuListener {
            override fun onArtistUnfollow() {
                // refetch results after an artist is unfollowed
                pageModelProvider?.fetchUpdates(getPageSize(), getDiffUtilFactory())
            }
        }
    }

    override fun getInflatedRootView(inflater: LayoutInflater, container: ViewGroup?): ViewGroup {
        // Passing false returns the view without attaching it to container; the cast requires the
        // layout's root to be a ViewGroup.
        return inflater.inflate(R.layout.fragment_detail, container, false) as ViewGroup
    }

    override fun emitUiPageViewMetric() {
        sendUiPageViewMetric(getPageType())
    }

    override fun setupViews() {
        super.setupViews()
        // The hosting activity must implement ActionBarProvider, otherwise this cast throws.
        setActionBarProvider(requireActivity() as ActionBarProvider)
        // The previous manager is removed before a new one is built, so calling setupViews again
        // does not leave two managers observing the lifecycle.
        actionBarManager?.let { lifecycle.removeObserver(it) }
        initializeActionBarManager()
        // Added here and removed when replaced or in onDestroy, so one manager follows this
        // fragment's lifecycle until destruction.
        actionBarManager?.let { lifecycle.addObserver(it) }
        // Falls back to 0 when there is no manager. The list is then not offset below an overlaid
        // action bar.
        val actionBarHeight = actionBarManager?.actionBarHeight ?: 0

        (activity as? ActionBarOverlayable)?.setContentOffset(recyclerView, actionBarHeight)

        // The observer is bound to the view lifecycle, so it stops when the view is destroyed.
        // Each false value rebuilds and shows the ribbon, and each true value hides it.
        libraryFollowedArtistViewModel?.isLibraryArtistsEmptyLiveData
            ?.observe(
                viewLifecycleOwner
            ) { isEmpty: Boolean ->
                if (isEmpty) {
                    dismissBauhausRibbon()
                } else {
                    root?.let { setupBauhausRibbon(it) }
                }
            }
        // Without a context the emptiness check never runs, so the observer above gets no value
        // from this call.
        val context = context ?: return
        libraryFollowedArtistViewModel?.updateLibraryArtistsEmptyLiveDataValue(context.contentResolver)
    }

    /**
     * Needs both a style sheet and a context, and returns silently if either is missing.
     */
    private fun setupBauhausRibbon(root: View) {
        val styleSheet = styleSheet ?: return
        val context = context ?: return
        val dismissCount = LibraryPreferences.readFollowedArtistsBannerDismissCount(context)

        //Check the dismiss count
        if (dismissCount < 3) {
            bauhausRibbon = root.findViewById(R.id.bauhaus_ribbon)
            bauhausRibbon?.apply {
                initViewStyling(styleSheet)
                setRibbonTextAlignment(2)
                setRibbonTextStyle(styleSheet, FontStyleKey.SECONDARY)
                setRoundedBackground()
            }

            bauhausRibbon?.apply {
                setRibbonText(
                    getString(
                        R.string.dmusic_artists_page_educational_banner
                    )
                )
                setRibbonDismissIcon(com.amazon.music.find.R.drawable.ic_action_cancel2)
                setRibbonNavigationIcon(com.amazon.music.find.R.drawable.ic_chevron_right)

                // Navigating hides the ribbon but does not raise the dismiss count, so the ribbon
                // can show again on a later setup.
                setNavigationButtonClickListener {
                    sendUiClickMetric(
                        ActionType.GO_LIBRARY_ARTISTS,
                        InteractionType.TAP,
                        getPageType(),
                        contentInfo = MetricsLogger.getContentInfo(
                            ContentName.LIBRARY_BANNER.metricValue
                        )
                    )
                    navigateToLibraryArtistsPage()
                    dismissBauhausRibbon()
                }

                setDismissButtonClickListener {
                    sendUiClickMetric(
                        ActionType.DISMISS_FOLLOWED_ARTISTS_BANNER,
                        InteractionType.TAP,
                        getPageType(),
                        contentInfo = MetricsLogger.getContentInfo(
                            ContentName.LIBRARY_BANNER.metricValue
                        )
                    )
                    // Inside the ribbon's apply block, this is the ribbon view, so its context is
                    // used here. The stored value is dismissCount + 1, using the count read when
                    // the ribbon was set up, not a fresh read.
                    this.context?.apply {
                        LibraryPreferences.writeFollowedArtistsBannerDismissCount(
                            this,
                            dismissCount + 1
                        )
                    }
                    dismissBauhausRibbon()
                }
                // An impression metric is sent on every call, so each false emission from the
                // emptiness LiveData logs one more impression.
                showBauhausRibbon()
            }
        }
    }

    /**
     * Does nothing unless the host is MusicHomeActivity.
     */
    private fun navigateToLibraryArtistsPage() {
        val activity = getActivity()
        if (activity is MusicHomeActivity) {
            val fragmentController = activity.getFragmentController()
            // An empty filter string is passed when building the artists content URI.
            val contentUri = MediaProvider.Artists.getFilterContentUri(getSourceId(), "")

            val fragment = ArtistListFragment().apply {
                // Inside this apply, arguments refers to the new ArtistListFragment's bundle, not
                // to this fragment's. A new Bundle is used when that fragment has none.
                arguments = (arguments ?: Bundle()).apply {
                    putParcelable("com.amazon.mp3.library.EXTRA_CONTENT_URI", contentUri)
                    putString(
                        "com.amazon.mp3.library.EXTRA_SOURCE_ID",
                        MediaProvider.getSource(contentUri)
                    )
                    putBoolean("com.amazon.mp3.library.EXTRA_USE_GRIDVIEW", false)
                    putBoolean("com.amazon.mp3.library.EXTRA_FRAGMENT_IN_TAB_HOST", false)
                    putBoolean("LibraryFollowedArtistFragment", true)
                }
            }
            fragmentController?.changeScreenFragment(
                fragment,
                true,
                true
            )
        }
    }

    /**
     * The impression is logged before the ribbon becomes visible, and is stamped with the current
     * wall-clock time.
     */
    private fun showBauhausRibbon() {
        MetricsLogger.sendEvent(
            UiContentViewEvent.clientEventBuilder()
                .withContainerType(ContainerType.BANNER)
                .withContentName(ContentName.LIBRARY_BANNER)
                .withImpressionTimestamp(System.currentTimeMillis())
                .withPageType(getPageType().metricValue)
                .build()
        )
        bauhausRibbon?.visibility = View.VISIBLE
    }

    private fun dismissBauhausRibbon() {
        bauhausRibbon?.visibility = View.GONE
    }

    /**
     * The handler is built once, with this page type and the unfollow listener, and reused on
     * later calls. Returns null when the fragment has no activity.
     */
    override fun getContextMenuProvider(): MetadataContextMenuHandler? {
        activity?.apply {
            if (contextMenuHandler == null) {
                contextMenuHandler =
                    LibraryContextMenuProviderV2(this, this@LibraryFollowedArtistFragment, getPageType(),
                        artistContextMenuListener)
            }
            return contextMenuHandler
        }
        return null
    }

    /**
     * Returns an empty list, matching the hidden filter and context buttons.
     */
    override fun getRefinementFilterModels(): List<FilterModel> = ArrayList()

    override fun shouldDisplayFilterAndContextButtons(): Boolean = false

    override fun getRefinementListModel(): ExposedRefinementListModel? = null

    /**
     * A null provider is ignored and the earlier one is kept, so the lateinit field is never
     * cleared.
     */
    override fun setActionBarProvider(actionBarProvider: ActionBarProvider?) {
        if (actionBarProvider != null) {
            this.actionBarProvider = actionBarProvider
        }
    }

    /**
     * The manager gets this fragment in two roles and a null third argument. Its filter and
     * context buttons are hidden, matching shouldDisplayFilterAndContextButtons.
     */
    private fun initializeActionBarManager() {
        actionBarManager = BaseViewsFilterActionBarManager(
            this,
            this,
            null,
            actionBarProvider
        ).apply {
            hideFilterAndContextButtons()
        }
    }

    /**
     * Returns early when there is no repository, which happens when there is no activity; both
     * view model fields then stay null. The factory is told to use pagination.
     */
    override fun initPageModelProvider(activity: FragmentActivity) {
        val pageDataRepository = getPageDataRepository() ?: return
        pageModelProvider = PageViewModelFactoryProvider
            .getViewModel(
                fragment = this,
                viewModelFactory = PageViewModelFactoryProvider.LibraryFollowedArtistViewModelFactory(
                    application = activity.application,
                    pageDataRepository = pageDataRepository,
                    usePagination = true
                )
            )
        this.libraryFollowedArtistViewModel = pageModelProvider as? LibraryFollowedArtistViewModel
    }

    /**
     * Builds a new repository and data provider on each call, tagged with this page's latency
     * code.
     */
    override fun getPageDataRepository() = activity?.let {
        PageDataRepository(
            modelDao = LibraryFollowedArtistDataProvider(
                context = it,
                pageLoadLatencyCode = getPageLoadLatencyCode()
            )
        )
    }

    /**
     * The field is assigned a non-null object just above, so the !! below cannot throw. Returns an
     * empty list when there is no views configuration.
     */
    override fun getBinderList(): List<UniversalBinder<*, *>> {
        brushUriClickListenerProvider = getBrushUriClickListenerProvider()
        return viewsConfiguration?.let { viewsConfig ->
            BaseViewsBinderProvider.BinderListBuilder(viewsConfig)
                .withDefaultHeader(LinkedHashMap(), getPageType())
                .withVisualRowItems()
                .withFeatureBarker(brushUriClickListenerProvider!!, true)
                .build()
        } ?: kotlin.run { emptyList() }
    }

    /**
     * When offline, onClick shows a network error dialog whose retry calls onClick again, which
     * checks connectivity afresh. When online, it logs a click metric and starts the web activity
     * for a result, flagged as entered from the library.
     */
    private fun getBrushUriClickListenerProvider(): BrushUriClickListenerProvider {
        return object : BrushUriClickListenerProvider {
            override fun onClick(uri: String?, callbackToken: String?, targetType: TargetType?) {
                if (!ConnectivityUtil.hasAnyInternetConnection(context)) {
                    NetworkErrorDialog.create(context, object : FollowedArtistNetworkErrorHandler {
                        override fun onRetryConnection() {
                            onClick(uri, callbackToken, targetType)
                        }
                    }).show()
                } else {
                    sendUiClickMetric(ActionType.ARTIST_TASTE_COLLECTION_VIEW_ACTION, pageType = getPageType())

                    val intent: Intent = ATCWebActivity.start(context)
                    intent.putExtra(
                        "com.amazon.mp3.activity.EXTRA_CUSTOMER_FLOW",
                        ATCWebActivity.CustomerFlow.ingressFromLibrary
                    )

                    startActivityForResult(intent, ATCWebActivity.REQUEST_CODE)
                }
            }
        }
    }

    /**
     * Only a RESULT_OK for the web activity's request code triggers a refetch; other results are
     * ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == ATCWebActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            pageModelProvider?.fetchUpdates(getPageSize(), getDiffUtilFactory())
        }
    }

    /**
     * A new anonymous factory that uses only the interface's default members is returned on each
     * call.
     */
    override fun getDiffUtilFactory(): BaseViewsDiffUtilFactory {
        return object : BaseViewsDiffUtilFactory {}
    }

    override fun getContentEnabilityProvider(): ContentEnabilityProvider {
        // Falls back to the application-wide context when the fragment is detached.
        val context = context?.applicationContext ?: AmazonApplication.getApplication().applicationContext
        return LibraryContentEnabilityProvider(
            context = context,
            activity = activity,
        )
    }

    override fun getPageType(): PageType {
        return PageType.CLOUD_LIBRARY_FOLLOWED_ARTISTS
    }

    /**
     * Clears both listener references when the view goes away. getBinderList recreates the click
     * provider, and onAttach recreates the unfollow listener.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (artistContextMenuListener != null) {
            artistContextMenuListener = null
        }
        if (brushUriClickListenerProvider != null) {
            brushUriClickListenerProvider = null
        }
    }

    /**
     * Removes the manager that setupViews registered, so the manager stays registered from setup
     * until the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        actionBarManager?.let { lifecycle.removeObserver(it) }
    }
    override fun getPageLoadLatencyCode(): PageLoadLatencyCode? {
        return PageLoadLatencyCode.LIBRARY_FOLLOWED_ARTISTS
    }

    /**
     * Makes dismiss and cancel no-ops, so an implementer only has to supply onRetryConnection.
     */
    interface FollowedArtistNetworkErrorHandler :
        NetworkErrorDialog.INetworkErrorDialogHandler {
        override fun onDialogDismiss() {}

        override fun onConnectionErrorDialogCancel() {}
    }
    companion object {
        /**
         * Returns true only when artist follow is supported, the feature gate is enabled and a
         * connection is present. A null context gives false.
         */
        fun isLibraryFollowedArtistFragmentSupported(context: Context?) : Boolean {
            return context?.let {
                AmazonApplication.getCapabilities().isArtistFollowSupported() && CurateFeatureGating.LIBRARY_FOLLOWED_ARTIST.isEnabled &&
                        ConnectivityUtil.hasAnyInternetConnection(context)
            } ?: false
        }
    }
}
