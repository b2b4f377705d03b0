/*
 * Wraps a page grid view model, forwards resume, refresh, page data and operation completion to
 * it, and builds page state, library state, equalizer state and download state helpers around its
 * page data. One PageStateManager is shared by every helper, so they all track the same page.
 * Constructing the wrapper registers an account listener and a preference receiver, and both
 * trigger onRefresh. The view model's cleared callback runs onCleared, which signals the helpers
 * to stop and removes the listeners.
 */
package com.amazon.mp3.find.util

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.amazon.mp3.brush.LibraryStateUseCase
import com.amazon.mp3.catalog.fragment.viewmodel.BrushViewModel
import com.amazon.mp3.catalog.fragment.viewmodel.GroupDownloadStateModelProvider
import com.amazon.mp3.configuration.PreferenceUpdateProvider
import com.amazon.mp3.library.provider.ContentModelLibraryStateManager
import com.amazon.mp3.library.provider.LibraryStateProvider
import com.amazon.mp3.playback.state.LibraryEqualizerStateManager
import com.amazon.mp3.playback.state.PageStateManager
import com.amazon.music.account.AccountManagerSingleton
import com.amazon.music.account.AccountStateChangeListener
import com.amazon.music.account.AccountStateField
import com.amazon.music.find.model.search.ContentOwnershipItem
import com.amazon.music.find.service.ExecutionContext
import com.amazon.music.find.viewmodels.BasePageGridViewModel
import com.amazon.music.find.viewmodels.BaseViewModelLifecycle
import com.amazon.music.find.viewmodels.ViewModelClearedListener
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.Playback
import com.amazon.music.views.library.models.PageGridViewModel
import com.amazon.music.views.library.providers.ItemOrdinalProvider
import org.slf4j.LoggerFactory
import rx.subjects.PublishSubject

/**
 * Utility class that wraps a page grid view model and exposes the page and library state
 * used by Brush page grids.
 */
