/*
 * Loads and holds one catalog page for a URI, publishes it through LiveData, and keeps each item's
 * library, download, like, playback and podcast state in step with that page. Construction builds
 * a PageModelUseCase for the URI, connects PageStateManager-based state managers to the page
 * LiveData, starts the first fetch, and registers for account, preference, network and
 * library-sync events. Fetches run as RxJava streams whose Disposable is kept in one of four
 * fields, so a newer request of the same kind cancels the older one, while a shared isFetching
 * flag gates pagination. External events such as a finished download, a sync or an account change
 * either refetch page 0 or ask the library state manager to recompute item state. onCleared undoes
 * every registration and subscription, starting with a signal on the cleared subject.
 */
package com.amazon.mp3.catalog.fragment.viewmodel

import android.app.Application
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.auto.carmode.CarModeUserPresetHandlerImpl
import com.amazon.mp3.brush.CommentaryStateUseCase
import com.amazon.mp3.brush.FollowStateUseCase
import com.amazon.mp3.brush.LibraryStateUseCase
import com.amazon.mp3.brush.PodcastStatesUseCase
import com.amazon.mp3.brush.converters.TrackDownloadStateModelConverter
import com.amazon.mp3.catalog.fragment.adapter.BaseViewsDiffUtilFactory
import com.amazon.mp3.catalog.fragment.adapter.FilteredPageCallback
import com.amazon.mp3.catalog.fragment.usecase.PageModelUseCase
import com.amazon.mp3.configuration.PreferenceUpdateProvider
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.fragment.viewmodel.LibrarySyncStateUpdater
import com.amazon.mp3.fragment.viewmodel.OnFilterChangedListener
import com.amazon.mp3.library.provider.ContentModelLibraryStateManager
import com.amazon.mp3.library.provider.LibraryStateData
import com.amazon.mp3.library.provider.LibraryStateProvider
import com.amazon.mp3.library.provider.source.cirrus.dbutils.LocalRepositoryEvents
import com.amazon.mp3.library.provider.source.cirrus.dbutils.RepositoryEvent
import com.amazon.mp3.library.provider.source.cirrus.dbutils.RepositoryEventType
import com.amazon.mp3.likes.LikesServiceProxy
import com.amazon.mp3.platform.providers.LibrarySyncStateProvider
import com.amazon.mp3.playback.state.LibraryEqualizerStateManager
import com.amazon.mp3.playback.state.PageStateManager
import com.amazon.mp3.prime.ContentOwnershipStatus
import com.amazon.mp3.util.Log
import com.amazon.music.account.AccountManagerSingleton
import com.amazon.music.account.AccountStateChangeListener
import com.amazon.music.account.AccountStateField
import com.amazon.music.browse.brush.BrushLatencyReportingUtil
import com.amazon.music.downloads.Group
import com.amazon.music.find.model.search.SearchItem
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.Playback
import com.amazon.music.media.playback.ratings.LikeState
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.LatencyTrackingLeg
import com.amazon.music.platform.data.NetworkInfo
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.locator.getOriginalClassName
import com.amazon.music.platform.providers.FeatureGateProviderImpl
import com.amazon.music.platform.providers.NetworkInfoProvider
import com.amazon.music.views.library.metadata.TrackMetadata
import com.amazon.music.views.library.models.DescriptiveRowItemModel
import com.amazon.music.views.library.models.DownloadStateModel
import com.amazon.music.views.library.models.ErrorModel
import com.amazon.music.views.library.models.PageGridViewModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.models.base.Eligible
import com.amazon.podcast.ActionBarInfo
import com.amazon.podcast.AdvertisingPreferencesProviderImpl
import com.amazon.podcast.DownloadSettings
import com.amazon.podcast.FragmentInfo
import com.amazon.podcast.NetworkSettings
import com.amazon.podcast.Podcast
import com.amazon.podcast.PodcastDynamicMessaging
import com.amazon.podcast.PodcastEpisode
import com.amazon.podcast.PodcastSharingProvider
import com.amazon.podcast.PodcastShow
import com.amazon.podcast.UserInfo
import com.amazon.podcast.bootstrap.Bootstrap
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import rx.Subscription
import rx.schedulers.Schedulers
import rx.subjects.PublishSubject

/**
 * The base class for brush view models.
 *
 * Provides common functionality required by the pages rendered by brush Views.
 */
