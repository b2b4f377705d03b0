/*
 * Backs the library album detail page by running each page response through a refinement manager,
 * which keeps the unfiltered page, and rebuilding the list as header, then refinement bar, then
 * the filtered rows. The manager is created in init and observes pageData, so its filters follow
 * every page the base class posts. Ownership is fetched separately into isOwnedState.
 * Download-state updates come from groupDownloadStateModelProvider, which reads the current page
 * and state manager through a listener that registerDownloadStateListener attaches for a uri and
 * unregisterDownloadStateListener detaches.
 */
package com.amazon.mp3.detailpages.album

import android.app.Application
import android.content.Context
import android.net.Uri

import androidx.lifecycle.MutableLiveData

import com.amazon.mp3.catalog.fragment.adapter.BaseViewsDiffUtilFactory
import com.amazon.mp3.catalog.fragment.datasource.repository.AlbumDetailDataRepository
import com.amazon.mp3.catalog.fragment.datasource.repository.PageDataRepository
import com.amazon.mp3.catalog.fragment.viewmodel.BaseAndroidViewModel
import com.amazon.mp3.catalog.fragment.viewmodel.BaseViewsRefinementManager
import com.amazon.mp3.catalog.fragment.viewmodel.ContainerRefinementDataProvider
import com.amazon.mp3.catalog.fragment.viewmodel.FetchType
import com.amazon.mp3.catalog.fragment.viewmodel.GroupDownloadStateModelProvider
import com.amazon.mp3.fragment.viewmodel.OnFilterChangedListener
import com.amazon.mp3.playback.state.PageStateManager
import com.amazon.mp3.util.Log
import com.amazon.music.views.library.models.ExposedRefinementListModel
import com.amazon.music.views.library.models.PageGridViewModel
import com.amazon.music.views.library.models.PageHeaderModel
import com.amazon.music.views.library.models.TableRowItemModel
import com.amazon.music.views.library.models.base.BaseViewModel