class BrushViewModelWrapper<T : BasePageGridViewModel>
    constructor(
        context: Context,
        viewModel: T
    ) : BaseViewModelLifecycle<PageGridViewModel> {
    private val mViewModel = viewModel
    /**
     * This single instance is handed to the library state manager, the use case and the equalizer
     * manager, so all three react to the same page data that init feeds in.
     */
    private val mPageStateManager: PageStateManager = PageStateManager()
    private val mLibraryStateProvider: LibraryStateProvider = LibraryStateProvider(context)
    /**
     * Merges page state with the library state provider; refreshModelStateProviders asks it for
     * library state in batches.
     */
    private val mLibraryState =
        ContentModelLibraryStateManager(mPageStateManager, mLibraryStateProvider)
    private val mLibraryStateUseCase = LibraryStateUseCase(mPageStateManager)
    private val mEqualizerStateManager = LibraryEqualizerStateManager(
        context,
        mPageStateManager,
        Playback.getInstance().getPlaybackController(ControlSource.APP_UI)
    )
    /**
     * Void means the only value that can be sent is null, so this works as a bare signal;
     * onCleared sends it once, and both observers registered in init receive it.
     */
    private val mOnClearedSubject : PublishSubject<Void> = PublishSubject.create()
    /**
     * Refreshes only for benefits, marketplace terms, accepted terms or the explicit filter. For
     * example, a change set holding only other fields is logged and ignored.
     */
    private val mAccountStateChangeListener = AccountStateChangeListener { changeSet: Set<AccountStateField?> ->
        logger.debug(TAG + "::mAccountStateChangeListener. set: " + changeSet)
        val containsBenefits = changeSet.contains(AccountStateField.USER_BENEFITS)
        val containsTos = changeSet.contains(AccountStateField.USER_TERMS_OF_USE_MARKETPLACE)
        val containsAccepted = changeSet.contains(AccountStateField.USER_HAS_ACCEPTED_TERMS_OF_USE)
        val containsExplicitFilter = changeSet.contains(AccountStateField.EXPLICIT_FILTER_ENABLED_ON_DEVICE)
        if (containsBenefits || containsTos || containsAccepted || containsExplicitFilter) {
            onRefresh()
        }
    }
    private val mDownloadStateModelProvider = GroupDownloadStateModelProvider(context)
    /**
     * The receiver gets no details about which preference changed, so every update refreshes the
     * page.
     */
    private val mPreferenceUpdateReceiver =
        PreferenceUpdateProvider.PreferenceUpdateReceiver {
            logger.debug(TAG + "::mPreferenceUpdateReceiver")
            onRefresh()
        }
    /**
     * Links teardown to the view model's own clear event, so the wrapper needs no separate destroy
     * call from its owner.
     */
    private val mViewModelClearedListener = object: ViewModelClearedListener {
        override fun notifyViewModelCleared() {
            logger.debug(TAG + "::notifyViewModelCleared")
            onCleared()
        }
    }
    /**
     * Page data is observed before the listeners are registered, so a refresh from an early
     * account or preference event goes to a view model whose data is already tracked.
     */
    init {
        // Listen to updates from the viewModel
        mPageStateManager.observePageData(viewModel.pageData)

        // Listen to clear requests.
        mPageStateManager.observeOnCleared(mOnClearedSubject)
        mLibraryStateUseCase.observeOnCleared(mOnClearedSubject)

        // Register listeners/receiver.
        AccountManagerSingleton.get().registerListener(mAccountStateChangeListener)
        PreferenceUpdateProvider.registerReceiver(mPreferenceUpdateReceiver)
        viewModel.setViewModelClearedListener(mViewModelClearedListener)
    }

    /**
     * Only a BrushViewModel registers track download state listeners; any other T goes straight to
     * its own onResume.
     */
    override fun onResume() {
        logger.debug(TAG + "::onResume")
        (mViewModel as? BrushViewModel)?.registerDownloadStateListenerForTracks()
        mViewModel.onResume()
    }

    override fun onRefresh() {
        logger.debug(TAG + "::onRefresh")
        mViewModel.onRefresh()
    }

    fun onCleared() {
        logger.debug(TAG + "::onCleared")
        // The signal goes out first so that subscribers stop before the listeners and the
        // equalizer manager are torn down.
        mOnClearedSubject.onNext(null)
        // Nothing registers these listeners again, so after this call account and preference
        // changes no longer refresh the page.
        AccountManagerSingleton.get().deregisterListener(mAccountStateChangeListener)
        PreferenceUpdateProvider.deregisterReceiver(mPreferenceUpdateReceiver)
        // Goes through the public getter, which returns the same provider that the library state
        // manager was built with.
        libraryStateProvider.setListener(null)
        mEqualizerStateManager.onDestroy()
    }

    /**
     * Returns the same LiveData that the page state manager began observing in init.
     */
    override fun getPageData(): MutableLiveData<PageGridViewModel> {
        return mViewModel.pageData
    }

    override fun completeOperation(executionContext: ExecutionContext) {
        mViewModel.completeOperation(executionContext)
    }

    val pageStateManager: PageStateManager
        get() = mPageStateManager

    val libraryStateProvider: LibraryStateProvider
        get() = mLibraryStateProvider

    val viewModel: T
        get() = mViewModel

    val downloadStateModelProvider: GroupDownloadStateModelProvider
        get() = mDownloadStateModelProvider

    // Null when the wrapped view model does not implement ItemOrdinalProvider.
    val itemOrdinalProvider: ItemOrdinalProvider?
        get() = viewModel as? ItemOrdinalProvider

    /**
     * Library state requests are batched, and each batch is fetched through
     * fetchRequestStateHandler, which means the wrapped view model; the equalizer state is then
     * refreshed.
     */
    fun refreshModelStateProviders() {
        mLibraryState.requestLibraryStateInBatch(::fetchRequestStateHandler)
        mEqualizerStateManager.onRefresh()
    }

    /**
     * Fetches the request state for the given tracks and passes the results to the callback.
     *
     * @param trackIds list of track ids to query
     * @param trackAsins list of track ASINs to query
     * @param callback receives the results of the request
     */
    private fun fetchRequestStateHandler(
        trackIds: List<Long>,
        trackAsins: List<String>,
        callback: (List<ContentOwnershipItem>) -> Unit
    ) {
        // The results go to the caller unchanged; the extra step only logs how many items came
        // back.
        mViewModel.fetchRequestState(trackIds, trackAsins) {
            logger.debug("$TAG::fetchRequestStateHandler numCallbackItems=${it.size}")
            callback(it)
        }
    }


    companion object {
        private val logger = LoggerFactory.getLogger(BrushViewModelWrapper::class.java.name)
        /**
         * Prefixes every log message from this class, and the logger itself is named after the
         * class.
         */
        private const val TAG = "SPL"
    }
}
