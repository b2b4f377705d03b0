package com.amazon.mp3.catalog.fragment.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.amazon.mp3.catalog.fragment.adapter.BaseViewsDiffUtilFactory
import com.amazon.mp3.catalog.fragment.datasource.repository.PageDataRepository
import com.amazon.mp3.fragment.viewmodel.LibrarySyncStateUpdater
import com.amazon.mp3.library.provider.source.cirrus.dbutils.LocalRepositoryEvents
import com.amazon.mp3.library.provider.source.cirrus.dbutils.RepositoryEvent
import com.amazon.mp3.library.provider.source.cirrus.dbutils.RepositoryEventType
import com.amazon.mp3.platform.providers.LibrarySyncStateProvider
import com.amazon.mp3.playback.state.LibraryEqualizerStateManager
import com.amazon.mp3.playback.state.PageStateManager
import com.amazon.mp3.util.Log
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.Playback
import com.amazon.music.platform.data.NetworkInfo
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.locator.getOriginalClassName
import com.amazon.music.platform.providers.NetworkInfoProvider
import com.amazon.music.views.library.models.ErrorModel
import com.amazon.music.views.library.models.PageGridViewModel
import com.amazon.music.views.library.models.base.BaseViewContainerModel
import com.amazon.music.views.library.models.base.BaseViewModel
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import rx.Subscription

/**
 * BaseAndroidViewModel handles all the boiler plate related to data retrieval and processing for
 * PageFragment and its derivatives.
 *
 * Any business logic related to the view associated to the derivative implementation is handled
 * by the derivatives themselves.
 *
 * @property pageDataRepository the repository the page data is fetched from.
 * @property usePagination whether the view model wants to use pagination or not.
 * @property initEqualizer should init the equalizer state manager.
 */

