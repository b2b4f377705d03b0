/*
 * Backs a library playlists page of Playlist items from a database source, refined through the
 * playlist filter and sort tables. It narrows the repository update events the base model takes to
 * the library-playlist set. A group download-state provider and a listener reading this model's
 * live page data and page state manager are built at construction. Register and unregister calls
 * bracket that listening, and onCleared unregisters once more at teardown.
 */
package com.amazon.mp3.detailpages.playlist

import android.app.Application
import android.net.Uri

import com.amazon.mp3.catalog.fragment.datasource.repository.RefinablePageDataRepository
import com.amazon.mp3.catalog.fragment.viewmodel.GroupDownloadStateModelProvider
import com.amazon.mp3.catalog.fragment.viewmodel.RefinableViewModel
import com.amazon.mp3.detailpages.refinement.RefinementsMapping
import com.amazon.mp3.library.item.Playlist
import com.amazon.mp3.library.provider.source.cirrus.dbutils.libraryPlaylistUpdateEventTypes
import com.amazon.mp3.library.provider.source.cirrus.dbutils.RepositoryEventType
import com.amazon.mp3.library.refinement.datasource.DatabaseSource
import com.amazon.mp3.library.refinement.filter.Filter
import com.amazon.mp3.library.refinement.sort.Sort
import com.amazon.mp3.playback.state.PageStateManager
import com.amazon.mp3.view.refinements.RefinementFilterType
import com.amazon.music.views.library.models.PageGridViewModel

class LibraryPlaylistsViewModel(
    application: Application,
    pageDataRepo: RefinablePageDataRepository<Playlist, DatabaseSource<Playlist>>,
    defaultFilters: Set<RefinementFilterType>?,
): RefinableViewModel<Playlist, DatabaseSource<Playlist>>(application, pageDataRepo) {
    init {
        enableFilters(defaultFilters)
    }

    /**
     * Stored once at construction, unlike the filter and sort tables, which are getters re-read on
     * each access.
     */
    override val repositoryUpdatesEventTypeAllowList: List<RepositoryEventType> = libraryPlaylistUpdateEventTypes
    private val groupDownloadStateModelProvider = GroupDownloadStateModelProvider(application.applicationContext)
    private val downloadStateModelProviderListener = object : GroupDownloadStateModelProvider.BauhausDefaultListener() {
        // Returns whatever page is current at callback time, or null if nothing has loaded yet.
        override fun getPageModel(): PageGridViewModel? =
            pageData.value
        override fun getPageStateManager(): PageStateManager =
            this@LibraryPlaylistsViewModel.pageStateManager
    }

    override val filterMapping: Map<RefinementFilterType, Filter<Playlist, *, DatabaseSource<Playlist>>> get() = RefinementsMapping.playlistsFilterMapping
    override val sortMapping: Map<RefinementFilterType, Sort<Playlist, DatabaseSource<Playlist>>> get() = RefinementsMapping.playlistsSortMapping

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
