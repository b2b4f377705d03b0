/*
 * Base fragment for library catalog pages. It picks the music source the page reads from (cloud
 * "cirrus" or local "cirrus-local"), routes track, album and artist context-menu callbacks to
 * overridable hooks, and keeps the page in step with library sync. onAttach builds the listeners
 * that getContextMenuProvider and getDefaultAddToLibraryProvider later pass on. onCreate resolves
 * contentUri, the last viewed screen and the source id before the base setup runs.
 * registerLiveDataObservers subscribes to the page model provider's sync state, sync events and
 * local repository events, which drive incremental fetches or the first load.
 */
package com.amazon.mp3.catalog.fragment

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.ContextMenu
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.activity.settings.LastViewedScreenUtil
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.catalog.fragment.viewmodel.FetchType
import com.amazon.mp3.catalog.fragment.viewmodel.PageViewModelFactoryProvider
import com.amazon.mp3.catalog.fragment.viewmodel.PageViewModelProvider
import com.amazon.mp3.detailpages.refinement.RefinementsMapping
import com.amazon.mp3.fragment.contextmenu.AbstractTrackContextMenuListener
import com.amazon.mp3.fragment.contextmenu.AlbumContextMenuProvider.AlbumContextMenuProviderListener
import com.amazon.mp3.fragment.contextmenu.ArtistContextMenuProvider.ArtistContextMenuProviderListener
import com.amazon.mp3.fragment.contextmenu.ContextMenuPageType
import com.amazon.mp3.fragment.viewmodel.LibrarySyncStateUpdater.LibrarySyncEvent
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.library.provider.source.cirrus.dbutils.RepositoryEvent
import com.amazon.mp3.library.refinement.sort.DbSort
import com.amazon.mp3.library.service.sync.SyncService
import com.amazon.mp3.offline.OfflineStoragePermissionHandler
import com.amazon.mp3.platform.providers.LibrarySyncStateProvider
import com.amazon.mp3.platform.providers.LibrarySyncStateProvider.LibrarySyncState
import com.amazon.mp3.prime.cta.AddRemovePrimeManager
import com.amazon.mp3.providers.DefaultAddToLibraryProvider
import com.amazon.mp3.providers.LibraryContextMenuProvider
import com.amazon.mp3.providers.MetadataContextMenuHandler
import com.amazon.mp3.providers.MissingSDCardHandler
import com.amazon.mp3.view.refinements.RefinementFilterType
import com.amazon.music.views.library.models.ExposedRefinementListModel
import com.amazon.music.views.library.models.FilterCollectionModel
import com.amazon.music.views.library.models.FilterItemModel
import com.amazon.music.views.library.models.FilterModel
import com.amazon.music.views.library.providers.RowButtonOnClickProvider
import com.amazon.music.views.library.views.BauhausLoadingView
import rx.subscriptions.CompositeSubscription

abstract class LibraryBaseViewsFragment : AbstractBaseViewsFragment() {
    /**
     * Read only by getSourceId. When true, the persisted last viewed source (default CLOUD) can
     * switch the page to "cirrus-local".
     */
    protected open fun shouldUseCachedSource(): Boolean {
        return false
    }

    /**
     * Forwarded through trackContextMenuListener.shouldRemoveTrackDownloadItem. The default false
     * keeps the download item in the track menu.
     */
    protected open fun shouldRemoveDownloadForTracks(): Boolean {
        return false
    }

    /**
     * Forwarded as shouldRemoveVideoPlay. The default returns true whatever isVideoTrack is;
     * subclasses return false to keep the item.
     */
    protected open fun shouldRemoveVideoPlayForTracks(isVideoTrack: Boolean): Boolean {
        return true
    }

    protected open fun shouldSupportDeletePlaylist(): Boolean {
        return false
    }

    /**
     * With the default false, the track listener lets its base implementation handle the
     * remove-from-playlist item. Returning true skips that call, and the click then reaches
     * removeTrackFromUserPlaylist.
     */
    protected open fun shouldSupportRemoveTrackFromPlaylist(): Boolean {
        return false
    }

    /**
     * Reached from trackContextMenuListener.removeFromPlaylist; does nothing unless overridden.
     */
    protected open fun removeTrackFromUserPlaylist(trackUri: Uri) {}

    /**
     * Forwarded as shouldRemoveShowAlbumDetail, so returning true drops the go-to-album item.
     */
    protected open fun shouldRemoveGoToAlbum(): Boolean {
        return false
    }