open class BaseAndroidViewModel(
        application: Application,
        val pageDataRepository: PageDataRepository,
        private val usePagination: Boolean = false,
        initEqualizer: Boolean = true
) : AndroidViewModel(application), PageViewModelProvider {


    protected val pageData = MutableLiveData<PageGridViewModel>()
    private val pageErrorData = MutableLiveData<ErrorModel>()
    @get:JvmName("pageStateManagerValue")
    val pageStateManager: PageStateManager = PageStateManager().also {
        it.observePageData(pageData)
    }
    override fun getPageStateManager() = pageStateManager

    protected val compositeDisposable = CompositeDisposable()
    /**
     * One thread runs every fetch subscription, so requests start one after another.
     */
    protected val executorService: ExecutorService = Executors.newSingleThreadExecutor()

    // If the page data is refreshing, we know we have made a request to fetch new data.
    private var isFetching = AtomicBoolean(false)

    // Equalizer state manager handling, in case a derivative didn't need it.
    private val equalizerStateManager: LibraryEqualizerStateManager? =
            if (initEqualizer) LibraryEqualizerStateManager(
                    application.applicationContext,
                    pageStateManager,
                    Playback.getInstance().getPlaybackController(ControlSource.APP_UI)) else null

    // Network state handling.
    private val networkInfoProvider: NetworkInfoProvider? =
            Providers.providerInstances.get(NetworkInfoProvider::class.getOriginalClassName()!!) as? NetworkInfoProvider
    private val networkLiveData = MutableLiveData<NetworkInfo>()
    private val connectedLiveData = MutableLiveData<Boolean>()

    // Latest request issued to fetch and replace specific pages.
    private var latestReplaceablePageRequest: PageRequest? = null

    // Disposable of the latest request to fetch and replace specific pages.
    private var fetchPageAndReplaceDisposable: Disposable? = null

    private val libraryStateUpdater = LibrarySyncStateUpdater(getApplication())
    private var librarySyncStateSubscription: Subscription? = null
    private var librarySyncEventSubscription: Subscription? = null
    private val librarySyncStateLiveData = MutableLiveData<LibrarySyncStateProvider.LibrarySyncState>()
    private val librarySyncEventLiveData = MutableLiveData<LibrarySyncStateUpdater.LibrarySyncEvent?>()

    internal open val repositoryUpdatesEventTypeAllowList = listOf<RepositoryEventType>()

    /**
     * Lazy delays reading the open allow list until first access. The base constructor would
     * otherwise see a subclass override before its value is initialised.
     */
    @get:JvmName("localRepositoryUpdateEvents")
    private val localRepositoryUpdateEventLiveData: LiveData<RepositoryEvent?> by lazy {
        LocalRepositoryEvents.getFilteredRepositoryUpdateLiveData(repositoryUpdatesEventTypeAllowList)
    }

    /**
     * These open functions run from the base constructor, so an override runs before the
     * subclass's own properties are initialised.
     */
    init {
        startObservingNetworkEvents()
        startObservingLibrarySyncEvents()
    }

    override fun getPageModelLiveData(): MutableLiveData<PageGridViewModel> {
        return pageData
    }

    override fun getErrorLiveData(): MutableLiveData<ErrorModel> {
        return this.pageErrorData
    }

    override fun getLibrarySyncStateLiveData() = librarySyncStateLiveData

    override fun getLibrarySyncEventLiveData() = librarySyncEventLiveData

    override fun getLocalRepositoryUpdateEventLiveData() = localRepositoryUpdateEventLiveData

    override fun getHasConnectionLiveData(): MutableLiveData<Boolean> {
        return this.connectedLiveData
    }

    /**
     * Exists so that we can check whether the live data needs to be fetched.
     */
    override fun hasPageData(): Boolean {
        return pageData.value != null;
    }

    /**
     * Informs the equalizer state manager that the play state changed.
     */
    fun updatePlayState() {
        equalizerStateManager?.onPlayStateChanged()
    }

    open fun startObservingNetworkEvents() {
        networkInfoProvider?.addNetworkChangeListener(this)
    }

    open fun stopObservingNetworkEvents() {
        networkInfoProvider?.removeNetworkChangeListener(this)
    }

    /**
     * value reflects only applied updates, so a postValue still pending is not seen and the same
     * value can be posted twice.
     */
    override fun onEvent(value: NetworkInfo) {
        // Network
        if (value != networkLiveData.value) {
            networkLiveData.postValue(value)
        }

        // Connected
        if (value.isConnected != connectedLiveData.value) {
            connectedLiveData.postValue(value.isConnected)
        }
    }

    /**
     * Refresh the elements that depend on the page data.
     */
    override fun refresh() {
        refreshModelStateProviders()
    }

    /**
     * Refresh elements that might have changed outside page data.
     */
    private fun refreshModelStateProviders() {
        equalizerStateManager?.onRefresh()
    }

    /**
     * Request new data from the repository.
     *
     * @param pageSize the amount of items to fetch from the repository.
     */
    @Synchronized
    override fun fetchInitPage(pageSize: Int) {
        // The check and setIsFetching run under the instance lock shared with the other
        // @Synchronized fetches, so only one of them can start a request at a time.
        if (isFetching.get()) {
            return
        }

        setIsFetching(true)
        val disposable = pageDataRepository.fetchPageViewModels(0, pageSize, FetchType.INIT)
                .subscribeOn(Schedulers.from(executorService))
                .observeOn(Schedulers.io())
                .subscribe { pageModel, error ->
                    setIsFetching(false)
                    if (error == null) {
                        handleInitPageResponse(pageModel)
                    } else {
                        // Clears any earlier page so hasPageData is false and fetchMorePage falls
                        // back to fetchInitPage.
                        pageData.postValue(null)
                        onPageError(error, 0)
                    }
                }
        compositeDisposable.add(disposable)
    }

    protected open fun handleInitPageResponse(pageModel: PageGridViewModel?) {
        onPageResult(pageModel)
    }

    /**
     * Fetches updates from the repository.
     *
     * @param pageSize the amount of items to fetch from the repository
     * @param diffUtilFactory what is going to compare the items to know which ones have changed in the page.
     * @param fetchType the fetch type to use, [FetchType.UPDATE] if null.
     */
    @Synchronized
    override fun fetchUpdates(pageSize: Int, diffUtilFactory: BaseViewsDiffUtilFactory, fetchType: FetchType?) {
        // Updates are compared against existing data, so nothing is fetched until a first page
        // exists.
        if (isFetching.get() || pageData.value == null) {
            return
        }

        setIsFetching(true)
        // A null fetchType becomes UPDATE for the repository, but handleUpdatedPageResponse still
        // receives the null.
        val disposable = pageDataRepository.fetchPageViewModels(0, pageSize, fetchType ?: FetchType.UPDATE)
                .subscribeOn(Schedulers.from(executorService))
                .observeOn(Schedulers.io())
                .subscribe { pageModel, error ->
                    setIsFetching(false)
                    if (error == null) {
                        handleUpdatedPageResponse(pageModel, diffUtilFactory, fetchType)
                    } else {
                        onPageError(error, 0)
                    }
                }
        compositeDisposable.add(disposable)
    }

    @Synchronized
    protected open fun handleUpdatedPageResponse(pageModel: PageGridViewModel?, diffUtilFactory: BaseViewsDiffUtilFactory, fetchType: FetchType?) {
        // A null page is compared as an empty model list.
        val newModels = pageModel?.models ?: emptyList()
        compareModelsForUpdates(pageModel, newModels, diffUtilFactory)
    }

    /**
     * Compare the old [PageGridViewModel.models] of the previous page against
     * the items of the current page.
     * If they share the same items, each item is checked for changes of its underlying properties.
     * Otherwise, if they do not share the same items, a new page result with the new page is sent.
     *
     * @param pageModel the new [PageGridViewModel] containing fresh data.
     * @param newModels the [List] of [BaseViewModel] to compare against the latest [PageGridViewModel.models].
     * @param diffUtilFactory factory of the diff util that will be used to find the difference
     *          between the old models list and the current models list.
     */
    protected fun compareModelsForUpdates(
            pageModel: PageGridViewModel?,
            newModels: List<BaseViewModel>,
            diffUtilFactory: BaseViewsDiffUtilFactory
    ) {
        val currentModels = pageData.value?.models ?: emptyList()

        val modelDiffUtil = diffUtilFactory.getBaseViewsDiffUtil(currentModels, newModels)
        if (!modelDiffUtil.areListsTheSame()) {
            postUpdatedModels(pageModel)
        } else {
            // GlobalScope is not tied to this view model, so onCleared and
            // compositeDisposable.clear do not cancel this check.
            GlobalScope.launch {
                checkModelsForUpdates(currentModels, newModels)
            }
        }
    }

    protected open fun postUpdatedModels(pageModel: PageGridViewModel?) {
        onPageResult(pageModel)
    }

    protected open suspend fun checkModelsForUpdates(
            oldModels: List<BaseViewModel>,
            newModels: List<BaseViewModel>
    ) {
        // Indexes newModels by positions in oldModels, so a shorter newModels throws. This is only
        // reached when areListsTheSame returned true. Containers on both sides are compared child
        // by child, recursively.
        oldModels.forEachIndexed { index, baseViewModel ->
            val newModel = newModels[index]
            if (baseViewModel is BaseViewContainerModel<*> && newModel is BaseViewContainerModel<*>) {
                checkModelsForUpdates(baseViewModel.models, newModel.models)
            } else {
                baseViewModel.checkForChanges(newModel)
            }
        }
    }

    /**
     * Requests more page data than the currently available, appending on the existing data.
     *
     * @param pageIndex the page index to fetch.
     * @param pageSize the amount of items to fetch from the repository.
     */
    @Synchronized
    override fun fetchMorePage(pageIndex: Int, pageSize: Int) {
        if (!usePagination) {
            return
        }

        val originalPageData: PageGridViewModel? = this.pageData.value
        val nextPageToken = originalPageData?.nextPageToken
        val currentIndex = originalPageData?.pageIndex
        // With no page loaded yet there is nothing to append to, so the first page is fetched
        // instead.
        if (currentIndex == null) {
            fetchInitPage(pageSize)
            return
        }

        // Pages must be requested in increasing order. A request for an index already merged, or
        // one made while any fetch is running, is dropped.
        if (isFetching.get() || pageIndex <= currentIndex)
            return

        setIsFetching(true)
        // The merge uses the snapshot taken at call time, not whatever pageData holds when the
        // response arrives.
        val disposable = pageDataRepository.fetchPageViewModels(pageIndex, pageSize, FetchType.MORE, nextPageToken)
                .subscribeOn(Schedulers.from(executorService))
                .observeOn(Schedulers.io())
                .map { newPageData ->
                    mergePageData(originalPageData!!, newPageData, pageIndex)
                }
                .subscribe { pageModel, error ->
                    setIsFetching(false)
                    if (error == null) {
                        handlePaginatedResponse(pageModel)
                    } else {
                        onPageError(error, pageIndex)
                    }
                }
        compositeDisposable.add(disposable)
    }

    /**
     * Requests specific pages of the currently available data again, replacing the existing items of those pages.
     *
     * @param startPageIndex the zero based index position of the page to start fetching.
     * @param pageSize the amount of [BaseViewModel] to fetch for each page.
     * @param pageCount the number of pages to fetch.
     * @param shouldCancelPreviousRequest cancels previous request that was also calling this function.
     */
    @Synchronized
    open fun fetchPageAndReplace(
            startPageIndex: Int,
            pageSize: Int,
            pageCount: Int,
            shouldCancelPreviousRequest: Boolean
    ) {
        val originalPageData = pageData.value ?: return
        if (shouldCancelPreviousRequest) {
            // Disposing here triggers the previous request's doOnDispose.
            fetchPageAndReplaceDisposable?.dispose()
            fetchPageAndReplaceDisposable = null
        }

        val getAndReplaceObservables: MutableList<Observable<PageGridViewModel>> = mutableListOf()
        for (i in 0 until pageCount) {
            getAndReplaceObservables.add(
                    pageDataRepository.fetchPageViewModels(
                            startPageIndex + i,
                            pageSize,
                            FetchType.FETCH_AND_REPLACE
                    ).toObservable()
            )
        }

        // Zip waits for every page and concatenates them in page order, taking nextPageToken from
        // the last page. With pageCount 0 there are no sources, nothing is emitted and no callback
        // runs.
        val disposable = Observable.zip(getAndReplaceObservables) { array ->
            return@zip array.filterIsInstance<PageGridViewModel>().reduce { acc, pageGridViewModel ->
                return@reduce acc.copy(
                        models = acc.models + pageGridViewModel.models,
                        nextPageToken = pageGridViewModel.nextPageToken
                )
            }
        }
                .observeOn(Schedulers.io())
                .map { newPageData ->
                    val originalMoviesStartPos = max(startPageIndex * pageSize, 0)
                    // With startPageIndex 2, pageSize 20, pageCount 3 and 50 current models, the
                    // range is 40 to min(100, 50) = 50. A start beyond the current model count
                    // makes subList throw in replacePageData, which ends in onPageError.
                    val originalMoviesEndPos =
                            min((startPageIndex + pageCount) * pageSize, originalPageData.models.size)

                    return@map Pair(replacePageData(originalPageData, newPageData, originalMoviesStartPos, originalMoviesEndPos), Pair(originalMoviesStartPos, originalMoviesEndPos));
                }
                .doOnSubscribe {
                    if (shouldCancelPreviousRequest)
                        latestReplaceablePageRequest = PageRequest(
                                startPageIndex,
                                pageSize,
                                pageCount
                        )
                }
                .doOnDispose {
                    // This runs when the previous request is disposed by the next call, before the
                    // new request's doOnSubscribe overwrites latestReplaceablePageRequest, so
                    // didCancelPageRequest receives the cancelled request's parameters.
                    if (shouldCancelPreviousRequest) {
                        latestReplaceablePageRequest?.let { pageRequest ->
                            didCancelPageRequest(
                                    pageRequest.index,
                                    pageRequest.size,
                                    pageRequest.count
                            )
                        }
                    }
                }
                .subscribe({ returnPair ->
                    if (shouldCancelPreviousRequest) {
                        // Clearing this after success stops a later dispose from reporting a
                        // finished request as cancelled.
                        latestReplaceablePageRequest = null
                    }

                    // The result's pageIndex becomes one past the snapshot's, e.g. 4 becomes 5, so
                    // fetchMorePage then ignores any index up to 5.
                    returnPair.first.pageIndex = originalPageData.pageIndex + 1
                    val updatedPageData = returnPair.first;
                    // The end is clamped to the new model count. IntRange is inclusive, so 40 and
                    // 50 give 40..50.
                    val updatedRange = IntRange(
                            returnPair.second.first,
                            min(returnPair.second.second, updatedPageData.models.size)
                    );

                    didReplaceItemsAtRange(
                            updatedPageData,
                            updatedRange
                    )

                    handlePaginatedResponse(updatedPageData)
                }, {
                    onPageError(it, startPageIndex)
                })

        // Only cancellable requests are kept outside compositeDisposable, so the next cancelling
        // call can dispose just this one. onCleared disposes both.
        if (shouldCancelPreviousRequest)
            fetchPageAndReplaceDisposable = disposable
        else
            compositeDisposable.add(disposable)
    }

    protected open fun handlePaginatedResponse(pageModel: PageGridViewModel?) {
        onPageResult(pageModel)
    }

    override fun onCleared() {
        super.onCleared()

        // Resets the flag so a fetch disposed mid-flight does not leave it stuck at true.
        setIsFetching(false)
        compositeDisposable.clear()
        executorService.shutdown()
        pageStateManager.onCleared()
        equalizerStateManager?.onDestroy()
        stopObservingNetworkEvents()

        stopObservingLibrarySyncEvents()
        fetchPageAndReplaceDisposable?.dispose()
        fetchPageAndReplaceDisposable = null
    }

    @Synchronized
    private fun setIsFetching(isFetching: Boolean) {
        // Equivalent to set, since a failed compare means the flag already holds the target value.
        this.isFetching.compareAndSet(!isFetching, isFetching)
    }

    protected open fun onPageResult(pageModel: PageGridViewModel?) {
        // Setting the value on Main through viewModelScope drops results that arrive after
        // onCleared. The equalizer refresh runs after the new page is in place.
        viewModelScope.launch(Dispatchers.Main) {
            pageData.value = pageModel
            refreshModelStateProviders()
        }
    }

    protected open fun onPageError(error: Throwable, pageIndex: Int) {
        pageErrorData.postValue(ErrorModel(error, pageIndex))
        Log.error(BaseAndroidViewModel::class.java.simpleName, "Error trying to load page at index " + pageIndex + ": " + error.message)
    }

    protected open fun mergePageData(originalPageData: PageGridViewModel, newPageData: PageGridViewModel, pageIndex: Int): PageGridViewModel {
        return originalPageData.copy(
                models = originalPageData.models + newPageData.models,
                pageIndex = pageIndex,
                nextPageToken = newPageData.nextPageToken
        )
    }

    protected open fun replacePageData(originalPageData: PageGridViewModel, newPageData: PageGridViewModel, startPosition: Int, endPosition: Int): PageGridViewModel {
        val originalMovies = originalPageData.models
        val newMovies = newPageData.models

        // Keeps the models before startPosition, inserts every fetched model, then keeps the tail
        // from endPosition. The fetched count may differ from endPosition - startPosition, so
        // later items shift.
        val updatedModels: List<BaseViewModel> = originalMovies.subList(0, startPosition) +
                newMovies +
                (if (endPosition < originalMovies.size)
                    originalMovies.subList(endPosition, originalMovies.size)
                 else
                     emptyList());

        return originalPageData.copy(models = updatedModels,
                nextPageToken = newPageData.nextPageToken)
    }

    protected open fun didCancelPageRequest(startPageIndex: Int, pageSize: Int, pageCount: Int) { }
    protected open fun didReplaceItemsAtRange(pageModel: PageGridViewModel?, range: IntRange) { }

    open fun startObservingLibrarySyncEvents() {
        libraryStateUpdater.startObservingLibraryStateEvents()
        librarySyncStateSubscription = libraryStateUpdater.libraryStateObserver.subscribe {
            librarySyncStateLiveData.postValue(it)
        }
        librarySyncEventSubscription = libraryStateUpdater.libraryEventObserver.subscribe {
            // Only these three sync events reach librarySyncEventLiveData. Any other event is
            // dropped.
            when (it) {
                LibrarySyncStateUpdater.LibrarySyncEvent.INITIAL_LIBRARY_SYNC_COMPLETED,
                LibrarySyncStateUpdater.LibrarySyncEvent.SYNC_COMPLETED,
                LibrarySyncStateUpdater.LibrarySyncEvent.CLEAR_CACHE_COMPLETED -> {
                    librarySyncEventLiveData.postValue(it)
                }

                else -> {
                    //no-op
                }
            }
        }
    }

    open fun stopObservingLibrarySyncEvents() {
        libraryStateUpdater.stopObservingLibraryStateEvents()
        librarySyncStateSubscription?.unsubscribe()
        librarySyncStateSubscription = null

        librarySyncEventSubscription?.unsubscribe()
        librarySyncEventSubscription = null

    }
}
