/*
 * Builds the album detail page on top of LibraryBaseViewsFragment. onCreate reads the album asin
 * and an optional preselected filter from the arguments, and initPageModelProvider then picks one
 * of two data paths: a catalogue page provider for albums the library lacks, or a
 * LibraryAlbumDetailViewModel over AlbumDetailDataRepository. Each page that arrives in
 * updatePageModel is handed to trackInformationFetcher, which the header and track-row actions
 * read for playback, adding and query filters. Refinement changes flow from
 * DetailPageRefinementManager into handleRefinementsUpdated, which applies the filters and
 * refetches. switchToOffline and updatePageModel share pendingOfflineSwitch, so the Downloaded
 * filter is applied only after data exists.
 */
package com.amazon.mp3.detailpages.album

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.catalog.fragment.LibraryBaseViewsFragment
import com.amazon.mp3.catalog.fragment.adapter.BaseViewsBinderProvider
import com.amazon.mp3.catalog.fragment.adapter.BaseViewsDiffUtilFactory
import com.amazon.mp3.catalog.fragment.datasource.LikesAndFollowsDBOperations
import com.amazon.mp3.catalog.fragment.datasource.dao.LibraryAlbumDetailDao
import com.amazon.mp3.catalog.fragment.datasource.repository.AlbumDetailDataRepository
import com.amazon.mp3.catalog.fragment.datasource.repository.PageDataRepository
import com.amazon.mp3.catalog.fragment.provider.LibraryContentEnabilityProvider
import com.amazon.mp3.catalog.fragment.viewmodel.BaseViewsRefinementManager
import com.amazon.mp3.catalog.fragment.viewmodel.PageViewModelFactoryProvider
import com.amazon.mp3.detailpages.actions.PlayCollectionAction
import com.amazon.mp3.detailpages.actions.TrackListContainerBaseViewModelFetcher
import com.amazon.mp3.detailpages.album.actions.AddTracksAction
import com.amazon.mp3.detailpages.album.actions.AlbumDownloadAction
import com.amazon.mp3.detailpages.album.click.CollectionTrackClickListener
import com.amazon.mp3.detailpages.album.click.CollectionTrackClickListenerFactory
import com.amazon.mp3.detailpages.album.data.PageViewModelProviderFactory
import com.amazon.mp3.detailpages.album.util.AlbumDetailPageHeaderUtil
import com.amazon.mp3.fragment.contextmenu.RemoveLibraryContentProvider
import com.amazon.mp3.fragment.viewmodel.OnFilterChangedListener
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.library.item.factory.CirrusSourceLibraryItemFactory
import com.amazon.mp3.library.mylibrary.likesandfollows.AlbumsLikeHandler
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource
import com.amazon.mp3.playback.state.ContentPlaybackUtils
import com.amazon.mp3.prime.upsell.nightwing.UpsellUtil
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellReason
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellSourceEntity
import com.amazon.mp3.providers.CatalogEnabilityProvider
import com.amazon.mp3.util.IdGenerator
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.mp3.view.refinements.DetailPageRefinementManager
import com.amazon.mp3.view.refinements.RefinementFilterType
import com.amazon.music.metrics.mts.event.types.PlaybackPageType
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.PageLoadLatencyCode
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.platform.playback.augmentation.InteractionPatternAugmentation
import com.amazon.music.platform.playback.augmentation.PlaybackAugmentation
import com.amazon.music.platform.playback.data.PlayQueueInteractionPattern
import com.amazon.music.uicontentview.ContentViewManager
import com.amazon.music.views.library.binders.ActionIconOnClickListener
import com.amazon.music.views.library.binders.UniversalBinder
import com.amazon.music.views.library.metadata.AlbumMetadata
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.TrackMetadata
import com.amazon.music.views.library.models.CollectionDetailHeaderModel
import com.amazon.music.views.library.models.DownloadStateModel
import com.amazon.music.views.library.models.FilterCollectionModel
import com.amazon.music.views.library.models.FilterModel
import com.amazon.music.views.library.models.PageGridViewModel
import com.amazon.music.views.library.models.PageHeaderActionIconModel
import com.amazon.music.views.library.models.RefinementPillModel
import com.amazon.music.views.library.models.base.BaseViewContentModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.providers.ContentEnabilityProvider
import com.amazon.music.views.library.providers.RefinementCallback
import com.amazon.music.views.library.utils.BaseViewContainerModelUtil
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Detail page of a library album: header with its actions, refinement pills and the album's
 * tracks, loaded from the library database through [LibraryAlbumDetailViewModel].
 */
