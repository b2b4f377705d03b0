/*
 * Shows an artist detail page built only from the user's library, whose track list can be narrowed
 * with refinement filters. newInstance fills in a content URI, onCreate reads the arguments, and
 * onActivityCreated creates the action bar manager and wires it, with the refinement manager from
 * the view model, into detailPageRefinementManager. That manager's callback,
 * handleRefinementsUpdated, re-applies the filters, switches between the list and the empty view,
 * and leaves for the catalog artist page once no filter is selected. Header play and shuffle pass
 * an entitlement check, then load all tracks through Rx before playback starts. The go-offline
 * action checks offline availability on a coroutine and can switch to the Downloaded filter;
 * onDestroy cancels both the playback subscription and that job.
 */
package com.amazon.mp3.detailpages.artist

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.actionbar.ActionBarProvider
import com.amazon.mp3.actionbar.BaseViewsFilterActionBarManager
import com.amazon.mp3.actionbar.BaseViewsFilterActionBarManager.InfoProvider
import com.amazon.mp3.activity.MusicHomeActivity
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.catalog.fragment.LibraryBaseViewsFragment
import com.amazon.mp3.catalog.fragment.adapter.BaseViewsBinderProvider
import com.amazon.mp3.catalog.fragment.adapter.BaseViewsDiffUtilFactory
import com.amazon.mp3.catalog.fragment.datasource.dao.LibraryArtistDetailDao
import com.amazon.mp3.catalog.fragment.datasource.repository.PageDataRepository
import com.amazon.mp3.catalog.fragment.provider.LibraryContentEnabilityProvider
import com.amazon.mp3.catalog.fragment.viewmodel.BaseViewsRefinementManager
import com.amazon.mp3.catalog.fragment.viewmodel.PageViewModelFactoryProvider
import com.amazon.mp3.cloudqueue.FreeTierPlaybackUtil
import com.amazon.mp3.detailpages.actions.DefaultTrackInformationFetcher
import com.amazon.mp3.detailpages.actions.GenericBaseViewModelFetcher
import com.amazon.mp3.detailpages.actions.PlayCollectionAction
import com.amazon.mp3.dmsfcore.providers.DMSFNavigationProvider
import com.amazon.mp3.fragment.headerbar.OverflowMenuReceiver
import com.amazon.mp3.fragment.viewmodel.OnFilterChangedListener
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.library.item.factory.CirrusSourceLibraryItemFactory
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.playback.state.ContentPlaybackUtils
import com.amazon.mp3.prime.upsell.nightwing.UpsellUtil
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellReason
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellSourceEntity
import com.amazon.mp3.providers.ArtistClickHandler
import com.amazon.mp3.providers.CatalogEnabilityProvider
import com.amazon.mp3.providers.DefaultAddToLibraryProvider
import com.amazon.mp3.providers.DefaultLikesProvider
import com.amazon.mp3.styles.StyleSheetProvider
import com.amazon.mp3.util.ConnectivityUtil
import com.amazon.mp3.util.IdGenerator
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.mp3.view.refinements.DetailPageRefinementManager
import com.amazon.mp3.view.refinements.RefinementFilterType
import com.amazon.music.metrics.mts.event.types.PlaybackPageType
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.PageLoadLatencyCode
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.skyfire.ui.utils.FadingBackdropHelper
import com.amazon.music.views.library.binders.ActionIconOnClickListener
import com.amazon.music.views.library.binders.RefinementPillBinder
import com.amazon.music.views.library.binders.UniversalBinder
import com.amazon.music.views.library.deeplinks.ContentMetadataOnClickListener
import com.amazon.music.views.library.metadata.ArtistMetadata
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.TrackMetadata
import com.amazon.music.views.library.models.ArtistDetailHeaderModel
import com.amazon.music.views.library.models.ExposedRefinementListModel
import com.amazon.music.views.library.models.FilterCollectionModel
import com.amazon.music.views.library.models.FilterModel
import com.amazon.music.views.library.models.PageGridViewModel
import com.amazon.music.views.library.models.PageHeaderActionIconModel
import com.amazon.music.views.library.models.RefinementPillModel
import com.amazon.music.views.library.models.VisualRowItemModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.providers.ContentEnabilityProvider
import com.amazon.music.views.library.providers.RefinementCallback
import com.amazon.music.views.library.providers.RowButtonOnClickProvider
import com.amazon.music.views.library.recyclerview.adapters.UniversalAdapter
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.music.views.library.utils.BaseViewContainerModelUtil
import com.amazon.music.views.library.views.presentation.ActionBarOverlayable
import com.amazon.ui.foundations.views.BaseButton
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * When catalogFragment is given, navigateToCatalogDP shows it in place of this page inside a
 * MusicHomeActivity; when it is null, or the context is not a MusicHomeActivity, navigation goes
 * through DMSFNavigationProvider instead.
 */