    protected open fun onTrackAdded(trackUri: Uri) {}

    /**
     * After a track leaves the library, asks the page model provider for an incremental update of
     * 20 items, diffed with the fragment's factory. Nothing happens when no provider has been set.
     */
    protected open fun onTrackRemoved(trackUri: Uri) {
        getPageModelProvider()?.fetchUpdates(20, getDiffUtilFactory())
    }

    /**
     * Called when the album listener reports a completed removal.
     */
    protected open fun onAlbumRemoved(albumUri: Uri) {}

    /**
     * Called when the artist listener reports a completed removal.
     */
    protected open fun onArtistRemoved(artistUri: Uri) {}

    /**
     * Gates three behaviors: blocking fetches and the network requirement during the initial sync,
     * showing the syncing text, and reacting to sync events.
     */
    protected abstract fun isDisplayingOnlyLibraryContent(): Boolean

    companion object {}

    /**
     * Returns the field that initPageModelProvider fills. It is null before that, or when
     * getPageDataRepository returns null.
     */
    override fun getPageModelProvider(): PageViewModelProvider? {
        return pageModelProvider
    }

    open fun setPageModelProvider(pageModelProvider: PageViewModelProvider?) {
        this.pageModelProvider = pageModelProvider
    }

    /**
     * Assigned in onAttach. getContextMenuProvider and getDefaultAddToLibraryProvider read it, so
     * they must not run before the fragment is attached.
     */
    protected lateinit var trackContextMenuListener: AbstractTrackContextMenuListener

    private lateinit var albumContextMenuProviderListener: AlbumContextMenuProviderListener

    private lateinit var artistContextMenuProviderListener: ArtistContextMenuProviderListener

    // caches music source for duration of fragment
    protected var sourceIdString: String? = null
    /**
     * Taken from saved state when present, otherwise from the persisted value. onSaveInstanceState
     * writes it back.
     */
    private var lastViewedScreen: LastViewedScreenUtil.LastViewedScreen? = null

    @JvmField protected var pageModelProvider: PageViewModelProvider? = null

    /**
     * Seeded in initLibraryStateObserver and then kept current by the sync-state LiveData. While
     * it is null, shouldBlockForInitialSync returns false.
     */
    protected var currentLibraryState: LibrarySyncState? = null

    /**
     * Unsubscribed in onDestroy. An RxJava CompositeSubscription that is already unsubscribed also
     * unsubscribes anything added to it later.
     */
    protected val subscriptions = CompositeSubscription()

    /**
     * Read from arguments in onCreate. getSourceId asks MediaProvider for the source encoded in
     * this URI.
     */
    protected open var contentUri: Uri? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Each callback forwards to an overridable hook of this fragment, so subclasses change
        // menu behavior without writing their own listener.
        trackContextMenuListener = object : AbstractTrackContextMenuListener(context, null) {
            override fun onAddContentComplete(contentUri: Uri) {
                onTrackAdded(contentUri)
            }

            override fun onRemoveContentComplete(contentUri: Uri?) {
                // A null URI is ignored, so onTrackRemoved and its refetch never run for it.
                contentUri?.let { onTrackRemoved(it) }
            }

            override fun removeItemRemoveFromPlaylist(rootMenu: ContextMenu) {
                // Calls the base removal only when removal is not supported; otherwise this
                // override leaves the menu as it is.
                if (!shouldSupportRemoveTrackFromPlaylist()) {
                    super.removeItemRemoveFromPlaylist(rootMenu)
                }
            }

            override fun removeFromPlaylist(trackUri: Uri) {
                removeTrackFromUserPlaylist(trackUri)
            }

            // Left empty, so confirming a removal adds no extra step here.
            override fun onRemoveContentConfirm() {}

            override fun shouldRemoveShowAlbumDetail(): Boolean {
                return shouldRemoveGoToAlbum()
            }

            override fun shouldRemoveTrackDownloadItem(): Boolean {
                return shouldRemoveDownloadForTracks()
            }

            override fun shouldRemoveVideoPlay(isVideoTrack: Boolean): Boolean {
                return shouldRemoveVideoPlayForTracks(isVideoTrack)
            }
        }

