/*
 * Drives a library artist list on top of the refinable base by supplying its filter and sort
 * mappings, and enables the given default filters at construction. The sort mapping is chosen on
 * every read from an application capability flag. It also owns a group download-state provider
 * whose listener reports the current page model and page state manager. Callers register that
 * listener per URI, and it is unregistered again when the view model is cleared.
 */
package com.amazon.mp3.detailpages.artist

import android.app.Application
import android.net.Uri
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.catalog.fragment.datasource.repository.RefinablePageDataRepository
import com.amazon.mp3.catalog.fragment.viewmodel.GroupDownloadStateModelProvider
import com.amazon.mp3.catalog.fragment.viewmodel.RefinableViewModel
import com.amazon.mp3.detailpages.refinement.RefinementsMapping
import com.amazon.mp3.library.item.Artist
import com.amazon.mp3.library.refinement.datasource.DatabaseSource
import com.amazon.mp3.library.refinement.filter.Filter
import com.amazon.mp3.library.refinement.sort.Sort
import com.amazon.mp3.playback.state.PageStateManager
import com.amazon.mp3.view.refinements.RefinementFilterType
import com.amazon.music.views.library.models.PageGridViewModel

class LibraryArtistViewModel(
    application: Application,
    pageDataRepo: RefinablePageDataRepository<Artist, DatabaseSource<Artist>>,
    defaultFilters: Set<RefinementFilterType>?
) : RefinableViewModel<Artist, DatabaseSource<Artist>>(application, pageDataRepo) {

    override val filterMapping: Map<RefinementFilterType, Filter<Artist, *, DatabaseSource<Artist>>>
        get() = RefinementsMapping.artistFilterMapping

    override val sortMapping: Map<RefinementFilterType, Sort<Artist, DatabaseSource<Artist>>>
        get() = if (AmazonApplication.getCapabilities().isTrueLikesAndFollowsEnabled) {
            RefinementsMapping.followedArtistsSortMapping
        } else {
            RefinementsMapping.artistSortMapping
        }

    init {
        // This runs before groupDownloadStateModelProvider and the listener below are initialized,
        // because initializers run in declaration order.
        enableFilters(defaultFilters)
    }


    private val groupDownloadStateModelProvider: GroupDownloadStateModelProvider =
        GroupDownloadStateModelProvider(application.applicationContext)

    fun registerDownloadStateListener(uri: Uri?) {
        // The listener field is declared later but is set during construction, so it is ready by
        // the time any caller reaches this method.
        groupDownloadStateModelProvider.registerDownloadStateModelListener(
            downloadStateModelProviderListener, uri
        )
    }

    fun unregisterDownloadStateListener() {
        groupDownloadStateModelProvider.unregisterDownloadStateModelListener()
    }

    private val downloadStateModelProviderListener =
        object : GroupDownloadStateModelProvider.BauhausDefaultListener() {
            override fun getPageModel(): PageGridViewModel? {
                return this@LibraryArtistViewModel.pageData.value as? PageGridViewModel
            }

            override fun getPageStateManager(): PageStateManager {
                return this@LibraryArtistViewModel.pageStateManager
            }
        }

    override fun onCleared() {
        super.onCleared()
        // Registration is dropped when the view model is cleared, so the provider holds no
        // listener past the view model's life.
        groupDownloadStateModelProvider.unregisterDownloadStateModelListener()
    }
}