open class BrushViewModel(
    application: Application,
    private var uri: String,
    nextPageToken: String?,
    isArtistUpsell: Boolean,
    supportRefinements: Boolean,
    private val activeFilterModelBrowseId: String?,
    val refinementLists: Map<String, List<String>>?
) : AndroidViewModel(application), LibraryStateProvider.Listener<SearchItem>,
    PageViewModelProvider, BaseViewsRefinementManager.Provider {
    /**
     * SupervisorJob lets one failed coroutine end without cancelling the others; onCleared cancels
     * it, which stops every pending launch on defaultScope.
     */
    private val viewModelJob = SupervisorJob()
    /**
     * Runs the filtered and new-data fetches off the main thread; results still reach the UI only
     * through LiveData.postValue.
     */
    private val defaultScope = CoroutineScope(Dispatchers.Default + viewModelJob)

    /**
     * The single source of truth for the current page; pagination reads nextPageToken and
     * pageIndex from its latest value, and page state and refinement managers observe it.
     */
    protected val gridPageModel: MutableLiveData<PageGridViewModel> = MutableLiveData()
    private val errorModel: MutableLiveData<ErrorModel> = MutableLiveData()
    /**
     * Emits one null when the view model is cleared, so the PageStateManager and
     * LibraryStateUseCase that observe it can release their own work.
     */
    private val mOnClearedSubject = PublishSubject.create<Void?>()
    /**
     * Receives download progress for groups and tracks; it hands the base listener the current
     * page model and this view model's PageStateManager so the base can update items in place.
     */
    private val downloadStateModelProviderListener: GroupDownloadStateModelProvider.BauhausDefaultListener =
        object : GroupDownloadStateModelProvider.BauhausDefaultListener() {
            override fun getPageModel(): PageGridViewModel? {
                return gridPageModel.value
            }

            override fun getPageStateManager(): PageStateManager {
                return this@BrushViewModel.getPageStateManager()
            }

            override fun onDownloadStateUpdated(
                group: Group?,
                requestId: String?,
                downloadStateModel: DownloadStateModel
            ) {
                super.onDownloadStateUpdated(group, requestId, downloadStateModel)
                val state = downloadStateModel.downloadState
                // While a download is still DOWNLOADING or QUEUING the library state is left
                // alone; on any other state the whole page's library state is requested again,
                // since a group change can touch many items.
                if (state != DownloadStateModel.DownloadState.DOWNLOADING && state != DownloadStateModel.DownloadState.QUEUING) {
                    libraryState.requestLibraryState()
                }
            }

            override fun onDownloadStateUpdated(
                trackAsin: String?,
                downloadStateModel: DownloadStateModel
            ) {
                super.onDownloadStateUpdated(trackAsin, downloadStateModel)
                val state = downloadStateModel.downloadState
                // Same filter as the group callback, but here only the one track is updated:
                // ownership and library fields stay null and only the converted download state is
                // written.
                if (state != DownloadStateModel.DownloadState.DOWNLOADING && state != DownloadStateModel.DownloadState.QUEUING) {
                    if (trackAsin != null) {
                        libraryState.updateLibraryState(
                            trackAsin,
                            LibraryStateData(
                                null,
                                null,
                                TrackDownloadStateModelConverter().convert(downloadStateModel)
                            )
                        )
                    }
                }
            }
        }

    /**
     * Wraps library sync events; its observers are attached in startObservingLibrarySyncEvents and
     * detached in stopObservingLibrarySyncEvents.
     */
    private val libraryStateUpdater =
        LibrarySyncStateUpdater(getApplication())
    private val librarySyncStateLiveData: MutableLiveData<LibrarySyncStateProvider.LibrarySyncState> =
        MutableLiveData()
    private val librarySyncEventLiveData: MutableLiveData<LibrarySyncStateUpdater.LibrarySyncEvent> =
        MutableLiveData()

    /**
     * Subclasses override this to choose which repository event types reach
     * getLocalRepositoryUpdateEventLiveData; the empty default is passed through unchanged.
     */
    internal open val repositoryUpdatesEventTypeAllowList: List<RepositoryEventType> =
        emptyList()
    /**
     * Lazy so the allow list is read on first access, after a subclass has finished initializing
     * its override, rather than during this class's constructor.
     */
    private val localRepositoryUpdateLiveData: LiveData<RepositoryEvent?> by lazy {
        LocalRepositoryEvents.getFilteredRepositoryUpdateLiveData(
            repositoryUpdatesEventTypeAllowList
        )
    }


    /**
     * Holds the last NetworkInfo posted, used only to skip duplicate posts in onEvent.
     */
    private val networkLiveData: MutableLiveData<NetworkInfo> = MutableLiveData()
    private val connectedLiveData: MutableLiveData<Boolean?> = MutableLiveData()

    /**
     * Looked up in the Providers registry by class name; when no provider is registered this is
     * null and network start and stop calls do nothing.
     */
    private val networkInfoProvider: NetworkInfoProvider? =
        Providers.providerInstances.get(getOriginalClassName(NetworkInfoProvider::class)!!) as? NetworkInfoProvider

    /**
     * Shared flag across all fetch paths; tryFetchNextPage refuses to start while it is true, so
     * an initial, refresh or filter fetch in flight blocks pagination.
     */
    private var isFetching = AtomicBoolean(false)
    private var libraryStateSubscription: Subscription? = null
    private var playStateSubscription: Subscription? = null

    private var librarySyncStateSubscription: Subscription? = null
    private var librarySyncEventSubscription: Subscription? = null

    private var libraryStateUseCase: LibraryStateUseCase? = null
    var commentaryStateUseCase: CommentaryStateUseCase? = null
        private set
    var followStateUseCase: FollowStateUseCase? = null
        private set
    private var podcastStatesUseCase: PodcastStatesUseCase? = null
    private var refinementsManager: BaseViewsRefinementManager? = null
    /**
     * Refetches page 0 when benefits, marketplace terms, terms acceptance or the explicit filter
     * change; any other changed field is ignored.
     */
    private val mAccountStateChangeListener =
        AccountStateChangeListener { changedFields: Set<AccountStateField> ->
            if (changedFields.contains(AccountStateField.USER_BENEFITS) || changedFields.contains(
                    AccountStateField.USER_TERMS_OF_USE_MARKETPLACE
                ) || changedFields.contains(
                    AccountStateField.USER_HAS_ACCEPTED_TERMS_OF_USE
                ) || changedFields.contains(
                    AccountStateField.EXPLICIT_FILTER_ENABLED_ON_DEVICE
                )
            ) {
                fetchData(0)
            }
        }
    /**
     * Any preference update refetches page 0, with no check of which preference changed.
     */
    private val mPreferenceUpdateReceiver =
        PreferenceUpdateProvider.PreferenceUpdateReceiver { fetchData(0) }

    /**
     * When false and no filter browse id was given, construction loads nothing and the first load
     * must come from a caller such as fetchInitPage.
     */
    protected open val shouldPerformInitialFetch: Boolean = true
    /**
     * Legs that are tracked for latency; tryFetchInitPage reports RENDERING only if it is in this
     * set, and non-home, non-find use cases receive the set.
     */
    protected open val brushLatencyLegs: Set<LatencyTrackingLeg> =
        LatencyTrackingLeg.values().toSet()


    private var isArtistUpsell: Boolean
    private val pageModelUsecase: PageModelUseCase
    val libraryStateProvider: LibraryStateProvider
    val downloadStateModelProvider: GroupDownloadStateModelProvider
    private val pageStateManager: PageStateManager
    private val libraryState: ContentModelLibraryStateManager
    private val equalizerStateManager: LibraryEqualizerStateManager

    private var newDataPageDisposable: Disposable? = null
    private var nextPageDisposable: Disposable? = null
    private var refreshPageDisposable: Disposable? = null
    private var disposable: Disposable? = null

    private var paginationFinishedCallback: Runnable? = null

    init {
        this.isArtistUpsell = isArtistUpsell
        // The use case is built before the state managers because every fetch path, including the
        // one started below, goes through it.
        this.pageModelUsecase = getPageModelUseCase(
            application,
            this.uri,
            nextPageToken,
            isArtistUpsell,
            refinementLists
        )
        libraryStateProvider = LibraryStateProvider(application)
        downloadStateModelProvider = GroupDownloadStateModelProvider(application)
        pageStateManager = PageStateManager()
        // ContentModelLibraryStateManager joins the page state with LibraryStateProvider; the
        // download listener, sync events and onStateChanged all push updates through it.
        libraryState = ContentModelLibraryStateManager(pageStateManager, libraryStateProvider)

        // The page and cleared observers are attached before any fetch starts, so the first posted
        // page is seen by the state managers.
        initPageStateManager()
        initLibraryStateObservation()
        initCommentaryStateUseCase()
        initFollowStateUseCase()
        initPodcastStatesUseCase()
        initRefinementsManager(supportRefinements)

        // A filter browse id takes priority: the filtered page is loaded instead of the plain
        // first page, whatever shouldPerformInitialFetch says.
        if (activeFilterModelBrowseId != null) {
            fetchFilteredPageData(activeFilterModelBrowseId)
        } else if (shouldPerformInitialFetch) {
            fetchData(0)
        }

        //subscribe to account and preference changes.
        AccountManagerSingleton.get().registerListener(mAccountStateChangeListener)
        PreferenceUpdateProvider.registerReceiver(mPreferenceUpdateReceiver)

        // Uses the APP_UI playback controller and the shared PageStateManager;
        // refreshModelStateProviders and onCleared call onRefresh and onDestroy on it.
        equalizerStateManager = LibraryEqualizerStateManager(
            application.applicationContext, pageStateManager,
            Playback.getInstance().getPlaybackController(ControlSource.APP_UI)
        )
        startObservingNetworkEvents()
        startObservingLibrarySyncEvents()
    }

    override fun getPageModelLiveData(): MutableLiveData<PageGridViewModel> {
        return gridPageModel
    }

    override fun getErrorLiveData(): MutableLiveData<ErrorModel> {
        return errorModel
    }

    override fun getRefinementManager(): BaseViewsRefinementManager? {
        return refinementsManager
    }

    override fun getHasConnectionLiveData(): MutableLiveData<Boolean?> {
        return connectedLiveData
    }

    override fun getLibrarySyncStateLiveData(): MutableLiveData<LibrarySyncStateProvider.LibrarySyncState> {
        return librarySyncStateLiveData
    }

    override fun getLibrarySyncEventLiveData(): MutableLiveData<LibrarySyncStateUpdater.LibrarySyncEvent> {
        return librarySyncEventLiveData
    }

    override fun getLocalRepositoryUpdateEventLiveData(): LiveData<RepositoryEvent?> {
        return localRepositoryUpdateLiveData
    }

    override fun getPageStateManager(): PageStateManager {
        return pageStateManager
    }

    /**
     * True once any page has been posted; a failed initial fetch posts null, which makes this
     * false again.
     */
    override fun hasPageData(): Boolean {
        return gridPageModel.value != null
    }

    open fun startObservingNetworkEvents() {
        networkInfoProvider?.addNetworkChangeListener(this)
    }

    open fun stopObservingNetworkEvents() {
        networkInfoProvider?.removeNetworkChangeListener(this)
    }

    /**
     * Called by NetworkInfoProvider; each LiveData is posted only when its value differs from the
     * current one, so a network change that keeps the same connectivity updates networkLiveData
     * but not connectedLiveData.
     */
    override fun onEvent(value: NetworkInfo) {
        if (value != networkLiveData.value) {
            networkLiveData.postValue(value)
        }
        if (value.isConnected != connectedLiveData.value) {
            connectedLiveData.postValue(value.isConnected)
        }
    }

    /**
     * Fetches the initial page, always starting from page index 0.
     */
    @Synchronized
    override fun fetchInitPage(pageSize: Int) {
        // pageSize is not used; the page size comes from the use case.
        fetchData(0)
    }

    @Synchronized
    override fun fetchUpdates(
        pageSize: Int,
        diffUtilFactory: BaseViewsDiffUtilFactory,
        fetchType: FetchType?
    ) {
    }

    /**
     * Goes straight to the next-page path, so pageIndex 0 here is not treated as an initial load
     * and will be ignored unless the current pageIndex is below 0.
     */
    @Synchronized
    override fun fetchMorePage(pageIndex: Int, pageSize: Int) {
        tryFetchNextPage(pageIndex)
    }

    /**
     * Registers the page LiveData and the cleared signal with the page state manager; both must
     * exist before the first fetch.
     */
    private fun initPageStateManager() {
        // observe page view model
        pageStateManager.observePageData(gridPageModel)
        pageStateManager.observeOnCleared(mOnClearedSubject)
    }


    /**
     * The refinement manager exists only when refinements are supported; otherwise
     * getRefinementManager returns null and setDownloadChangedListener does nothing.
     */
    private fun initRefinementsManager(supportRefinements: Boolean) {
        if (supportRefinements) {
            refinementsManager = BaseViewsRefinementManager(
                ContainerRefinementDataProvider()
            )
            refinementsManager!!.observePageData(gridPageModel)
        }
    }


    @Synchronized
    protected fun setIsFetching(isFetching: Boolean) {
        // compareAndSet(!value, value) leaves the flag equal to the requested value in both cases:
        // it flips it when it differs and leaves it when it already matches.
        this.isFetching.compareAndSet(!isFetching, isFetching)
    }

    /**
     * Page 0 reloads the first page from the start; any other index goes through the pagination
     * checks in tryFetchNextPage.
     */
    @Synchronized
    fun fetchData(pageIndex: Int) {
        if (pageIndex == 0) {
            tryFetchInitPage()
        } else {
            tryFetchNextPage(pageIndex)
        }
    }

    /**
     * Marks track rows as liked using stored like states; it only ever sets isLiked to true and
     * never clears it, and does nothing when likes everywhere is disabled.
     */
    private fun addLikesToModels(model: PageGridViewModel?) {
        //only add likes to models if likes everywhere is enabled
        if (!AmazonApplication.getCapabilities().isLikesEverywhereEnabled) {
            return
        }

        //if the model has track models, lookup the likes from the stored values
        val destinationList = model?.models
            ?.filter {
                // Only descriptive rows carrying track metadata with a non-blank asin are looked
                // up; other rows keep their like flag as it is.
                it is DescriptiveRowItemModel &&
                        it.metadata is TrackMetadata &&
                        !(it.metadata as TrackMetadata).asin.isNullOrBlank()
            }

        val asinList = destinationList?.map { ((it as DescriptiveRowItemModel).metadata as TrackMetadata).asin }

        // The like-state list is read by index against destinationList, so it relies on the proxy
        // returning one state per asin in the same order.
        val likeStateList = LikesServiceProxy.getLikesStateForTrackAsins(asinList = asinList?.map { it.orEmpty() })
        for (i in destinationList!!.indices) {
            // For example, asins [a, b, c] with states [LIKE, NONE, LIKE] mark rows 0 and 2 as
            // liked and leave row 1 untouched.
            if (likeStateList[i] == LikeState.LIKE) {
                (destinationList[i] as DescriptiveRowItemModel).isLiked = true
            }
        }
    }

    /**
     * Cached loading is chosen by a substring test on the URI, so any URI containing "home" is
     * loaded from cache first and then checked for expiry.
     */
    private fun isCachedPageLoadEnabled(uri: String): Boolean {
        return uri.contains("home")
    }

    /**
     * Fetches the initial page data for the uri.
     */
    protected open fun tryFetchInitPage() {
        // Computed once so that the same value picks the cache read and later decides whether to
        // check for expiry.
        val isCachedPageLoadEnabled: Boolean = isCachedPageLoadEnabled(uri)
        // Set before subscribing so a pagination request arriving meanwhile is rejected by the
        // isFetching check.
        setIsFetching(true)

        // Cancels a previous initial fetch still in flight, so only the newest result can be
        // posted.
        if (disposable != null) {
            disposable!!.dispose()
        }

        // fetch the page data from cache/remote
        disposable = pageModelUsecase
            .getInitPageData(isCachedPageLoadEnabled)
            .subscribe(
                { pageModel: PageGridViewModel? ->
                    if (brushLatencyLegs.contains(LatencyTrackingLeg.RENDERING)) {
                        // Rendering latency is reported for each page model emitted, before likes
                        // are applied and before the post.
                        BrushLatencyReportingUtil.trackLatency(uri, LatencyTrackingLeg.RENDERING)
                    }

                    addLikesToModels(pageModel)

                    // The refinement manager keeps the unfiltered page so it can filter locally
                    // later; it gets the data before the LiveData post.
                    refinementsManager?.updateUnfilteredData(pageModel)

                    // postValue delivers on the main thread later; the state refresh right after
                    // works from pageStateManager, which observes this LiveData.
                    gridPageModel.postValue(pageModel)
                    refreshModelStateProviders()

                    // Only cached loads check expiry; a stale cached page is then replaced by a
                    // network fetch through tryFetchPageOnCacheExpired.
                    if (isCachedPageLoadEnabled) {
                        // if page data was loaded from cache, also check if the page is expired
                        // and fetch from network.
                        tryFetchPageOnCacheExpired()
                    }
                },
                { error: Throwable ->
                    gridPageModel.postValue(null)
                    // On failure the page was posted as null, the flag is cleared so pagination
                    // can run again, and the error is reported for page 0.
                    setIsFetching(false)
                    onError(error, 0)
                },
                { setIsFetching(false) }
            )
    }

    /**
     * The callback runs when the preview-cards feature stops pagination in tryFetchNextPage.
     */
    fun setPaginationFinishedCallback(callback: Runnable) {
        this.paginationFinishedCallback = callback
    }

    /**
     * Loads the page after the current one and appends it through the use case, which receives the
     * current page model as a base.
     */
    private fun tryFetchNextPage(pageIndex: Int) {
        val nextPageToken = gridPageModel.value?.nextPageToken
        val currentPageIndex = gridPageModel.value?.pageIndex
        val viewModelSize = gridPageModel.value?.models?.size ?: 0

        // With preview cards enabled, pagination ends when there is no token or the page already
        // holds at least 10 models: for example, 12 models stop here even with a token, while 6
        // models with a token go on.
        if (Feature.preview_cards_enabled.isEnabled() && (nextPageToken == null || viewModelSize >= 10)) {
            paginationFinishedCallback?.run()
            return
        }

        // All four must hold: a token to continue from, no fetch in flight, a known current index,
        // and a requested index past it; with current index 2, a request for 2 is dropped and a
        // request for 3 proceeds.
        if (nextPageToken != null && !isFetching.get() && currentPageIndex != null && pageIndex > currentPageIndex) {
            setIsFetching(true)
            // The value is read again here; if it became null since the checks above, nothing is
            // fetched and isFetching stays true.
            gridPageModel.value?.let { data ->
                nextPageDisposable?.run {
                    dispose()
                }

                // The earlier next-page request is disposed first, so at most one pagination
                // stream is live.
                nextPageDisposable = pageModelUsecase
                    .getMorePageData(
                        pageIndex,
                        nextPageToken,
                        isArtistUpsell,
                        data,
                        refinementLists
                    )
                    .subscribe(
                        { pageModel: PageGridViewModel? ->
                            addLikesToModels(pageModel)
                            // Unlike the refresh paths, a null page model is posted as is here.
                            gridPageModel.postValue(pageModel)
                            refreshModelStateProviders()
                        },
                        { error: Throwable ->
                            setIsFetching(false)
                            onError(error, pageIndex)
                        },
                        { setIsFetching(false) }
                    )
            }
        }
    }

    /**
     * Logs and posts an ErrorModel carrying the page index, so observers can tell an initial-load
     * failure (0) from a pagination failure.
     */
    fun onError(throwable: Throwable, pageIndex: Int) {
        Log.error(TAG, "Error fetching data for $uri: pageIndex:$pageIndex $throwable")
        errorModel.postValue(ErrorModel(throwable, pageIndex))
    }

    /**
     * Exposes the use case's expiry check so callers can decide on their own whether to refresh.
     */
    fun isPageCacheExpired(): Observable<Boolean> {
        return pageModelUsecase.isPageDataExpired()
    }

    /**
     * Reloads the first page from the network when the cached data has expired; it runs after a
     * cached initial load and on onResume.
     */
    private fun tryFetchPageOnCacheExpired() {
        // The expiry subscription is not stored, so onCleared does not dispose it; only the
        // refetch inside it is tracked in refreshPageDisposable.
        pageModelUsecase.isPageDataExpired().subscribe { isExpired: Boolean ->
            if (isExpired) {
                setIsFetching(true)
                if (refreshPageDisposable != null) {
                    refreshPageDisposable!!.dispose()
                }
                refreshPageDisposable = pageModelUsecase
                    .getInitPageData()
                    .subscribe(
                        { pageModel: PageGridViewModel? ->
                            pageModel?.let {
                                // A null refreshed page is skipped, so the cached page stays on
                                // screen; no state-provider refresh follows this post.
                                gridPageModel.postValue(pageModel)
                            }
                        },
                        { error: Throwable ->
                            setIsFetching(false)
                            Log.error(
                                TAG,
                                "Error fetching refreshed page on cache expired for: $error"
                            )
                            onError(error, 0)
                        },
                        { setIsFetching(false) }
                    )
            }
        }
    }

    /**
     * Invalidates the cached page data and re-fetch it from the network.
     */
    @Synchronized
    fun fetchNewData() {
        // Only one new-data or filtered request is kept; the previous one is disposed before the
        // new one starts.
        if (newDataPageDisposable != null) {
            newDataPageDisposable!!.dispose()
        }

        // Runs on defaultScope, so the request starts asynchronously and is dropped if onCleared
        // has already cancelled viewModelJob.
        defaultScope.launch {
            // The cache is invalidated first and the page is fetched only after that emits, so
            // isFetching turns true only once the invalidation succeeded.
            val pageDataObservable =
                pageModelUsecase.invalidateCachedPageData().flatMap {
                    // fetch the page data from cache/remote
                    setIsFetching(true)
                    pageModelUsecase.getInitPageData()
                }

            // Assigned inside the coroutine, so a call to fetchNewData or a filtered fetch before
            // this line runs cannot dispose this request.
            newDataPageDisposable = pageDataObservable
                .subscribe(
                    { pageModel: PageGridViewModel? ->
                        pageModel?.let {
                            gridPageModel.postValue(pageModel)
                            refreshModelStateProviders()
                        }
                    },
                    { error: Throwable ->
                        setIsFetching(false)
                        Log.error(TAG, "Error fetching new page data: $error")
                        onError(error, 0)
                    },
                    { setIsFetching(false) }
                )
        }
    }

    /**
     * Loads the page for a filter browse id; it shares newDataPageDisposable with fetchNewData and
     * the BrushV3 filter, so any of them cancels the others.
     */
    fun fetchFilteredPageData(browseId: String) {
        defaultScope.launch {
            // Unlike fetchNewData, the flag is set before the request starts, even if the old
            // request is still being disposed.
            setIsFetching(true)
            if (newDataPageDisposable != null) {
                newDataPageDisposable!!.dispose()
            }
            newDataPageDisposable = pageModelUsecase.getFilteredPageData(browseId).subscribe(
                { pageModel: PageGridViewModel? ->
                    pageModel?.let {
                        gridPageModel.postValue(pageModel)
                    }
                },
                { error: Throwable ->
                    setIsFetching(false)
                    Log.error(TAG, "Error fetching new page data: $error")
                    onError(error, 0)
                },
                { setIsFetching(false) }
            )
        }
    }

    /**
     * Filter loading for the BrushV3 flow; it notifies the callback at start and reports success
     * or failure at the end.
     */
    fun fetchFilteredPageDataBrushV3(
        callback: FilteredPageCallback,
        refinementLists: Map<String, List<String>>? = null,
    ) {
        defaultScope.launch {
            setIsFetching(true)
            if (newDataPageDisposable != null) {
                newDataPageDisposable!!.dispose()
            }
            // Called before subscribing, so the UI learns that a filter was applied before any
            // result arrives.
            callback.onFilterRequestApplied()
            newDataPageDisposable =
                pageModelUsecase.getFilteredPageDataBrushV3(refinementLists)
                    .subscribe(
                        { pageModel: PageGridViewModel? ->
                            pageModel?.let {
                                gridPageModel.postValue(pageModel)
                            }
                        },
                        { error: Throwable ->
                            callback.onFilterResponse(false)
                            setIsFetching(false)
                            Log.error(TAG, "Error fetching new page data: $error")
                            onError(error, 0)
                        },
                        { callback.onFilterResponse(true)
                            setIsFetching(false) }
                    )

        }
    }

    /**
     * The view model becomes the single library-state listener, and library state is requested
     * once the use case reports initialization.
     */
    private fun initLibraryStateObservation() {
        libraryStateProvider.setListener(this)
        libraryStateUseCase = LibraryStateUseCase(pageStateManager)
        libraryStateUseCase!!.observeOnCleared(mOnClearedSubject)
        // The subscription is kept so onCleared can unsubscribe it; the library state request runs
        // on an io thread.
        libraryStateSubscription = libraryStateUseCase!!.observeLibraryStateInitialization()
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .subscribe { _: Any? -> libraryState.requestLibraryState() }
    }

    /**
     * Sync state is always forwarded to LiveData, but sync events are forwarded only for
     * SYNC_COMPLETED and CLEAR_CACHE_COMPLETED, which also trigger a library state request.
     */
    open fun startObservingLibrarySyncEvents() {
        libraryStateUpdater.startObservingLibraryStateEvents()
        librarySyncStateSubscription = libraryStateUpdater.libraryStateObserver
            .subscribe { libraryState: LibrarySyncStateProvider.LibrarySyncState? ->
                librarySyncStateLiveData.postValue(
                    libraryState
                )
            }
        librarySyncEventSubscription = libraryStateUpdater.libraryEventObserver
            .subscribe { librarySyncEvent: LibrarySyncStateUpdater.LibrarySyncEvent? ->
                if (librarySyncEvent == LibrarySyncStateUpdater.LibrarySyncEvent.SYNC_COMPLETED || librarySyncEvent == LibrarySyncStateUpdater.LibrarySyncEvent.CLEAR_CACHE_COMPLETED) {
                    librarySyncEventLiveData.postValue(librarySyncEvent)
                    this.libraryState.requestLibraryState()
                }
            }
    }

    /**
     * Safe to call more than once: each subscription is nulled after it is unsubscribed.
     */
    open fun stopObservingLibrarySyncEvents() {
        libraryStateUpdater.stopObservingLibraryStateEvents()
        if (librarySyncStateSubscription != null) {
            librarySyncStateSubscription!!.unsubscribe()
            librarySyncStateSubscription = null
        }
        if (librarySyncEventSubscription != null) {
            librarySyncEventSubscription!!.unsubscribe()
            librarySyncEventSubscription = null
        }
    }

    private fun initCommentaryStateUseCase() {
        commentaryStateUseCase = CommentaryStateUseCase(pageStateManager)
    }

    private fun initFollowStateUseCase() {
        followStateUseCase = FollowStateUseCase(pageStateManager)
    }

    private fun initPodcastStatesUseCase() {
        podcastStatesUseCase = PodcastStatesUseCase(pageStateManager)
    }

    /**
     * With likes everywhere enabled the ownership value is read as a like flag, so any non-zero
     * value counts as liked and downloadState is ignored; otherwise ownership and library
     * membership are decoded from ContentOwnershipStatus.
     */
    override fun onStateChanged(
        item: SearchItem,
        ownershipState: Int,
        downloadState: Int
    ) {
        if (AmazonApplication.getCapabilities().isLikesEverywhereEnabled) {
            libraryState
                .updateLikeState(
                    item,
                    ownershipState != 0
                )
        } else {
            val status = ContentOwnershipStatus.fromValue(ownershipState)
            libraryState.updateLibraryState(
                item, LibraryStateData(
                    status.isOwned,
                    status.isInLibrary,
                    downloadState
                )
            )
        }
    }

    /**
     * Does nothing before the first page arrives; afterwards it checks for an expired cache and
     * recomputes item states.
     */
    fun onResume() {
        if (gridPageModel.value != null) {
            tryFetchPageOnCacheExpired()
            refreshModelStateProviders()
        }
    }

    /**
     * Recomputes library and equalizer state for the current page; callers run it after each
     * posted page so new items get their state.
     */
    fun refreshModelStateProviders() {
        libraryState.requestLibraryState()
        equalizerStateManager.onRefresh()
    }

    override fun refresh() {
        refreshModelStateProviders()
    }

    /**
     * Only takes effect when refinements are supported; otherwise the listener is dropped.
     */
    fun setDownloadChangedListener(listener: OnFilterChangedListener) {
        if (refinementsManager != null) {
            refinementsManager!!.changedListener = listener
        }
    }

    /**
     * The cleared signal goes out first so observers stop before the streams they depend on are
     * disposed.
     */
    override fun onCleared() {
        super.onCleared()
        mOnClearedSubject.onNext(null)

        // Cancelling the job stops coroutines that have not yet run; streams they already started
        // are disposed below.
        viewModelJob.cancel()

        AccountManagerSingleton.get().deregisterListener(mAccountStateChangeListener)
        PreferenceUpdateProvider.deregisterReceiver(mPreferenceUpdateReceiver)

        // Detaching the listener stops onStateChanged from touching this view model after it is
        // cleared.
        libraryStateProvider.setListener(null)

        if (disposable != null) {
            disposable!!.dispose()
            disposable = null
        }
        if (nextPageDisposable != null) {
            nextPageDisposable!!.dispose()
            nextPageDisposable = null
        }
        if (refreshPageDisposable != null) {
            refreshPageDisposable!!.dispose()
            refreshPageDisposable = null
        }
        if (newDataPageDisposable != null) {
            newDataPageDisposable!!.dispose()
            newDataPageDisposable = null
        }
        if (playStateSubscription != null) {
            playStateSubscription!!.unsubscribe()
            playStateSubscription = null
        }
        if (libraryStateSubscription != null) {
            libraryStateSubscription!!.unsubscribe()
            libraryStateSubscription = null
        }

        // Equalizer, download, network and sync observers are released last, after every fetch
        // stream is gone.
        equalizerStateManager.onDestroy()
        unregisterDownloadStateListener()

        stopObservingNetworkEvents()
        stopObservingLibrarySyncEvents()
    }

    /**
     * Picks the use case setup from the URI: "home" is tested before "find", so a URI containing
     * both gets the home setup with recently played.
     */
    private fun getPageModelUseCase(
        application: Application,
        uri: String,
        nextPageToken: String?,
        isArtistUpsell: Boolean,
        refinementLists: Map<String, List<String>>?
    ): PageModelUseCase {
        val builder = PageModelUseCase.Builder(application, uri)
        if (uri.contains("home")) {
            return builder
                .withBootStrap()
                .withRecentlyPlayed()
                .withNextPageToken(nextPageToken)
                .build()
        } else if (uri.contains("find")) {
            return builder
                .withBootStrap()
                .withRecentSearches()
                .withNextPageToken(nextPageToken)
                .build()
        }
        // Only URIs matching neither case receive the artist-upsell flag, refinement lists and
        // latency legs; home and find ignore them.
        return builder
            .withBootStrap()
            .withNextPageToken(nextPageToken)
            .withArtistUpsell(isArtistUpsell)
            .withRefinementsLists(refinementLists).withBrushLatencyEvents(brushLatencyLegs)
            .build()
    }

    /**
     * Read on each access from the shared podcast playback, not cached.
     */
    val podcastPlaybackState: Int
        get() = Podcast.getPlayback().playbackState

    /**
     * Each call builds a fresh Bootstrap and passes it to Podcast.create, then returns that
     * instance's jump-back-in LiveData.
     */
    fun getPodcastJumpBackInEpisodes(fragmentActivity: FragmentActivity): LiveData<List<PodcastEpisode>> {
        return Podcast.create(getPodcastBootstrap(fragmentActivity))
            .jumpBackIns.podcastJumpBackInEpisodes
    }

    fun getPodcastFollowedShows(fragmentActivity: FragmentActivity): LiveData<List<PodcastShow>> {
        return Podcast.create(getPodcastBootstrap(fragmentActivity))
            .follows.podcastFollowedShows
    }

    fun getPodcastSavedEpisodes(fragmentActivity: FragmentActivity): LiveData<List<PodcastEpisode>> {
        return Podcast.create(getPodcastBootstrap(fragmentActivity))
            .saves.podcastSavedEpisodes
    }

    /**
     * The Bootstrap is built from the activity's application context and new providers on every
     * call; nothing is kept in the view model.
     */
    fun getPodcastBootstrap(fragmentActivity: FragmentActivity): Bootstrap {
        return Bootstrap(
            null,
            fragmentActivity.applicationContext,
            UserInfo(),
            ActionBarInfo,
            FragmentInfo,
            NetworkSettings(),
            DownloadSettings(fragmentActivity),
            PodcastSharingProvider(),
            FeatureGateProviderImpl(),
            false,
            PodcastDynamicMessaging(fragmentActivity),
            CarModeUserPresetHandlerImpl(),
            AdvertisingPreferencesProviderImpl()
        )
    }

    /**
     * Updates podcast jump back in episodes.
     *
     * @param podcastEpisodes Podcast jump back in episodes to be updated
     * @param pageModel       Page grid view model to be updated
     */
    fun updatePodcastJumpBackInEpisodes(
        podcastEpisodes: List<PodcastEpisode>?,
        pageModel: PageGridViewModel
    ) {
        // The use case rewrites the podcast items in the given page model; the state use case is
        // told after that, so it sees the new entries.
        pageModelUsecase.replacePodcastJumpBackInEpisodes(podcastEpisodes, pageModel)
        podcastStatesUseCase?.podcastJumpBackInStateUpdate()
    }

    /**
     * Updates podcast followed shows.
     *
     * @param podcastShows Podcast followed shows to be updated
     * @param pageModel    Page grid view model to be updated
     */
    fun updatePodcastFollowedShows(
        podcastShows: List<PodcastShow>?,
        pageModel: PageGridViewModel
    ) {
        pageModelUsecase.replacePodcastFollowedShows(podcastShows, pageModel)
        podcastStatesUseCase?.podcastFollowStateUpdate()
    }

    /**
     * Updates podcast saved episodes.
     *
     * @param podcastEpisodes Podcast saved episodes to be updated
     * @param pageModel       Page grid view model to be updated
     */
    fun updatePodcastSavedEpisodes(
        podcastEpisodes: List<PodcastEpisode>?,
        pageModel: PageGridViewModel
    ) {
        pageModelUsecase.replacePodcastSavedEpisodes(podcastEpisodes, pageModel)
        podcastStatesUseCase?.podcastSavedStateUpdate()
    }

    /**
     * Register as a download state listener for an album group.
     *
     * @param groupAsin Group Id to be registered to
     */
    fun registerDownloadStateListener(groupAsin: String) {
        // All registrations share the one listener defined above, so download updates for albums,
        // URIs and tracks all end in the same state handling.
        downloadStateModelProvider.registerDownloadStateModelListenerForAlbum(
            downloadStateModelProviderListener, groupAsin
        )
    }

    /**
     * Register as a download state listener for the given URI.
     *
     * @param uri Group template URI to be registered to.
     */
    fun registerDownloadStateListener(uri: Uri) {
        downloadStateModelProvider.registerDownloadStateModelListener(
            downloadStateModelProviderListener, uri
        )
    }

    /**
     * Registers as a download state listener for tracks.
     */
    fun registerDownloadStateListenerForTracks() {
        downloadStateModelProvider.registerDownloadStateModelListenerForTrack(
            downloadStateModelProviderListener
        )
    }

    /**
     * Unregister as the download state listener.
     */
    fun unregisterDownloadStateListener() {
        downloadStateModelProvider.unregisterDownloadStateModelListener()
    }

    /**
     * Updates the download state of the given tracks.
     *
     * @param trackList List of tracks to be updated
     */
    fun updateTracksDownloadState(trackList: List<BaseViewModel>?) {
        downloadStateModelProvider.fetchCachedTracksDownloadState(trackList)
    }

    /**
     * Sets the callback for changes to the user's library state.
     *
     * @param callback Callback for the library state update.
     */
    fun setOnLibraryStateChanged(callback: () -> Unit) {
        onLibraryStateChanged = callback
    }

    private var onLibraryStateChanged: (() -> Unit)? = null

    /**
     * Writes only the converted download state to the model's eligibility; the ownership and
     * library fields are passed as null.
     */
    fun updateModelEligibility(model: Eligible, downloadStateModel: DownloadStateModel) {
        libraryState.updateEligibilityModel(
            model, LibraryStateData(
                null,
                null,
                TrackDownloadStateModelConverter().convert(downloadStateModel)
            )
        )
    }

    companion object {
        /**
         * Log tag taken from the base class name, so subclasses log under the same tag.
         */
        private val TAG: String = BrushViewModel::class.java.simpleName
    }
}