class AlbumDetailFragment : LibraryBaseViewsFragment(),
    RefinementCallback,
    OnFilterChangedListener {

    companion object {
        private val TAG = AlbumDetailFragment::class.java.simpleName
    }

    /**
     * Reads the page's track rows; shared with the playback helpers of this package.
     */
    val trackInformationFetcher by lazy { TrackInformationFetcherFactory() }

    /**
     * Filled in initPageModelProvider, and only when the page provider implements
     * BaseViewsRefinementManager.Provider. onActivityCreated copies it into
     * detailPageRefinementManager once, so a later reassignment does not reach that copy. A null
     * value leaves the page without refinements.
     */
    var refinementsManager: BaseViewsRefinementManager? = null
        private set

    /**
     * Picks the rows of the page's track-list container. getTrackList drops null entries from its
     * result.
     */
    private val trackRowFetcher = TrackListContainerBaseViewModelFetcher()
    /**
     * Assigned only on the library path of initPageModelProvider. While it is null, ownership
     * falls back to the header metadata and no download-state listener is registered.
     */
    private var viewModel: LibraryAlbumDetailViewModel? = null
    private var albumAsin: String? = null
    /**
     * Passed to LibraryAlbumDetailDao when the repository is built. A non-empty set also makes
     * requireNetworkConnection return false, so a preselected filter such as Downloaded can load
     * without a network.
     */
    private var initialFilters: Set<RefinementFilterType>? = null
    /**
     * Set by switchToOffline when it runs before any data exists. It is consumed by the first
     * non-null page in updatePageModel.
     */
    private var pendingOfflineSwitch = false
    private val playAction by lazy { PlayCollectionAction(trackInformationFetcher, PlaybackPageType.ALBUM_DETAIL) }
    /**
     * Every refinement change reported by this manager ends in handleRefinementsUpdated.
     */
    private val detailPageRefinementManager = DetailPageRefinementManager {
        handleRefinementsUpdated()
    }

    /**
     * The asin passed in the arguments takes precedence over the header's asin. With no argument,
     * the value is null until the header model has loaded.
     */
    val collectionId: String?
        get() = albumAsin ?: albumMetadata()?.asin

    /**
     * Empty until the header model with AlbumMetadata is present.
     */
    val collectionName: String
        get() = albumMetadata()?.title.orEmpty()

    /**
     * An album opened by its asin comes with a uri naming album 0; the library files its tracks under the id made
     * from its asin and title (as the library's album page does).
     */
    val collectionUri: Uri?
        get() = ContentPlaybackUtils.appendTracksIfNeeded(contentUri?.takeIf { MediaProvider.Albums.getAlbumId(it) >= 1 }
            ?: collectionId?.let { MediaProvider.Albums.Tracks.getContentUri(getSourceId(), IdGenerator.generateAlbumId(it, collectionName)) }
            ?: contentUri)

    /**
     * Both fields are set before super.onCreate, so they are already in place if the base class's
     * creation reaches getPageDataRepository or requireNetworkConnection, which read them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        albumAsin = arguments?.getString("EXTRA_ALBUM_ASIN")
        // The filter arrives as the string resource id of its display name.
        val selectedFilter = arguments?.getInt("SELECTED_FILTER_KEY", 0) ?: 0
        // The resource id is matched against each RefinementFilterType's displayName. A missing
        // argument becomes 0, and no match leaves initialFilters null, so the page loads
        // unfiltered.
        initialFilters = RefinementFilterType.values().firstOrNull { it.displayName == selectedFilter }?.let { setOf(it) }
        super.onCreate(savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Links the fragment's refinement manager into the binder-side manager and registers this
        // fragment as its extra callback, so pill clicks reach onClick below. onDestroy clears the
        // callback again.
        detailPageRefinementManager.refinementsManager = refinementsManager
        detailPageRefinementManager.additionalCallbackHandler = this
        observeOwnedState()
    }

    /**
     * The observer is tied to the view lifecycle, so it stops when the view is destroyed. A
     * non-null ownership value only recomputes the header icons, without refetching.
     * fetchIsOwnedState then starts the lookup whose result this observer receives.
     */
    private fun observeOwnedState() {
        viewModel?.getOwnedStateData()?.observe(viewLifecycleOwner, Observer { owned ->
            if (owned != null) updateHeaderActions(forceLoadData = false)
        })
        viewModel?.fetchIsOwnedState()
    }

    /**
     * An album opened by its asin from the catalogue, which the library doesn't hold (its uri names no album, or
     * one without a track in the library): its page is the catalogue's album page, read through the brush page
     * service.
     */
    private fun isCatalogAlbum(): Boolean {
        // All four conditions must hold. An album the factory cannot find counts as not in the
        // library, because null is not true. The library lookup runs on the calling thread.
        val uri = contentUri
        return albumAsin != null && uri != null && !isSourceLocal() &&
            AmazonApplication.getLibraryItemFactory().getAlbum(uri)?.isInLibrary != true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops download-state updates from reaching a view model that outlives this fragment.
        // Detaching the callback handler means the refinement manager no longer calls back into
        // the destroyed fragment.
        viewModel?.unregisterDownloadStateListener()
        detailPageRefinementManager.additionalCallbackHandler = null
    }

    override fun requireNetworkConnection(): Boolean {
        // For example, after switchToOffline has set initialFilters to {DOWNLOADED}, this returns
        // false even for a cloud album.
        return initialFilters.isNullOrEmpty() && !isSourceLocal()
    }

    override fun initPageModelProvider(activity: FragmentActivity) {
        // Catalogue path: the page is read as "album/<asin>". viewModel is not touched here, so no
        // download listener is registered on this path. The early return also skips the
        // missing-manager log below.
        if (isCatalogAlbum()) {
            pageModelProvider = PageViewModelProviderFactory.getCatalogPageViewModelProvider(
                this, activity.application, "album/$albumAsin", null, albumAsin)
            refinementsManager = (pageModelProvider as? BaseViewsRefinementManager.Provider)?.getRefinementManager()
            return
        }
        // Runs only when getPageDataRepository finds a contentUri. Otherwise pageModelProvider
        // keeps its previous value.
        getPageDataRepository()?.also { pageDataRepository ->
            pageModelProvider = PageViewModelFactoryProvider.getViewModel(
                this,
                PageViewModelFactoryProvider.LibraryAlbumDetailViewModelFactory(activity.application, pageDataRepository)
            )
            // The listener is removed from the previous view model before the field is replaced,
            // so a repeated init does not leave a listener on the old model.
            viewModel?.unregisterDownloadStateListener()
            viewModel = pageModelProvider as? LibraryAlbumDetailViewModel
            viewModel?.registerDownloadStateListener(contentUri)
            viewModel?.setDownloadChangedListener(this)
        }
        refinementsManager = (pageModelProvider as? BaseViewsRefinementManager.Provider)?.getRefinementManager()
        if (refinementsManager == null) {
            Log.error(TAG, "No refinement manager provided. Refinements disabled")
        }
    }

    override fun getPageDataRepository(): PageDataRepository? {
        // Without a uri there is no repository. initialFilters is read at this moment, which is
        // why switchToOffline sets it before calling retrievePageData.
        val contentUri = contentUri ?: return null
        return AlbumDetailDataRepository(
            LibraryAlbumDetailDao(requireContext(), contentUri, getPageLoadLatencyCode(), null, initialFilters)
        )
    }

    override fun updatePageModel(pageGridViewModel: PageGridViewModel?, isInitialPage: Boolean, isMorePage: Boolean) {
        super.updatePageModel(pageGridViewModel, isInitialPage, isMorePage)
        // The fetcher must see every new page, because the header actions and the click listeners
        // read their tracks through it.
        trackInformationFetcher.pageModel = pageGridViewModel
        if (pendingOfflineSwitch && pageGridViewModel != null) {
            // The flag is cleared before switchToOffline runs, so one page update triggers the
            // offline switch at most once.
            pendingOfflineSwitch = false
            switchToOffline()
        }
    }

    override fun getBinderList(): List<UniversalBinder<*, *>> {
        // A detached fragment, or a missing viewsConfiguration, yields no binders and therefore no
        // rows.
        val activity = activity ?: return emptyList()
        val clickListenerFactory = CollectionTrackClickListenerFactory(
            activity,
            collectionInformationFetcher,
            PlaybackPageType.ALBUM_DETAIL,
            { asin, _, position ->
                sendUiClickMetric(ActionType.PLAY_SONG, pageType = getPageType(), entityId = asin,
                    entityIdType = EntityIdType.ASIN, entityPosition = position)
            },
            playbackAugmentationProvider
        )
        return viewsConfiguration?.let { viewsConfig ->
            BaseViewsBinderProvider.BinderListBuilder(viewsConfig)
                .withCollectionHeader(getPageHeaderOnClickListenerMap())
                .withRefinements(detailPageRefinementManager)
                .withSections(BaseViewsBinderProvider.BinderListBuilder.SectionBuilder(
                    ContentViewManager(),
                    withHeaderRowItems = true,
                    withDescriptiveRowItems = true,
                    showTrackDownloadButton = AmazonApplication.getCapabilities().isTrackDownloadFeatureAvailable,
                    clickListenerFactory = clickListenerFactory
                ))
                .withTextRowItems()
                .withDescriptiveRowItems(clickListenerFactory,
                    AmazonApplication.getCapabilities().isTrackDownloadFeatureAvailable)
                .build()
        } ?: emptyList()
    }

    private fun getPageHeaderOnClickListenerMap(): Map<PageHeaderActionIconModel.ActionType, ActionIconOnClickListener> {
        // The handler receives the clicked icon's metadata when it is AlbumMetadata, and otherwise
        // the header's. When neither exists, the click does nothing.
        fun listener(action: (AlbumMetadata) -> Unit) = object : ActionIconOnClickListener {
            override fun onClick(context: Context, contentMetadata: ContentMetadata?) {
                ((contentMetadata as? AlbumMetadata) ?: albumMetadata())?.let(action)
            }
        }
        return mapOf(
            PageHeaderActionIconModel.ActionType.PLAY to listener { onClickPlayback(it, false) },
            PageHeaderActionIconModel.ActionType.SHUFFLE to listener { onClickPlayback(it, true) },
            PageHeaderActionIconModel.ActionType.DOWNLOAD to listener { onClickDownload(it) },
            PageHeaderActionIconModel.ActionType.ADD to listener { onClickAdd() },
            PageHeaderActionIconModel.ActionType.FAVORITE to listener { onClickLike(it) }
        )
    }

    private fun onClickPlayback(metadata: AlbumMetadata, shuffle: Boolean) {
        // A blocked user gets an upsell with the SHUFFLE_ALL or PLAY reason. In that case nothing
        // plays and no click metric is sent.
        if (shouldBlockPlaybackAndDownload(metadata, isSourceLocal(), shuffle)) {
            UpsellUtil.showBlockingUpsell(activity, metadata.asin,
                if (shuffle) UpsellReason.SHUFFLE_ALL else UpsellReason.PLAY, UpsellSourceEntity.ALBUM)
            return
        }
        // -1 means no position, because emitUiClickMetric turns negative positions into null.
        emitUiClickMetric(if (shuffle) ActionType.SHUFFLE_ON else ActionType.PLAY_ALBUM, -1)
        lifecycleScope.launch(Dispatchers.IO) {
            val tracks = trackInformationFetcher.getTracks()
            if (tracks.isEmpty()) return@launch
            // The start index is drawn from 0 until size. For example, 12 tracks give an index
            // between 0 and 11. Without shuffle, playback starts at the first track.
            val position = if (shuffle) Random.nextInt(tracks.size) else 0
            withContext(Dispatchers.Main) {
                startPlayback(tracks, this@AlbumDetailFragment, playAction, position, shuffle)
            }
        }
    }

    private fun onClickDownload(metadata: AlbumMetadata) {
        val activity = activity ?: return
        val contentUri = contentUri ?: return
        // A header without a download-state model is treated as NO_STATE. The block check is the
        // same one used for unshuffled playback.
        val downloadState = headerModel()?.downloadStateModel?.downloadState ?: DownloadStateModel.DownloadState.NO_STATE
        AlbumDownloadAction(activity, getPageType(), contentUri)
            .downloadAlbum(metadata, downloadState, shouldBlockPlaybackAndDownload(metadata, isSourceLocal(), false))
    }

    private fun onClickAdd() {
        val context = context ?: return
        // Only rows that NotInLibraryTrackFilter accepts contribute their asins. If none are left,
        // nothing is sent.
        val asins = trackMetadataList().filter(NotInLibraryTrackFilter).map(TrackAsinMapper)
        if (asins.isEmpty()) return
        // The add runs on the io scheduler and its result is delivered on the main thread. The
        // subscription is kept in subscriptions; an error is only logged.
        subscriptions.add(AddTracksAction(context, asins).addTracks()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                emitUiClickMetric(ActionType.ADD_ALBUM_TO_LIBRARY, -1)
                // Refetching the page lets the header drop or keep the add icon according to the
                // new library state.
                updateHeaderActions(forceLoadData = true)
            }, { error -> Log.error(TAG, "Error adding album tracks: ${error.message}") }))
    }

    private fun onClickLike(metadata: AlbumMetadata) {
        val context = context ?: return
        // The toggle direction comes from the local likes database, not from metadata.isFollowed.
        val performLike = !LikesAndFollowsDBOperations.isAlbumLiked(context, metadata.asin)
        // Unliking an album removes it from the library when likes and follows are one.
        if (!performLike && metadata.isInLibrary == true &&
            AmazonApplication.getCapabilities().isTrueLikesAndFollowsEnabled) {
            RemoveLibraryContentProvider(activity, RemoveLibraryContentListener(this)).removeAlbumFromCloud(metadata)
        }
        // The metadata is updated before AlbumsLikeHandler runs, so the header shows the new state
        // while the request is in flight.
        metadata.isFollowed = performLike
        AlbumsLikeHandler.updateAlbumLikeStatus(metadata, performLike, FollowToastListener(this))
    }

    /**
     * Recomputes the header's action icons from the current rows and ownership; with
     * forceLoadData the page data is fetched again as well.
     */
    fun updateHeaderActions(forceLoadData: Boolean) {
        headerModel()?.let { header ->
            val metadata = header.metadata as? AlbumMetadata
            // The view model's ownership value wins when present; otherwise the header metadata's
            // isOwned flag is used. Any track row outside the library makes the album addable.
            val owned = viewModel?.getOwnedStateData()?.value ?: (metadata?.isOwned == true)
            val addable = trackMetadataList().any(NotInLibraryTrackFilter)
            header.actionIcons = AlbumDetailPageHeaderUtil.generateAlbumDetailHeaderIcons(
                metadata?.asin ?: albumAsin, owned, addable, isSourceLocal())
            // Only the header row is redrawn. If the header is not among the top-level models,
            // index is -1 and nothing is redrawn.
            val index = pageModel?.models?.indexOf(header) ?: -1
            if (index >= 0) recyclerView?.adapter?.notifyItemChanged(index)
        }
        if (forceLoadData) {
            // Refetches with the same arguments that handleRefinementsUpdated uses.
            pageModelProvider?.fetchUpdates(20, getDiffUtilFactory())
        }
    }

    fun emitUiClickMetric(actionType: ActionType, position: Int) {
        sendUiClickMetric(actionType, pageType = getPageType(), entityId = collectionId,
            entityIdType = EntityIdType.ASIN, entityType = EntityType.ALBUM,
            entityPosition = position.takeIf { it >= 0 })
    }

    fun isAlbumDownloaded(): Boolean {
        // Returns false when the library factory is not a CirrusSourceLibraryItemFactory. It is
        // called off the main thread by goOfflineClickAction.
        return (AmazonApplication.getLibraryItemFactory() as? CirrusSourceLibraryItemFactory)
            ?.isAlbumAvailableOffline(contentUri) == true
    }

    /**
     * Offline pages and pages filtered to downloads play from the device; others leave the
     * queue mode to the legacy lookup (no augmentations).
     */
    fun getPlaybackAugmentations(forceLocal: Boolean): List<PlaybackAugmentation>? {
        // Playback counts as local when it is forced, when the source is local, or when the
        // Downloaded pill, found by its display name, is selected.
        val local = forceLocal || isSourceLocal() ||
            refinementsManager?.retrieveFilterModelByTitle(
                RefinementFilterType.getDisplayName(RefinementFilterType.DOWNLOADED))?.itemModel?.selected == true
        if (!local) return null
        // The single augmentation reports LOCAL whether or not the device is offline.
        return listOf(object : InteractionPatternAugmentation {
            override fun retrieveInteractionPattern(isOffline: Boolean) = PlayQueueInteractionPattern.LOCAL
        })
    }

    private val playbackAugmentationProvider = object : CollectionTrackClickListener.PlaybackAugmentationProvider {
        // Never forces local play, and turns a null result into an empty list for the click
        // listener.
        override fun getPlaybackAugmentations(): List<PlaybackAugmentation> =
            this@AlbumDetailFragment.getPlaybackAugmentations(false).orEmpty()
    }

    private val collectionInformationFetcher = object : CollectionTrackClickListener.CollectionInformationFetcher {
        override fun getAllTracks(): Observable<List<MusicTrack>> = trackInformationFetcher.getAllTracks()

        // A track the fetcher cannot find emits nothing instead of null.
        override fun getTrack(uri: Uri): Observable<MusicTrack> =
            trackInformationFetcher.getTrack(uri).filter { it != null }.map { it!! }

        // Uri.EMPTY stands in while no uri is known.
        override fun getCollectionUri(): Uri = collectionUri ?: Uri.EMPTY

        override fun getCollectionName(): String = collectionName

        // The sort order chosen through the refinements wins over the default album track order.
        override fun getSortOrder(): String = refinementSortOrder() ?: CirrusMediaSource.getAlbumTrackSortOrder()

        // The selection and its arguments are built from the same asin list, so the clause and its
        // arguments stay in step.
        override fun getSelection(trackList: List<MusicTrack>): String? =
            trackInformationFetcher.getFilterByIds(trackList.map { it.asin }).clause

        override fun getSelectionArgs(trackList: List<MusicTrack>): Array<String>? =
            trackInformationFetcher.getFilterByIds(trackList.map { it.asin }).args
    }

    /**
     * Selects the Downloaded refinement, or loads the page with it preselected.
     */
    fun switchToOffline() {
        // With data loaded, every other refinement is reset first. If no pill's browseId equals
        // the DOWNLOADED name, the reset remains and no filter is applied.
        if (hasFetchedData()) {
            refinementsManager?.also { manager ->
                manager.resetRefinementFilters()
                val downloaded = manager.retrieveRefinementListModel()?.filterModels
                    ?.firstOrNull { it.itemModel?.browseId == RefinementFilterType.DOWNLOADED.name }?.itemModel
                if (downloaded != null) {
                    downloaded.selected = true
                    manager.updateSelectedFilterSet(downloaded)
                    handleRefinementsUpdated()
                }
            }
        } else {
            // Lets the page load without a network; the filter is selected once the data arrives.
            initialFilters = setOf(RefinementFilterType.DOWNLOADED)
            pendingOfflineSwitch = true
            retrievePageData()
        }
    }

    override fun goOfflineClickAction() {
        // The offline-availability check runs on IO. goOfflineClick then runs on Main with the
        // result, and it is given the base class's action as a fallback.
        lifecycleScope.launch(Dispatchers.IO) {
            val available = isAlbumDownloaded()
            withContext(Dispatchers.Main) {
                goOfflineClick(available, this@AlbumDetailFragment) { super.goOfflineClickAction() }
            }
        }
    }

    private fun handleRefinementsUpdated() {
        // Without a context the filters are not applied, but the page is still refetched.
        context?.let { refinementsManager?.applyRefinementFilters(it) }
        pageModelProvider?.fetchUpdates(20, getDiffUtilFactory())
    }

    override fun onClick(model: RefinementPillModel, view: View?) {
        // Collection pills send no metric; only a non-collection pill's item model is reported.
        model.content?.takeUnless { it.isCollection() }?.itemModel?.also {
            BaseViewsRefinementManager.sendRefinementUiClickMetric(it, getPageType())
        }
    }

    override fun onChildFilterClick(filterModel: FilterModel) {}
    override fun onFiltersReset() {}
    override fun onFiltersReset(model: FilterCollectionModel) {}

    /**
     * Searches the page's model tree, so it returns null until the first page has arrived.
     */
    private fun headerModel(): CollectionDetailHeaderModel? =
        pageModel?.let { BaseViewContainerModelUtil.findChildByType(it, CollectionDetailHeaderModel::class.java) }

    private fun albumMetadata(): AlbumMetadata? = headerModel()?.metadata as? AlbumMetadata

    /**
     * Rows that are not content models, or whose metadata is not TrackMetadata, are dropped.
     */
    private fun trackMetadataList(): List<TrackMetadata> =
        getTrackList().orEmpty().mapNotNull { (it as? BaseViewContentModel)?.metadata as? TrackMetadata }

    override fun getTrackList(): List<BaseViewModel>? =
        trackRowFetcher.fetchModels(pageModel)?.filterNotNull()

    override fun getPageType(): PageType = PageType.DETAIL_ALBUM

    override fun getPageLoadLatencyCode(): PageLoadLatencyCode? = PageLoadLatencyCode.LIBRARY_ALBUM_DETAIL

    override fun getDiffUtilFactory(): BaseViewsDiffUtilFactory = object : BaseViewsDiffUtilFactory {}

    override fun getContentEnabilityProvider(): ContentEnabilityProvider {
        // Nightwing-only subscribers get the catalogue enability rules. Everyone else gets the
        // library rules, using the application context when the fragment is detached.
        return if (UserSubscriptionUtil.isNightwingOnly()) {
            CatalogEnabilityProvider()
        } else {
            LibraryContentEnabilityProvider(
                context?.applicationContext ?: AmazonApplication.getApplication().applicationContext, activity)
        }
    }

    override fun isDisplayingOnlyLibraryContent(): Boolean = true

    override fun emitUiPageViewMetric() {
        // collectionId may still be null here when the page was opened without an asin and the
        // header has not loaded.
        sendUiPageViewMetric(getPageType(), detailPageItemId = collectionId, detailPageItemIdType = "ASIN")
    }
}