        // The two empty overrides mean this listener removes neither the delete nor the download
        // album item. Menus built from it use the LIBRARY page type.
        albumContextMenuProviderListener = object : AlbumContextMenuProviderListener() {
            override fun shouldDisplayAddToPlaylist(): Boolean {
                return true
            }

            override fun removeDeleteAlbumMenuItem(menu: ContextMenu?) {
            }

            override fun removeDownloadAlbumMenuItem(menu: ContextMenu?) {
            }

            override fun getContextMenuPageType(): ContextMenuPageType {
                return ContextMenuPageType.LIBRARY
            }

            override fun onRemoveContentComplete(uri: Uri) {
                onAlbumRemoved(uri)
            }
        }

        artistContextMenuProviderListener = object : ArtistContextMenuProviderListener() {
            override fun onRemoveContentComplete(uri: Uri) {
                onArtistRemoved(uri)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        contentUri = arguments?.getParcelable("com.amazon.mp3.library.EXTRA_CONTENT_URI")

        // Saved state wins. If the key is present but its value is null, the screen stays null and
        // the persisted value is not used. valueOf throws when the saved name matches no constant.
        lastViewedScreen = if (savedInstanceState != null && savedInstanceState.containsKey("com.amazon.mp3.library.EXTRA_SCREEN_VIEWED")) {
            val screenString = savedInstanceState.getString("com.amazon.mp3.library.EXTRA_SCREEN_VIEWED")
            if (screenString != null) {
                LastViewedScreenUtil.LastViewedScreen.valueOf(screenString)
            } else {
                null
            }
        } else {
            LastViewedScreenUtil.getLastViewedScreen(AmazonApplication.getApplication().applicationContext)
        }
        // Caches the source before super.onCreate, so any getSourceId call made during base setup
        // returns this value instead of recomputing it.
        sourceIdString = getSourceId()

        super.onCreate(savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        // Pending Prime adds or removals in either queue start a sync with request code 1042, the
        // same check as syncPendingAddedTracks.
        val addRemoveManager = AddRemovePrimeManager.getInstance(activity)
        if (!addRemoveManager.isAddQueueEmpty || !addRemoveManager.isRemoveQueueEmpty) {
            SyncService.startSync(activity, 1042)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops every Rx subscription held by the fragment once it is destroyed.
        subscriptions.unsubscribe()
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
        // Saved only when a screen is known; onCreate reads the same key back.
        if (lastViewedScreen != null && lastViewedScreen!!.name != null) {
            bundle.putString("com.amazon.mp3.library.EXTRA_SCREEN_VIEWED", lastViewedScreen!!.name!!)
        }
    }

    override fun getSourceId(): String {
        // Returns the cached value when there is one. Otherwise it computes the result without
        // caching it, because the local sourceIdString shadows the field. Any of the three inputs
        // equal to "cirrus-local" wins. For example, argument "cirrus", content URI source
        // "cirrus-local" and caching off give "cirrus-local". Any other value, null included,
        // gives "cirrus".
        return if (sourceIdString != null) sourceIdString!! else {
            val sourceIdString = arguments?.getString("com.amazon.mp3.library.EXTRA_SOURCE_ID")
            val contentUri = contentUri
            val sourceFromContentUri = if (contentUri != null) MediaProvider.getSource(contentUri) else null
            // Starts as cloud and changes only when the subclass opts into the cached source and a
            // persisted source exists.
            var lastViewedSource: String? = "cirrus"

            if (shouldUseCachedSource()) {
                val lastViewedMusicSource =
                    LastViewedScreenUtil.getLastViewedSource(context, LastViewedScreenUtil.LastViewedSource.CLOUD)
                if (lastViewedMusicSource != null) {
                    lastViewedSource = lastViewedMusicSource.toCirrusMediaSource()
                }
            }

            if ("cirrus-local" == lastViewedSource ||
                "cirrus-local" == sourceFromContentUri ||
                "cirrus-local" == sourceIdString) "cirrus-local"
            else "cirrus"
        }
    }

    /**
     * Updates the cached id and persists the matching last viewed source when attached. Moving to
     * the local catalog then triggers the storage permission check.
     */
    protected fun updateSource(newSourceId: String) {
        sourceIdString = newSourceId

        val lastViewedSource = LastViewedScreenUtil.LastViewedSource.fromCirrusMediaSource(newSourceId)
        if (context != null) {
            LastViewedScreenUtil.setLastViewedSource(context, lastViewedSource)
        }

        if (isSourceLocal()) {
            checkOfflineStoragePermissions()
        }
    }

    /**
     * Checks locality of media source currently using
     * @return true if media source is "cirrus-local",false otherwise
     */
    fun isSourceLocal(): Boolean {
        // Exact comparison, so a null or unresolved id counts as not local.
        return sourceIdString == "cirrus-local"
    }

    override fun getContextMenuProvider(): MetadataContextMenuHandler? {
        // Returns null when detached. The handler is built once and reused, capturing the
        // listeners created in onAttach plus this fragment's lifecycleScope.
        val activity = activity ?: return null
        if (contextMenuHandler == null) {
            contextMenuHandler = LibraryContextMenuProvider(
                activity,
                this,
                getPageType(),
                trackContextMenuListener,
                null,
                albumContextMenuProviderListener,
                null,
                featureGateProvider,
                lifecycleScope,
                artistContextMenuProviderListener = artistContextMenuProviderListener
            )
        }
        return contextMenuHandler
    }

    /**
     * Same pending-queue check as onPause, for subclasses to call at other points.
     */
    protected fun syncPendingAddedTracks() {
        val addRemoveManager = AddRemovePrimeManager.getInstance(activity)
        if (!addRemoveManager.isAddQueueEmpty || !addRemoveManager.isRemoveQueueEmpty) {
            SyncService.startSync(activity, 1042)
        }
    }

    /**
     * get the click provider for buttons
     */
    override fun getRowButtonOnClickProvider(activity: FragmentActivity): RowButtonOnClickProvider? {
        // Created lazily on first request and reused after that.
        if (rowButtonOnClickProvider == null) {
            rowButtonOnClickProvider = getDefaultAddToLibraryProvider(activity)
        }

        return rowButtonOnClickProvider
    }

    override fun registerLiveDataObservers() {
        // The base observers register first, then sync state, then local repository updates. Both
        // helpers need the page model provider, or they register nothing.
        super.registerLiveDataObservers()
        initLibraryStateObserver()
        initLocalRepositoryUpdatesObserver()
    }

    override fun initPageModelProvider(context: FragmentActivity) {
        // Leaves the provider null when the page has no data repository.
        setPageModelProvider(getPageDataRepository()?.let {
            PageViewModelFactoryProvider.getViewModel(
                this,
                context.application,
                it
            )
        })
    }

    override fun getEmptyChildView(root: ViewGroup): View? {
        val emptyViewLayoutId = getEmptyLayoutID()
        return if (emptyViewLayoutId != null) {
            // Inflated without a parent. A null layout id gives no empty view.
            View.inflate(activity, emptyViewLayoutId, null)
        } else null
    }

    protected open fun getEmptyLayoutID(): Int? {
        // The empty-state layout follows the current source.
        return if (isSourceLocal()) {
            R.layout.library_empty_local
        } else {
            R.layout.library_empty_cirrus
        }
    }

    override fun requireNetworkConnection(): Boolean {
        // A network connection is required only while the initial sync blocks this page.
        return shouldBlockForInitialSync()
    }

    override fun shouldBlockDataFetch(): Boolean {
        return shouldBlockForInitialSync() || super.shouldBlockDataFetch()
    }

    private fun shouldBlockForInitialSync(): Boolean {
        // Needs both a running initial sync and a library-only page; a null state gives false.
        return currentLibraryState?.isRunningInitialSync == true && isDisplayingOnlyLibraryContent()
    }

    protected fun initLibraryStateObserver() {
        // Does nothing without a context. The current state is read synchronously first so
        // shouldBlockForInitialSync is correct before any LiveData emission arrives.
        context?.applicationContext?.let {
            currentLibraryState = LibrarySyncStateProvider.getLibraryState(it)

            getPageModelProvider()?.apply {
                // Old observers are removed first, so repeated calls do not stack duplicate
                // callbacks.
                librarySyncStateLiveData.removeObservers(this@LibraryBaseViewsFragment)
                librarySyncStateLiveData.observe(this@LibraryBaseViewsFragment) { state: LibrarySyncState? ->
                    currentLibraryState = state
                }

                librarySyncEventLiveData.removeObservers(this@LibraryBaseViewsFragment)
                // Only library-only pages react. With data already loaded, every event triggers a
                // SYNC incremental fetch. Before the first load, only
                // INITIAL_LIBRARY_SYNC_COMPLETED starts it, and all other events are ignored.
                librarySyncEventLiveData.observe(this@LibraryBaseViewsFragment) {
                    syncEvent: LibrarySyncEvent ->
                    if (isDisplayingOnlyLibraryContent()) {
                        if (hasFetchedData()) {
                            fetchUpdates(
                                getPageSize(),
                                getDiffUtilFactory(),
                                FetchType.SYNC
                            )
                        } else if (syncEvent == LibrarySyncEvent.INITIAL_LIBRARY_SYNC_COMPLETED) {
                            getInitialData(getPageSize())
                        }
                    }
                }
            }
        }
    }

    protected fun initLocalRepositoryUpdatesObserver() {
        getPageModelProvider()?.let { provider ->
            val updateObserver: LiveData<RepositoryEvent> = provider.localRepositoryUpdateEventLiveData
            // Removing first keeps a single observer across repeated registration.
            updateObserver.removeObservers(this)
            updateObserver.observe(
                this
            ) {
                // Any repository event, whatever its content, triggers an UPDATE fetch of one
                // page.
                provider.fetchUpdates(
                    getPageSize(),
                    getDiffUtilFactory(),
                    FetchType.UPDATE
                )
            }
        }
    }

    override fun showLoadingView() {
        // During a blocking initial sync the loading view only gets the syncing text, and the base
        // loading view is not shown. If loadingView is not a BauhausLoadingView, nothing is shown
        // at all.
        if (shouldBlockForInitialSync()) {
            (loadingView as? BauhausLoadingView)?.setText(
                context?.resources?.getString(R.string.dmusic_library_no_listiew_items_syncing) ?: ""
            )
        } else {
            super.showLoadingView()
        }
    }

    override fun getMissingSDCardProvider(): MissingSDCardHandler? {
        // Builds a new handler on each call; returns null when detached.
        return context?.let { MissingSDCardHandler(it) }
    }

    /**
     * Returns true if any refinement filter on the page is selected.
     */
    open fun isRefinementFilterApplied(): Boolean {
        // Walks the filters and stops at the first selected one. return@let leaves only the let
        // block, so the flag keeps that true value. For example, selections [false, true, false]
        // stop at the second filter and give true. A missing model or an empty list gives false.
        var hasCurrentFilterBeenApplied = false
        getRefinementListModel()?.apply {
            this.filterModels.let {
                if (!it.isNullOrEmpty()) {
                    for (filter in it) {
                        hasCurrentFilterBeenApplied = filter.isSelected
                        if (hasCurrentFilterBeenApplied) {
                            return@let
                        }
                    }
                }
            }
        }

        return hasCurrentFilterBeenApplied
    }

    private fun getRefinementListModel(): ExposedRefinementListModel? {
        var filterListModel: ExposedRefinementListModel? = null

        val pageModels = pageModel?.models

        if (!pageModels.isNullOrEmpty()) {
            // Only the first refinement list model on the page is used.
            filterListModel = pageModels.firstOrNull { it is ExposedRefinementListModel } as? ExposedRefinementListModel
        }

        return filterListModel
    }

    private fun currentSortModel(): FilterItemModel? {
        // The sort collection is found by matching its title to the SORT display name, so both
        // must use the same text.
        return getRefinementListModel()?.filterModels?.firstOrNull { filter: FilterModel ->
            return@firstOrNull filter.isCollection() &&
                filter.collectionModel?.title == RefinementFilterType.getDisplayName(RefinementFilterType.SORT)
        }?.let {
            (it as? FilterCollectionModel)?.selectedSortingFilterModel
        }
    }

    /**
     * Maps the selected sort's title back to a refinement type, looks up its track sort, and
     * returns that sort's column name. The result is null when no sort is selected or no mapping
     * exists.
     */
    fun refinementSortOrder(): String? {
        val currentSort: FilterItemModel? = currentSortModel()
        var sortOrderString: String? = null

        if (currentSort == null) {
            return sortOrderString
        }

        val refinementKey = RefinementFilterType.getRefinementTypeFromDisplayName(currentSort.title)
        val sort: DbSort<MusicTrack>? = RefinementsMapping.trackSortMapping[refinementKey]

        return sort?.columnName ?: sortOrderString
    }

    /**
     * Checks if the user has granted the SD card permissions.
     *
     * Should be called after any transition from the cloud to the local catalog.
     */
    protected fun checkOfflineStoragePermissions() {
        // Does nothing when the fragment has no activity.
        activity?.let {
            OfflineStoragePermissionHandler.displayPermissionRequestIfNeeded(it)
        }
    }

    /**
     * Passes trackContextMenuListener, so this needs onAttach to have run.
     */
    private fun getDefaultAddToLibraryProvider(activity: FragmentActivity): RowButtonOnClickProvider {
        return DefaultAddToLibraryProvider(
            activity,
            libraryStateProviderInstance,
            trackContextMenuListener
        )
    }
}
