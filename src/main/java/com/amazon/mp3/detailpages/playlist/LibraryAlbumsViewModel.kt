/*
 * Backs a library albums page of Album items from a database source, refined through the album
 * filter table and one of two sort tables. Construction enables the default filters, then creates
 * a group download-state provider and a listener that pulls this model's current page data and
 * page state manager when asked. registerDownloadStateListener and unregisterDownloadStateListener
 * bracket that listening, and onCleared unregisters again when the model is discarded.
 */
package com.amazon.mp3.detailpages.playlist

import android.app.Application
import android.net.Uri

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.catalog.fragment.datasource.repository.RefinablePageDataRepository
import com.amazon.mp3.catalog.fragment.viewmodel.GroupDownloadStateModelProvider
import com.amazon.mp3.catalog.fragment.viewmodel.RefinableViewModel
import com.amazon.mp3.detailpages.refinement.RefinementsMapping
import com.amazon.mp3.library.item.Album
import com.amazon.mp3.library.refinement.datasource.DatabaseSource
import com.amazon.mp3.library.refinement.filter.Filter
import com.amazon.mp3.library.refinement.sort.Sort
import com.amazon.mp3.playback.state.PageStateManager
import com.amazon.mp3.view.refinements.RefinementFilterType
import com.amazon.music.views.library.models.PageGridViewModel

class LibraryAlbumsViewModel(
    application: Application,
    pageDataRepo: RefinablePageDataRepository<Album, DatabaseSource<Album>>,
    defaultFilters: Set<RefinementFilterType>?
): RefinableViewModel<Album, DatabaseSource<Album>>(application, pageDataRepo) {
    init {
        enableFilters(defaultFilters)
    }

    private val groupDownloadStateModelProvider = GroupDownloadStateModelProvider(application.applicationContext)
    private val downloadStateModelProviderListener = object : GroupDownloadStateModelProvider.BauhausDefaultListener() {
        // Evaluated per callback rather than captured, so the listener tracks page reloads and
        // returns null until data arrives.
        override fun getPageModel(): PageGridViewModel? =
            pageData.value
        override fun getPageStateManager(): PageStateManager =
            this@LibraryAlbumsViewModel.pageStateManager
    }

    override val filterMapping: Map<RefinementFilterType, Filter<Album, *, DatabaseSource<Album>>> get() = RefinementsMapping.albumsFilterMapping
    /**
     * Recomputed on each access, so the capability check picks the liked-album sort table or the
     * plain album one at the moment of use, not once at construction.
     */
    override val sortMapping: Map<RefinementFilterType, Sort<Album, DatabaseSource<Album>>> get() = if (AmazonApplication.getCapabilities().isTrueLikesAndFollowsEnabled) {
        RefinementsMapping.likedAlbumsSortMapping
    } else {
        RefinementsMapping.albumsSortMapping
    }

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