import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class LibraryAlbumDetailViewModel(application: Application, pageDataRepo: PageDataRepository) : BaseAndroidViewModel(application, pageDataRepo), BaseViewsRefinementManager.Provider {
    private var refinementManager: BaseViewsRefinementManager? = null
    private val context: Context? = application.applicationContext
    /**
     * Stays null until fetchIsOwnedState posts a result, so observers can tell "not yet known"
     * from false; every failure path posts false.
     */
    private val isOwnedState: MutableLiveData<Boolean?> = MutableLiveData(null)

    /**
     * Runs after the three fields above and before groupDownloadStateModelProvider and the
     * listener below are initialized, so initRefinementManager may touch only pageData and fields
     * declared earlier.
     */
    init {
        initRefinementManager()
    }

    val groupDownloadStateModelProvider: GroupDownloadStateModelProvider = GroupDownloadStateModelProvider(application.applicationContext)

    // Supplies the current page model and state manager to the download state provider
    private val downloadStateModelProviderListener = object : GroupDownloadStateModelProvider.BauhausDefaultListener() {
        override fun getPageModel(): PageGridViewModel? {
            return this@LibraryAlbumDetailViewModel.pageData.value
        }

        override fun getPageStateManager(): PageStateManager {
            return this@LibraryAlbumDetailViewModel.pageStateManager
        }
    }

    override fun getRefinementManager(): BaseViewsRefinementManager? {
        return refinementManager
    }

    /**
     * Observing pageData lets the manager react to each page posted by the base class;
     * refinementManager is null only before this runs.
     */
    private fun initRefinementManager() {
        val manager = BaseViewsRefinementManager(ContainerRefinementDataProvider())
        refinementManager = manager
        manager.observePageData(pageData)
    }

    override fun handleInitPageResponse(pageModel: PageGridViewModel?) {
        super.handleInitPageResponse(pageModel)
        // The super call runs first, then the manager records the raw page so later filters start
        // from unfiltered data.
        refinementManager?.updateUnfilteredData(pageModel)
    }

    /**
     * Synchronized on this view model so two updates cannot interleave their rebuild and diff.
     */
    @Synchronized
    override fun handleUpdatedPageResponse(
        pageModel: PageGridViewModel?,
        diffUtilFactory: BaseViewsDiffUtilFactory,
        fetchType: FetchType?
    ) {
        refinementManager?.updateUnfilteredData(pageModel)

        // Header and refinement bar stay on top, followed by the filtered rows
        val models = ArrayList<BaseViewModel>()
        // Only the first header and the first refinement bar are kept, and a missing one is just
        // skipped; for example a page holding a header, a bar and 12 rows yields the header, the
        // bar, then whatever filtered list the manager returns.
        val headerModel = pageModel?.models?.filterIsInstance<PageHeaderModel>()?.getOrNull(0)
        val refinementListModel = pageModel?.models?.filterIsInstance<ExposedRefinementListModel>()?.getOrNull(0)

        if (headerModel != null) {
            models.add(headerModel)
        }

        if (refinementListModel != null) {
            models.add(refinementListModel)
        }

        val context = this.context
        // Without a context no filtering runs, and the list holds only the header and the bar.
        val filteredModels: List<BaseViewModel>? = if (context != null) {
            refinementManager?.getFilteredDataList(context)
        } else {
            null
        }

        models.addAll(filteredModels ?: emptyList())
        compareModelsForUpdates(pageModel, models, diffUtilFactory)
    }

    override fun postUpdatedModels(pageModel: PageGridViewModel?) {
        // A page with no TableRowItemModel rows is posted unchanged; otherwise the refinement
        // filters are reapplied instead of posting, and nothing happens if context is null.
        val hasTrackRows = pageModel?.models?.filterIsInstance<TableRowItemModel>()?.isNotEmpty() == true

        if (!hasTrackRows) {
            super.postUpdatedModels(pageModel)
        } else {
            val context = this.context ?: return
            refinementManager?.applyRefinementFilters(context)
        }
    }

    /**
     * Has no effect if refinementManager is null.
     */
    fun setDownloadChangedListener(listener: OnFilterChangedListener) {
        refinementManager?.changedListener = listener
    }

    fun fetchIsOwnedState() {
        // Only an AlbumDetailDataRepository is asked about ownership; any other repository reports
        // not owned at once.
        if (pageDataRepository is AlbumDetailDataRepository) {
            // The query is subscribed on the view model's executor and observed on the io
            // scheduler, so postValue is used rather than setValue; the disposable is kept in
            // compositeDisposable with the view model's other subscriptions.
            val disposable: Disposable = (pageDataRepository as AlbumDetailDataRepository)
                .isItemOwned().subscribeOn(Schedulers.from(executorService)).observeOn(Schedulers.io())
                .subscribe { isItemOwned, error ->
                    if (error == null) {
                        isOwnedState.postValue(isItemOwned)
                    } else {
                        // An error is logged and then treated as not owned.
                        Log.error(AlbumDetailFragment::class.java.simpleName, "Error determining Album ownership ${error.message}")
                        isOwnedState.postValue(false)
                    }
                }
            compositeDisposable.add(disposable)
        } else {
            isOwnedState.postValue(false)
        }
    }

    /**
     * Returns the mutable holder itself, so callers can observe it and could also set it.
     */
    fun getOwnedStateData(): MutableLiveData<Boolean?> {
        return isOwnedState
    }

    fun registerDownloadStateListener(uri: Uri?) {
        // The listener hands the provider the current pageData value and pageStateManager each
        // time it asks, not a snapshot taken here.
        groupDownloadStateModelProvider.registerDownloadStateModelListener(downloadStateModelProviderListener, uri)
    }

    fun unregisterDownloadStateListener() {
        groupDownloadStateModelProvider.unregisterDownloadStateModelListener()
    }
}