class LibraryArtistDetailFragment @JvmOverloads constructor(
    val catalogFragment: Fragment? = null
) : LibraryBaseViewsFragment(),
    InfoProvider,
    RefinementCallback,
    OverflowMenuReceiver,
    OnFilterChangedListener {

    companion object {
        private val TAG = LibraryArtistDetailFragment::class.java.simpleName
        @JvmStatic
        @JvmOverloads
        fun newInstance(bundle: Bundle, catalogFragment: Fragment? = null): LibraryArtistDetailFragment {
            // The caller's bundle is changed in place and becomes the fragment arguments. A
            // content URI is generated only when the key is absent, so a URI supplied by the
            // caller always wins. If generation fails, null is stored under the key, so the key
            // still exists afterwards.
            return LibraryArtistDetailFragment(catalogFragment).apply {
                if (!bundle.containsKey("com.amazon.mp3.library.EXTRA_CONTENT_URI")) {
                    val contentUri = generateArtistUri(bundle)
                    bundle.putParcelable("com.amazon.mp3.library.EXTRA_CONTENT_URI", contentUri)
                }
                arguments = bundle
            }
        }

        /**
         * Builds an artist content URI from the bundle. The source id defaults to "cirrus" when
         * missing, and the artist id comes from ARTIST_ID, or from ARTIST_NAME when ARTIST_ID is
         * absent.
         */
        private fun generateArtistUri(bundle: Bundle): Uri? {
            val sourceId = bundle.getString(
                "com.amazon.mp3.library.EXTRA_SOURCE_ID",
                "cirrus"
            )

            // Prefer an explicit ARTIST_ID; otherwise derive it from the artist name
            val artistId = bundle.getLong(
                "ARTIST_ID",
                -1L
            ).let {
                // -1 is the marker for "no id". For example, with no ARTIST_ID but ARTIST_NAME
                // present, the id comes from IdGenerator. With neither key present, the value
                // stays -1 and no URI is built.
                if (it != -1L) it
                else bundle.getString("ARTIST_NAME")?.let { artistName ->
                    IdGenerator.generateArtistId(artistName)
                } ?: it
            }

            // Only a populated id produces a URI; otherwise the failure is logged and null is
            // returned, which newInstance stores as is.
            return if (artistId != -1L) {
                MediaProvider.Artists.getContentUri(sourceId, artistId)
            } else {
                Log.error(TAG, "artistId was not populated successfully, failed to build contentUri")
                null
            }
        }

        /**
         * Determines whether or not to display the Bauhaus Artist detail page.
         */
        @JvmStatic
        fun shouldDisplayBauhausLibraryPage(context: Context, source: String?): Boolean {
            // True only when the capability flag is on and the device is either offline or the
            // source is "cirrus-local". A null source compares unequal here, so with no source the
            // page is chosen only while offline.
            return AmazonApplication.getCapabilities().isBauhausLibraryArtistDPEnabled() &&
                    (!ConnectivityUtil.hasAnyInternetConnection(context) ||
                            source.equals("cirrus-local"))
        }

        @JvmStatic
        fun shouldDisplayBauhausLibraryPage(context: Context, contentUri: Uri?): Boolean {
            // A null or empty URI gives a null source, which leaves the connectivity check as the
            // only way this can return true.
            val source: String? = contentUri?.takeIf { it != Uri.EMPTY }?.run {
                MediaProvider.getSource(this)
            }

            return shouldDisplayBauhausLibraryPage(context, source)
        }
    }

    /**
     * Created on first use and shared by track clicks and header playback. It only picks
     * VisualRowItemModel entries, and it sees the page model that updatePageModel assigns, so
     * before the first page arrives it has nothing to read.
     */
    private val trackInformationFetcher: DefaultTrackInformationFetcher by lazy {
        DefaultTrackInformationFetcher(
            GenericBaseViewModelFetcher { viewModel -> viewModel is VisualRowItemModel }
        )
    }
    /**
     * Kept so the download-state listener registered in initPageModelProvider can be unregistered
     * before the view model is replaced.
     */
    private var viewModel: LibraryArtistDetailViewModel? = null
    private var artistId: Long? = null
    private var asin: String? = null
    private var actionBarProvider: ActionBarProvider? = null
    private var actionBarManager: BaseViewsFilterActionBarManager? = null
    /**
     * The filter id from the SELECTED_FILTER argument, or DOWNLOADED when switchToOffline runs
     * before data arrives; setupViews applies it and requireNetworkConnection waives the network
     * requirement while it is set.
     */
    private var initialFilterSelection: String? = null
    /**
     * Every pill change runs handleRefinementsUpdated. Its action bar manager, refinement manager
     * and extra callback handler are only assigned in onActivityCreated, and the handler is
     * cleared again in onDestroy.
     */
    private val detailPageRefinementManager = DetailPageRefinementManager {
        handleRefinementsUpdated()
    }
    /**
     * Read once when the fragment is constructed and used as is when the binders are built.
     */
    private val isTrackDownloadEnabled = AmazonApplication.getCapabilities().isTrackDownloadFeatureAvailable()
    private var followerCount: String? = null
    private var catalogArtistName: String? = null
    private var refinementsManager: BaseViewsRefinementManager? = null
    private var backgroundImageView: ImageView? = null
    private var backgroundArtworkOverlayLayout: ViewGroup? = null
    /**
     * Kept so onDestroy can unsubscribe the track load that startPlayback started.
     */
    private var playbackSubscription: Subscription? = null
    /**
     * Kept so onDestroy can cancel the offline-availability check.
     */
    private var goOfflineJob: Job? = null

    /**
     * The network is only required when no initial filter was requested and the source is not
     * local. For example, opening with SELECTED_FILTER set to DOWNLOADED needs no connection.
     */
    override fun requireNetworkConnection(): Boolean {
        return initialFilterSelection.isNullOrEmpty() && !this.isSourceLocal()
    }

    /**
     * The argument fields are set before super.onCreate, so base-class code that runs during it
     * already sees them filled. artistId is derived from contentUri only after super.onCreate has
     * run.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        asin = arguments?.getString("ARTIST_ASIN")
        initialFilterSelection = arguments?.getString("SELECTED_FILTER")
        followerCount = arguments?.getString("ARTIST_FOLLOWER_COUNT")
        catalogArtistName = arguments?.getString("ARTIST_NAME")
        super.onCreate(savedInstanceState)
        artistId = MediaProvider.Artists.getArtistId(contentUri)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The artwork view serves as the backdrop for both the list and the empty view. The
        // overlay layout is made visible only while the empty view shows.
        backgroundImageView = root?.findViewById(com.amazon.music.find.R.id.artwork)
        backgroundArtworkOverlayLayout = root?.findViewById(R.id.artworkOverlayLayout)

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The reset button in the empty view gets its style and its navigation to the catalog page
        // here; the button is optional in the layout.
        root?.findViewById<BaseButton>(R.id.resetFilterButton)?.apply {
            initEmptyViewResetFiltersButton(this)
        }
    }

    /**
     * The action bar manager has to exist before it is registered as a lifecycle observer and
     * handed to detailPageRefinementManager. Both managers must be assigned before any pill change
     * can reach them.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initializeActionBarManager()

        // Registered so it follows this fragment's lifecycle; onDestroy removes it again.
        actionBarManager?.also { actionBarManager ->
            lifecycle.addObserver(actionBarManager)
        }
        initializeRefinementOverflowManager()
        detailPageRefinementManager.actionBarManager = actionBarManager
        detailPageRefinementManager.refinementsManager = refinementsManager
        detailPageRefinementManager.additionalCallbackHandler = this
    }

    /**
     * Clearing the callback handler drops the refinement manager's reference back to this
     * fragment. Cancelling goOfflineJob means a check that finishes later fails when it enters
     * withContext(Main), so neither offline action runs.
     */
    override fun onDestroy() {
        super.onDestroy()
        actionBarManager?.also { actionBarManager ->
            lifecycle.removeObserver(actionBarManager)
        }
        detailPageRefinementManager.additionalCallbackHandler = null
        playbackSubscription?.unsubscribe()
        goOfflineJob?.cancel()
    }

    /**
     * Looks up the filter whose browseId equals filterId, marks it selected, mirrors the change
     * onto the matching pill in the exposed refinement list, records it with the refinement
     * manager and re-applies the filters. If no filter matches, nothing changes. For example,
     * switchToOffline passes "DOWNLOADED".
     */
    private fun updateFilterSelected(
        filterId: String,
        refinementFilterModels: List<FilterModel>
    ) {
        refinementFilterModels
            .firstOrNull { filterModel -> filterModel.itemModel?.browseId == filterId }
            ?.itemModel?.let { selectedFilterItemModel ->
            selectedFilterItemModel.selected = true
            // update the exposed refinement list model
            getRefinementListModel()?.refinementList?.find { pillModel ->
                pillModel.content?.itemModel?.browseId == filterId
            }?.updateFilterModel(selectedFilterItemModel)
            // Records the selection before the filters are re-applied, so handleRefinementsUpdated
            // does not find an empty selection and navigate away.
            refinementsManager?.updateSelectedFilterSet(selectedFilterItemModel)
            handleRefinementsUpdated()
        }
    }

    override fun setActionBarProvider(actionBarProvider: ActionBarProvider) {
        this.actionBarProvider = actionBarProvider
    }

    /**
     * The layout is inflated without attaching it to the container. The cast assumes the layout's
     * root is a ConstraintLayout and throws otherwise.
     */
    override fun getInflatedRootView(inflater: LayoutInflater, container: ViewGroup?): ViewGroup {
        return inflater.inflate(
            R.layout.library_artist_fragment_detail,
            container,
            false
        ) as ConstraintLayout
    }

    /**
     * The initial filter is marked selected before the filter set reaches the action bar view, so
     * the pills start out with that selection. Without a views configuration, no pill binder or
     * filter set is given to the action bar.
     */
    override fun setupViews() {
        super.setupViews()

        viewsConfiguration?.also {
            val refinementPillBinder =
                RefinementPillBinder(it.styleSheet, detailPageRefinementManager)
            val adapterProvider = it.adapterProvider
            val filterSet: List<FilterModel> = getRefinementFilterModels()
            initialFilterSelection?.also { selectedFilterId ->
                updateFilterSelected(selectedFilterId, filterSet)
            }
            actionBarManager?.setAdapterProviderForActionBarView(
                adapterProvider,
                refinementPillBinder,
                filterSet
            )
        }

        // Offset header to overlay the action bar
        val actionBarHeight = actionBarManager?.actionBarHeight ?: 0
        (activity as? ActionBarOverlayable)?.setContentOffset(recyclerView, actionBarHeight)
        // Runs after the offset is applied. While the page model is still empty the hero URL is
        // null, and nothing is bound.
        bindBackgroundImage()
    }

    /**
     * Returns the adapter index of the exposed refinement list. Unlike
     * findPositionOfRefinementList, this returns -1 when the list is absent and null only when the
     * adapter is not a UniversalAdapter.
     */
    override fun getFilterButtonClickDestination(): Int? {
        return recyclerView?.adapter?.let { adapter ->
            if (adapter is UniversalAdapter) {
                adapter.items?.indexOfFirst { metadata ->
                    metadata is ExposedRefinementListModel
                }
            } else {
                null
            }
        }
    }

    /**
     * Same search as above, but the -1 (NO_POSITION) result is turned into null, so callers can
     * bail out with the elvis operator.
     */
    private fun findPositionOfRefinementList(): Int? {
        return recyclerView?.adapter?.let { adapter ->
            if (adapter is UniversalAdapter) {
                adapter.items?.indexOfFirst { metadata ->
                    metadata is ExposedRefinementListModel
                }?.takeIf { index -> index != RecyclerView.NO_POSITION }
            } else {
                null
            }
        }
    }

    /**
     * The fetcher and the action bar context menu both depend on the artist data in the page, so
     * both are refreshed on every new page, including further pages.
     */
    override fun updatePageModel(pageGridViewModel: PageGridViewModel?, isInitialPage: Boolean, isMorePage: Boolean) {
        super.updatePageModel(pageGridViewModel, isInitialPage, isMorePage)
        trackInformationFetcher.pageModel = pageGridViewModel
        setContextMenuProviderForActionBar()
    }

    /**
     * When no repository can be built because there is no content URI, pageModelProvider is left
     * as it was. The refinement check below then runs on that existing value.
     */
    override fun initPageModelProvider(activity: FragmentActivity) {
        getPageDataRepository()?.also { pageDataRepository ->
            pageModelProvider = PageViewModelFactoryProvider.getViewModel(
                this,
                PageViewModelFactoryProvider.LibraryArtistDetailViewModelFactory(
                    activity.application,
                    pageDataRepository
                )
            )
            // The old view model's listener is removed before the field is replaced, so download
            // changes are not delivered to two view models at once. The new one listens for
            // download changes on this page's content URI.
            viewModel?.unregisterDownloadStateListener()
            viewModel = pageModelProvider as? LibraryArtistDetailViewModel
            viewModel?.registerDownloadStateListener(contentUri)
            viewModel?.setDownloadChangedListener(this)
        }

        // Refinements only work when the provider also supplies a refinement manager; otherwise
        // refinementsManager stays null and every filter operation becomes a no-op.
        pageModelProvider.let { pageModelProvider ->
            if (pageModelProvider is BaseViewsRefinementManager.Provider) {
                refinementsManager = pageModelProvider.getRefinementManager()
            } else {
                Log.error(
                    TAG,
                    "pageModelProvider is not an instance of " +
                            "BaseViewsRefinementManager.Provider. No refinement manager " +
                            "provided. Refinements disabled"
                )
            }
        }
    }

    /**
     * Each call builds a new repository and DAO. The follower count and artist name from the
     * arguments are passed through to the DAO.
     */
    override fun getPageDataRepository(): PageDataRepository? {
        val contentUri = contentUri
        return if (contentUri == null) null
        else PageDataRepository(
            LibraryArtistDetailDao(
                requireContext(),
                contentUri,
                getPageLoadLatencyCode(),
                followerCount,
                catalogArtistName
            )
        )
    }

    /**
     * isAllOwnedContent is computed from the page model at the moment the binders are built. Over
     * an empty track list all() is true, so a page with no tracks yet counts as all owned.
     */
    override fun getBinderList(): List<UniversalBinder<*, *>> {
        val metadataCallback: ContentMetadataOnClickListener = getMetadataClickListener()

        return viewsConfiguration?.let { viewsConfig ->
            BaseViewsBinderProvider.BinderListBuilder(viewsConfig)
                .withHeaderRowItems()
                .withVisualRowItems(
                    showTrackDownloadButton = isTrackDownloadEnabled
                )
                .withArtistDetailHeader(
                    artistClickListenerProvider = ArtistClickHandler(requireActivity(), null, null, metadataCallback),
                    libraryPageHeaderOnClickListenerMap = getPageHeaderOnClickListenerMap(),
                    isArtistFollowSupported = false,
                    isLibrary = true,
                    isAllOwnedContent = isAllOwnedContent()
                )
                .withRefinements(detailPageRefinementManager)
                .build()
        } ?: run {
            // Without a views configuration, no binders are returned.
            Log.error(TAG, "viewsConfiguration is null, returning empty list of binders")
            emptyList()
        }
    }

    /**
     * Only track clicks are handled; other metadata is ignored. A track whose content is
     * unavailable is passed to the enablement provider instead of being played. The click metric
     * is sent in both cases, using the track's position and view id.
     */
    override fun getMetadataClickListener(): ContentMetadataOnClickListener {
        return object : ContentMetadataOnClickListener {
            override fun onContentClicked(metadata: ContentMetadata) {
                if (metadata is TrackMetadata) {
                    val contentEnabilityProvider = getContentEnabilityProvider()
                    if (contentEnabilityProvider != null &&
                        !contentEnabilityProvider.isContentAccessAvailable(metadata)) {
                        // Check the model object and prompt option Signpost page - playback/download
                        contentEnabilityProvider.handleContentAccessUnavailable(metadata)
                    } else {
                        viewModel?.handleTrackItemClickPlayback(context, metadata, contentUri, trackInformationFetcher)
                    }
                    sendUiClickMetric(
                        ActionType.PLAY_SONG,
                        pageType = getPageType(),
                        entityId = metadata.asin,
                        entityIdType = EntityIdType.ASIN,
                        entityPosition = metadata.trackPosition,
                        blockRef = metadata.viewId
                    )
                }
            }

            override fun onContentListClicked(
                metadataList: List<ContentMetadata>,
                selectedPosition: Int,
                playbackSourceName: String?
            ) {
                // Not handled on this page
            }
        }
    }

    /**
     * The provider is created on the first call and then reused. Whether it is the likes provider
     * or the add-to-library provider depends on the capability value at that first call.
     */
    override fun getRowButtonOnClickProvider(activity: FragmentActivity): RowButtonOnClickProvider? {
        if (rowButtonOnClickProvider == null) {
            if (AmazonApplication.getCapabilities().isLikesEverywhereEnabled) {
                rowButtonOnClickProvider = DefaultLikesProvider(
                    activity,
                    libraryStateProviderInstance,
                    null,
                    true,
                    getPageType()
                )
            } else {
                rowButtonOnClickProvider = DefaultAddToLibraryProvider(
                    activity,
                    libraryStateProviderInstance,
                    trackContextMenuListener
                )
            }
        }
        return rowButtonOnClickProvider
    }

    /**
     * The artist metadata is captured once, when the map is built. If the header was not loaded
     * yet, both listeners stay inert for the life of these binders.
     */
    private fun getPageHeaderOnClickListenerMap(): Map<PageHeaderActionIconModel.ActionType, ActionIconOnClickListener> {
        // when page header is clicked, call click action here
        val artistMetadata = retrieveArtistMetadata()
        return mutableMapOf<PageHeaderActionIconModel.ActionType, ActionIconOnClickListener>().also { map ->
            map[PageHeaderActionIconModel.ActionType.PLAY] = object : ActionIconOnClickListener {
                override fun onClick(context: Context, contentMetadata: ContentMetadata?) {
                    artistMetadata?.let { onClickPlayback(it, PageHeaderActionIconModel.ActionType.PLAY) }
                }
            }
            map[PageHeaderActionIconModel.ActionType.SHUFFLE] = object : ActionIconOnClickListener {
                override fun onClick(context: Context, contentMetadata: ContentMetadata?) {
                    artistMetadata?.let { onClickPlayback(it, PageHeaderActionIconModel.ActionType.SHUFFLE) }
                }
            }
        }
    }

    /**
     * PLAY maps to the PLAY upsell reason, and SHUFFLE sets shuffling and uses SHUFFLE_ALL. Any
     * other action type gets a null reason and is not shuffled. The entitlement check is always
     * run with isSourceLocal set to true.
     */
    internal fun onClickPlayback(artistMetadata: ArtistMetadata, actionType: PageHeaderActionIconModel.ActionType) {
        var isShuffled = false
        // determines the upsell reason
        val upsellReason = when (actionType) {
            PageHeaderActionIconModel.ActionType.PLAY -> UpsellReason.PLAY
            PageHeaderActionIconModel.ActionType.SHUFFLE -> {
                isShuffled = true
                UpsellReason.SHUFFLE_ALL
            }
            else -> null
        }
        // if user is NOT entitled => show upsell and block playback
        if (shouldBlockPlaybackAndDownload(artistMetadata, true, isShuffled)) {
            // Blocking upsell: playback does not start at all in this branch.
            UpsellUtil.showBlockingUpsell(activity, artistMetadata.asin, upsellReason, UpsellSourceEntity.ARTIST)
        } else {
            startPlayback(artistMetadata, isShuffled)
        }
    }

    /**
     * Loads all of the artist's tracks on the IO scheduler and delivers them on the main thread.
     * The tracks are then turned into a selection by their asins, and the now-playing activity
     * starts from that selection, shuffled or in order.
     */
    private fun startPlayback(artistMetadata: ArtistMetadata, isShuffled: Boolean) {
        // play all tracks of the artist through PlayCollectionAction.startNowPlayingActivity()
        val action = PlayCollectionAction(trackInformationFetcher, getPlaybackPageType())
        playbackSubscription = trackInformationFetcher
            .getAllTracks()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { tracks: List<MusicTrack> ->
                val selection = trackInformationFetcher.getFilterByIds(tracks.map { it.asin }.toMutableList())
                // With no artist name, the tracks are loaded but playback never starts.
                artistMetadata.name?.also { name ->
                    action.startNowPlayingActivity(
                        requireActivity(),
                        areAllDownloaded(),
                        artistMetadata.asin,
                        name,
                        ContentPlaybackUtils.appendTracksIfNeeded(contentUri),
                        getTrackStartPosition(isShuffled, tracks),
                        isShuffled,
                        true,
                        Observable.just(selection)
                    )
                }
            }
    }

    /**
     * A track counts as downloaded when its downloadState is 0. On an empty list this is true.
     */
    private fun areAllDownloaded(): Boolean {
        return retrieveTrackMetadataList().all { it.downloadState == 0 }
    }

    /**
     * A null isOwned counts as not owned; an empty track list gives true.
     */
    private fun isAllOwnedContent(): Boolean {
        return retrieveTrackMetadataList().all { it.isOwned == true }
    }

    /**
     * Reads the metadata from the artist header model in the current page. The result is null
     * until a page containing the header has loaded.
     */
    private fun retrieveArtistMetadata(): ArtistMetadata? {
        return pageModel?.let {
            BaseViewContainerModelUtil.findChildByType(
                it,
                ArtistDetailHeaderModel::class.java
            )
        }?.metadata
    }

    /**
     * Only visual rows that carry track metadata are kept, so the casts in map cannot fail. With
     * no page model, an empty list is returned.
     */
    private fun retrieveTrackMetadataList(): List<TrackMetadata> {
        return pageModel?.models?.filter {
            it is VisualRowItemModel && it.metadata is TrackMetadata
        }?.map {
            (it as VisualRowItemModel).metadata as TrackMetadata
        } ?: emptyList()
    }

    /**
     * For example, 10 tracks give a random index from 0 to 9 when shuffled and 0 otherwise; an
     * empty list gives -1 either way.
     */
    private fun getTrackStartPosition(isShuffled: Boolean, tracks: List<MusicTrack>): Int {
        return if (tracks.isEmpty()) -1 else if (isShuffled) Random.nextInt(tracks.size) else 0
    }

    private fun getPlaybackPageType(): PlaybackPageType {
        return PlaybackPageType.ARTIST_DETAIL
    }

    override fun getPageType(): PageType {
        return PageType.DETAIL_ARTIST
    }

    override fun getArtworkUrl(): String? {
        return null
    }

    override fun getDiffUtilFactory(): BaseViewsDiffUtilFactory {
        return object : BaseViewsDiffUtilFactory {}
    }

    /**
     * A new provider is created on each call. Nightwing-only subscribers get the catalog rules and
     * everyone else the library rules. When the fragment is detached, the application context
     * stands in for the fragment's context.
     */
    override fun getContentEnabilityProvider(): ContentEnabilityProvider {
        return if (UserSubscriptionUtil.isNightwingOnly()) {
            CatalogEnabilityProvider()
        } else {
            LibraryContentEnabilityProvider(
                (context?.applicationContext)
                    ?: AmazonApplication.getApplication().applicationContext,
                activity
            )
        }
    }

    override fun getEmptyLayoutID(): Int? {
        return null
    }

    override fun isDisplayingOnlyLibraryContent(): Boolean {
        return true
    }

    /**
     * The backdrop used for the list fades against recyclerView scrolling.
     */
    private fun bindBackgroundImage() {
        val imageUrl = getArtistHeroImageUrl()
        styleSheet?.also {
            bindBackgroundImageView(
                it,
                backgroundImageView,
                imageUrl,
                recyclerViewOverlay = recyclerView
            )
        }
    }

    /**
     * The backdrop used for the empty view sits under the artwork overlay layout, which
     * showEmptyView makes visible first.
     */
    private fun bindEmptyViewBackgroundImage() {
        val imageUrl = getArtistHeroImageUrl()
        styleSheet?.also {
            bindBackgroundImageView(
                it,
                backgroundImageView,
                imageUrl,
                viewOverlay = backgroundArtworkOverlayLayout
            )
        }
    }

    /**
     * Does nothing when the view or the URL is null, or when neither overlay is given. The
     * recycler overlay is checked first, so when both are passed only the recycler view is used.
     * Each call creates a new FadingBackdropHelper.
     */
    private fun bindBackgroundImageView(
        styleSheet: StyleSheet,
        artworkView: ImageView?,
        backgroundImageUrl: String?,
        recyclerViewOverlay: RecyclerView? = null,
        viewOverlay: View? = null
    ) {
        artworkView?.run {
            backgroundImageUrl?.also { imageUrl ->
                when {
                    recyclerViewOverlay != null -> FadingBackdropHelper(
                        this,
                        recyclerViewOverlay,
                        styleSheet
                    ).setBackdropURL(imageUrl)
                    viewOverlay != null -> FadingBackdropHelper(
                        this,
                        viewOverlay,
                        styleSheet
                    ).setBackdropURL(imageUrl)
                    else -> return
                }
            }
        }
    }

    /**
     * Like retrieveArtistMetadata, this reads the header model and returns null until the header
     * is loaded.
     */
    private fun getArtistHeroImageUrl(): String? {
        return pageModel?.let {
            BaseViewContainerModelUtil.findChildByType(
                it,
                ArtistDetailHeaderModel::class.java
            )
        }?.heroImageUrl
    }

    /**
     * The style is re-applied every time the shared style sheet changes, but only while the view
     * lifecycle is active. The emitted value is cast to StyleSheet, and a style without a medium
     * solid button builder leaves the button unstyled.
     */
    private fun initEmptyViewResetFiltersButton(
        emptyViewResetFilterButton: BaseButton
    ) {
        StyleSheetProvider.getStyleSheet().observe(
            viewLifecycleOwner,
            Observer { styleSheet: Any? ->
                (styleSheet as StyleSheet)
                    .getButtonBuilder(
                        ButtonSizeKey.MEDIUM,
                        ButtonStyleKey.SOLID
                    )?.let { buttonBuilder ->
                        // config refinements reset button
                        buttonBuilder.withText(
                            resources.getString(R.string.dmusic_reset_all_filters)
                        )?.applyStyle(emptyViewResetFilterButton)

                    }
            }
        )
        // Pressing reset always tries to leave for the catalog page; the filters are not cleared
        // in place.
        emptyViewResetFilterButton.setOnClickListener {
            // Navigate to CatalogDP and dismiss this page
            navigateToCatalogDP()
        }
    }

    /**
     * Without a context, the overflow manager is never initialized. Otherwise it is initialized
     * again on each style sheet emission while the view lifecycle is active.
     */
    private fun initializeRefinementOverflowManager() {
        if (context != null) {
            StyleSheetProvider.getStyleSheet().observe(
                viewLifecycleOwner,
                Observer { styleSheet: Any? ->
                    detailPageRefinementManager.initializeOverflowManager(this, styleSheet as StyleSheet)
                }
            )
        }
    }

    /**
     * Metrics are sent only for single-filter pills; collection pills produce no metric here.
     */
    override fun onClick(refinementPillModel: RefinementPillModel, pillView: View?) {
        refinementPillModel.content?.run {
            if (!this.isCollection()) {
                this.itemModel?.also { filterModel ->
                    BaseViewsRefinementManager.sendRefinementUiClickMetric(filterModel, getPageType())
                }
            }
        }
    }

    /**
     * Called after every refinement change. Clearing every filter means leaving the library view
     * for the catalog page, so nothing else runs in that case.
     */
    private fun handleRefinementsUpdated() {
        // No Filter Selected -- navigate back to Catalog DP
        if (refinementsManager?.areFilterSelectionsEmpty() == true) {
            this.navigateToCatalogDP()
            return
        }
        // Applies the filters and then shows either the empty view or the list, depending on
        // whether the filtered list is empty.
        context?.let { context ->
            val viewModelList: List<BaseViewModel>? = refinementsManager?.applyRefinementFilters(context)
            shouldShowEmptyView(viewModelList)
        }
        // A page fetch is then requested from the provider with the page's diff factory.
        pageModelProvider?.fetchUpdates(
            20,
            getDiffUtilFactory()
        )
    }

    override fun showRecyclerView() {
        super.showRecyclerView()
        // Hides the overlay so the list backdrop is not covered.
        backgroundArtworkOverlayLayout?.visibility = View.GONE
    }

    override fun showEmptyView() {
        super.showEmptyView()
        // The overlay is shown before the backdrop is bound to it, so the empty view gets the
        // artist artwork.
        backgroundArtworkOverlayLayout?.visibility = View.VISIBLE
        bindEmptyViewBackgroundImage()
    }

    /**
     * Not a pure check: the private overload it calls also switches between the empty view and the
     * list. Without a context, it returns false and nothing changes.
     */
    override fun shouldShowEmptyView(): Boolean {
        return context?.let {
            val viewModelList = refinementsManager?.getFilteredDataList(it)
            shouldShowEmptyView(viewModelList)
        } ?: false
    }

    /**
     * Only an empty, non-null list counts as empty; a null list shows the recycler view. In the
     * empty case the exposed refinement list is forced visible, so the user can still change
     * filters.
     */
    private fun shouldShowEmptyView(viewModelList: List<BaseViewModel?>?): Boolean =
        if (viewModelList != null && viewModelList.isEmpty()) {
            showEmptyView()
            actionBarManager?.shouldShowExposedRefinementList(true)
            true
        } else {
            actionBarManager?.shouldShowExposedRefinementList()
            showRecyclerView()
            false
        }

    /**
     * Offline, this shows the network error dialog. Online without an asin it does nothing.
     * Otherwise it pops this page and shows catalogFragment inside a MusicHomeActivity, or else
     * asks DMSF to open the artist page, which pops this page through the callback.
     */
    private fun navigateToCatalogDP() {
        if (!ConnectivityUtil.hasAnyInternetConnection(context)) {
            showNetworkErrorDialog()
        } else {
            asin?.also {
                val opt =
                    catalogFragment?.let { catFragment ->
                        (context as? MusicHomeActivity)?.run {
                            fragmentController?.popBackStack()
                            changeScreenFragment(catFragment, true, true, false)
                            return@let catFragment
                        } ?: return@let null
                    }
                // opt is null either when no catalog fragment was given or when the context was
                // not a MusicHomeActivity, and both cases fall back to DMSF.
                opt ?: run {
                    val callback = Runnable {
                        (context as? MusicHomeActivity)?.fragmentController?.popBackStack()
                    }
                    DMSFNavigationProvider.openArtistDetailPage(it, artistId, null, callback)
                        .takeIf { result -> result } ?: run {
                        // If DMSF open fails, show the network error dialog instead.
                        showNetworkErrorDialog()
                    }
                }
            }
        }
    }

    /**
     * When the artist has content available offline, select the Downloaded
     * Refinement Filter instead of running the default offline action.
     */
    override fun goOfflineClickAction() {
        // The library item factory is cast to CirrusSourceLibraryItemFactory and queried off the
        // main thread. The result is then acted on in the main dispatcher.
        goOfflineJob = GlobalScope.launch(Dispatchers.Default) {
            val hasDownloadedContent: Boolean =
                (AmazonApplication.getLibraryItemFactory() as
                        CirrusSourceLibraryItemFactory).isArtistAvailableOffline(contentUri)
            withContext(Dispatchers.Main) {
                if (hasDownloadedContent) {
                    switchToOffline()
                } else {
                    super.goOfflineClickAction()
                }
            }
        }
    }

    /**
     * Switch directly to the Downloaded Refinement Filter
     * tab containing their save-offlined music
     */
    internal fun switchToOffline() {
        // Once data has loaded, every filter is reset and only DOWNLOADED is selected, and the
        // action bar pills are refreshed. Before any data has loaded, DOWNLOADED is stored as the
        // initial selection, which setupViews applies, and the page data is requested.
        if (hasFetchedData()) {
            this.refinementsManager?.also {
                it.resetRefinementFilters()
                val selectedFilterId = RefinementFilterType.DOWNLOADED.name
                val refinementModels: List<FilterModel> = getRefinementFilterModels()
                updateFilterSelected(selectedFilterId, refinementModels)
            }
            this.actionBarManager?.refreshActionBarFilters()
        } else {
            initialFilterSelection = RefinementFilterType.DOWNLOADED.name
            retrievePageData()
        }
    }

    /**
     * Only the list is shown again; the filter state is left to the refinement manager.
     */
    override fun onFiltersReset() {
        Log.debug(TAG, "reset all refinement filters")
        showRecyclerView()
    }

    override fun onFiltersReset(model: FilterCollectionModel) {}
    override fun onChildFilterClick(filterModel: FilterModel) {}
    /**
     * Uses the InfoProvider default implementation.
     */
    override fun doesHaveRefinement(): Boolean {
        return super<InfoProvider>.doesHaveRefinement()
    }
    /**
     * Creates the action bar manager and configures what it shows.
     */
    private fun initializeActionBarManager() {
        // The fragment is passed for both of the first two parameters. Each display flag is set
        // right after the manager is stored in the field.
        val actionBarManager = BaseViewsFilterActionBarManager(
            this,
            this,
            recyclerView,
            actionBarProvider
        )
        this.actionBarManager = actionBarManager
        actionBarManager.shouldShowFilterButton()
        actionBarManager.shouldShowExposedRefinementList()
        actionBarManager.shouldShowPageComponentInTopAppBar()
    }

    /**
     * Set the context menu provider for the action bar.
     */
    private fun setContextMenuProviderForActionBar() {
        // Nothing is set until the artist metadata and a context menu provider both exist;
        // updatePageModel calls this again on each new page.
        getContentMetadata()?.also { metadata ->
            getContextMenuProvider()?.also { contextMenuProvider ->
                actionBarManager?.setActionBarContextMenuProvider(metadata, contextMenuProvider)
            }
        }
    }

    override fun shouldDisplayContextMenuOverflowButton(): Boolean {
        return super<InfoProvider>.shouldDisplayContextMenuOverflowButton()
    }

    override fun shouldDisplayFilterButton(recyclerView: RecyclerView?, currentPosition: Int): Boolean {
        return super<InfoProvider>.shouldDisplayFilterButton(recyclerView, currentPosition)
    }

    override fun shouldDisplayFilterAndContextButtons(): Boolean {
        return false
    }

    override fun shouldDisplayTitle(): Boolean {
        return true
    }

    /**
     * The title is null until the artist header has loaded.
     */
    override fun getTitle(): String? {
        return retrieveArtistMetadata()?.name
    }

    /**
     * Page components move into the top bar only once the refinement list has scrolled under the
     * action bar. This returns false when there is no recycler view, no linear layout manager, or
     * no refinement list in the adapter.
     */
    override fun shouldDisplayPageComponentsInTopAppBar(actionBarHeight: Int): Boolean {
        val recyclerView = recyclerView ?: return false
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return false
        val refinementListPosition = findPositionOfRefinementList() ?: return false
        return BaseViewsFilterActionBarManager.isTargetViewUnderActionBarView(
            refinementListPosition,
            actionBarHeight,
            layoutManager
        )
    }

    /**
     * Reads the exposed refinement list straight from the adapter, so it is null until the list
     * has been bound.
     */
    override fun getRefinementListModel(): ExposedRefinementListModel? {
        val refinementListPosition = findPositionOfRefinementList() ?: return null
        return (recyclerView?.adapter as? UniversalAdapter)?.items?.get(refinementListPosition)
                as? ExposedRefinementListModel
    }

    /**
     * Without a refinement manager, an empty list is returned, so updateFilterSelected finds
     * nothing to select.
     */
    override fun getRefinementFilterModels(): List<FilterModel> {
        return refinementsManager?.retrieveRefinementListModel()?.filterModels ?: arrayListOf()
    }

    override fun getContentMetadata(): ContentMetadata? = retrieveArtistMetadata()

    /**
     * The asin is preferred for the page view metric. Without one the artist id is sent instead,
     * and a null artistId is sent as the text "null".
     */
    override fun emitUiPageViewMetric() {
        asin?.also { asin ->
            sendUiPageViewMetric(getPageType(), detailPageItemId = asin, detailPageItemIdType = "ASIN")
        } ?: run {
            sendUiPageViewMetric(getPageType(), detailPageItemId = artistId.toString(), detailPageItemIdType = "ARTIST_ID")
        }
    }

    /**
     * Decides from the enablement provider, the artist metadata and the tracks currently on the
     * page, combined with the given local-source flag.
     */
    override fun shouldBlockPlaybackAndDownload(metadata: ContentMetadata, isSourceLocal: Boolean, isShuffled: Boolean): Boolean {
        return FreeTierPlaybackUtil.shouldBlockPlaybackAndDownload(
            getContentEnabilityProvider(),
            metadata,
            retrieveTrackMetadataList(),
            isSourceLocal
        )
    }

    /**
     * Blocks only one case: being offline while turning off the last selected refinement. For
     * example, with one filter selected and no connection, deselecting it shows the dialog and
     * returns true, so the page never ends up with no filter and no catalog to fall back to.
     */
    override fun shouldOverrideSelectionChange(type: String, isSelected: Boolean): Boolean {
        activity?.run {
            if (!ConnectivityUtil.hasAnyInternetConnection(this) && !isSelected &&
                refinementsManager?.selectedRefinementCount() == 1) {
                // If user is offline, and pressing the switch off (currently selected) refinement,
                // do not allow the user to press it and get no content!
                showNetworkErrorDialog(this)
                return true
            }
        }
        return false
    }

    /**
     * With data loaded, this restores either the empty view or the list. Without data, the default
     * cancel behaviour runs only when no initial filter was requested; otherwise the page stays
     * open.
     */
    override fun onNoNetworkDialogCanceled() {
        if (hasFetchedData()) {
            if (shouldShowEmptyView()) {
                showEmptyView()
            } else {
                showRecyclerView()
            }
        } else {
            // if no initial filters set, we can exit DP
            var selectedFilterId = initialFilterSelection
            if (selectedFilterId.isNullOrEmpty()) {
                super.onNoNetworkDialogCanceled()
            }
        }
    }

    /**
     * We only allow the user to remove all Refinements if they have a
     * Network Connection and are going back to the Catalog Artist DP
     */
    override fun shouldOverrideResetFilters(): Boolean {
        // Resetting is treated as deselecting one refinement, so it is blocked under the same
        // offline, one-selection condition.
        return shouldOverrideSelectionChange(
            RefinementFilterType.LIBRARY.name,
            false
        )
    }

    override fun shouldHideRefinementsOnLoad(): Boolean {
        return super<InfoProvider>.shouldHideRefinementsOnLoad()
    }

    override fun getPageLoadLatencyCode(): PageLoadLatencyCode? {
        return PageLoadLatencyCode.LIBRARY_ARTIST_DETAIL
    }
}
