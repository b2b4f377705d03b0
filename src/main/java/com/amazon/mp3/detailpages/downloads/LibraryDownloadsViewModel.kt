/*
 * Backs a library page of Downloadable items read from a database source, refined through the
 * downloadable filter and sort tables. Construction turns on the default filters, then builds a
 * group download-state provider and one listener that reads this model's current page data and
 * page state manager on demand. Callers pair registerDownloadStateListener with
 * unregisterDownloadStateListener. onCleared unregisters as well, so the provider is released when
 * the view model ends.
 */
package com.amazon.mp3.detailpages.downloads

import android.app.Application
import android.net.Uri

import com.amazon.mp3.catalog.fragment.datasource.repository.RefinablePageDataRepository
import com.amazon.mp3.catalog.fragment.viewmodel.GroupDownloadStateModelProvider
import com.amazon.mp3.catalog.fragment.viewmodel.RefinableViewModel
import com.amazon.mp3.detailpages.refinement.RefinementsMapping
import com.amazon.mp3.library.item.Downloadable
import com.amazon.mp3.library.refinement.datasource.DatabaseSource
import com.amazon.mp3.library.refinement.filter.Filter
import com.amazon.mp3.library.refinement.sort.Sort
import com.amazon.mp3.playback.state.PageStateManager
import com.amazon.mp3.view.refinements.RefinementFilterType
import com.amazon.music.views.library.models.PageGridViewModel

class LibraryDownloadsViewModel(
    application: Application,
    pageDataRepo: RefinablePageDataRepository<Downloadable, DatabaseSource<Downloadable>>,
    defaultFilters: Set<RefinementFilterType>?
): RefinableViewModel<Downloadable, DatabaseSource<Downloadable>>(application, pageDataRepo) {
    /**
     * Runs before the provider and listener below are created, because Kotlin initializes in
     * declaration order. A null filter set is passed straight through.
     */
    init {
        enableFilters(defaultFilters)
    }

    private val groupDownloadStateModelProvider = GroupDownloadStateModelProvider(application.applicationContext)
    private val downloadStateModelProviderListener = object : GroupDownloadStateModelProvider.BauhausDefaultListener() {
        // Read on every callback, so the provider always sees the latest page, or null before any
        // page has loaded.
        override fun getPageModel(): PageGridViewModel? =
            pageData.value
        override fun getPageStateManager(): PageStateManager =
            this@LibraryDownloadsViewModel.pageStateManager
    }

    override val filterMapping: Map<RefinementFilterType, Filter<Downloadable, *, DatabaseSource<Downloadable>>> get() = RefinementsMapping.downloadablesFilterMapping
    override val sortMapping: Map<RefinementFilterType, Sort<Downloadable, DatabaseSource<Downloadable>>> get() = RefinementsMapping.downloadablesSortMapping

    fun registerDownloadStateListener(
        uri: Uri?
    ) {
        groupDownloadStateModelProvider.registerDownloadStateModelListener(
            downloadStateModelProviderListener,
            uri
        )
    }

    fun unregisterDownloadStateListener() {
        groupDownloadStateModelProvider.unregisterDownloadStateModelListener()
    }

    override fun onCleared() {
        super.onCleared()
        groupDownloadStateModelProvider.unregisterDownloadStateModelListener()
    }
}
