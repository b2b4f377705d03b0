/*
 * Narrows and orders a list of library row models by a set of refinement types, then refreshes the
 * SD card icon on each remaining row in the background. applyFiltersToModels applies every
 * requested type in turn to a lazy sequence. Filter types keep only content models whose track
 * metadata matches. Sort types hand the content models to a ListSource with a chosen ListSort. The
 * sequence becomes a list only at the end, while the icon step runs its own pass over the same
 * sequence on an IO coroutine and may finish after the list is returned.
 */
package com.amazon.mp3.view.refinements

import android.content.Context
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.library.item.factory.CirrusSourceLibraryItemFactory
import com.amazon.mp3.library.refinement.datasource.ListSource
import com.amazon.mp3.library.refinement.sort.SortOrder
import com.amazon.mp3.library.refinement.sort.list.ListSort
import com.amazon.mp3.library.refinement.sort.list.ListSortAlphabetical
import com.amazon.mp3.library.refinement.sort.list.ListSortNumeric
import com.amazon.mp3.platform.providers.Coroutines
import com.amazon.mp3.prime.ContentUnavailableReason
import com.amazon.music.views.library.metadata.TrackMetadata
import com.amazon.music.views.library.models.DescriptiveRowItemModel
import com.amazon.music.views.library.models.VisualRowItemModel
import com.amazon.music.views.library.models.base.BaseViewContentModel
import com.amazon.music.views.library.models.base.BaseViewModel
import kotlinx.coroutines.launch

class BaseViewRefinementFilter {

    fun applyFiltersToModels(
        elementsToFilter: List<BaseViewModel>,
        filtersToApply: Set<RefinementFilterType>,
        context: Context
    ): List<BaseViewModel> {
        // The sequence stays lazy, so each filter only wraps the previous one, and no predicate
        // runs until toList or the icon pass iterates it.
        var filteredModels = elementsToFilter.asSequence<BaseViewModel>()

        // Steps run in the set's iteration order, so a filter that follows a sort sees sorted
        // rows. For example, {DOWNLOADED, TITLE} keeps downloaded content rows and then orders
        // them by sortTitle.
        filtersToApply.forEach {
            when (it) {
                RefinementFilterType.DOWNLOADED -> filteredModels = applyDownloadedFilter(filteredModels)
                RefinementFilterType.LIBRARY -> filteredModels = applyMyMusicFilter(filteredModels)
                RefinementFilterType.PURCHASED -> filteredModels = applyPurchasedFilter(filteredModels)
                RefinementFilterType.ULTRA_HD -> filteredModels = applyUHDFilter(filteredModels)
                RefinementFilterType.ATMOS -> filteredModels = applyAtmosFilter(filteredModels)
                RefinementFilterType.RA360 -> filteredModels = applyRA360Filter(filteredModels)
                RefinementFilterType.LYRICS -> filteredModels = applyLyricsFilter(filteredModels)
                RefinementFilterType.UPLOADED -> filteredModels = applyUploadedFilter(filteredModels)
                // Alphabetical keys are null when the metadata is not TrackMetadata, and
                // ListSortAlphabetical decides where such rows land.
                RefinementFilterType.ALBUM_NAME -> filteredModels = applySortStrategy(
                    filteredModels,
                    ListSortAlphabetical { (it.metadata as? TrackMetadata)?.albumTitle }
                )
                RefinementFilterType.ARTIST_NAME -> filteredModels = applySortStrategy(
                    filteredModels,
                    ListSortAlphabetical { (it.metadata as? TrackMetadata)?.artistTitle }
                )
                // DATE_ADDED takes the filter type's own default order, whereas POPULARITY forces
                // descending. Missing values fall back to 0, so those rows gather together at one
                // end.
                RefinementFilterType.DATE_ADDED -> filteredModels = applySortStrategy(
                    filteredModels,
                    ListSortNumeric(
                        it.defaultSortOrder()
                    ) { (it.metadata as? TrackMetadata)?.dateCreated ?: 0L }
                )
                RefinementFilterType.DURATION -> filteredModels = applySortStrategy(
                    filteredModels,
                    ListSortNumeric { (it.metadata as? TrackMetadata)?.duration ?: 0 }
                )
                RefinementFilterType.POPULARITY -> filteredModels = applySortStrategy(
                    filteredModels,
                    ListSortNumeric(
                        SortOrder.DESCENDING
                    ) { (it.metadata as? TrackMetadata)?.popularity ?: 0.0 }
                )
                RefinementFilterType.TITLE -> filteredModels = applySortStrategy(
                    filteredModels,
                    ListSortAlphabetical { (it.metadata as? TrackMetadata)?.sortTitle }
                )
                else -> {}
            }
        }

        // The flag is computed from the requested set rather than from the step loop, so the icon
        // pass knows whether only downloaded rows are shown.
        updateMissingSdCardIcon(
            filtersToApply.contains(RefinementFilterType.DOWNLOADED),
            filteredModels,
            context
        )

        return filteredModels.toList()
    }

    private fun applyDownloadedFilter(
        elementsToFilter: Sequence<BaseViewModel>
    ): Sequence<BaseViewModel> {
        // downloadState must be exactly 0. Non-content models, and content models whose metadata
        // is not TrackMetadata, give false or null and are dropped.
        return elementsToFilter.filter {
            it is BaseViewContentModel && (it.metadata as? TrackMetadata)?.downloadState == 0
        }
    }

    private fun applyMyMusicFilter(
        elementsToFilter: Sequence<BaseViewModel>
    ): Sequence<BaseViewModel> {
        return elementsToFilter.filter {
            it is BaseViewContentModel && (it.metadata as? TrackMetadata)?.isInLibrary == true
        }
    }

    private fun applyPurchasedFilter(
        elementsToFilter: Sequence<BaseViewModel>
    ): Sequence<BaseViewModel> {
        return elementsToFilter.filter {
            it is BaseViewContentModel && (it.metadata as? TrackMetadata)?.isOwned == true
        }
    }

    private fun applyUHDFilter(
        elementsToFilter: Sequence<BaseViewModel>
    ): Sequence<BaseViewModel> {
        return elementsToFilter.filter {
            // The encoding filters look for a literal flag string in contentEncodings, and a null
            // list counts as no match.
            it is BaseViewContentModel && (it.metadata as? TrackMetadata)?.contentEncodings?.contains(
                "uhdAvailable"
            ) == true
        }
    }

    private fun applyAtmosFilter(
        elementsToFilter: Sequence<BaseViewModel>
    ): Sequence<BaseViewModel> {
        return elementsToFilter.filter {
            it is BaseViewContentModel && (it.metadata as? TrackMetadata)?.contentEncodings?.contains(
                "atmosAvailable"
            ) == true
        }
    }

    private fun applyRA360Filter(
        elementsToFilter: Sequence<BaseViewModel>
    ): Sequence<BaseViewModel> {
        return elementsToFilter.filter {
            it is BaseViewContentModel && (it.metadata as? TrackMetadata)?.contentEncodings?.contains(
                "ra360Available"
            ) == true
        }
    }

    private fun applyLyricsFilter(
        elementsToFilter: Sequence<BaseViewModel>
    ): Sequence<BaseViewModel> {
        return elementsToFilter.filter {
            it is BaseViewContentModel && (it.metadata as? TrackMetadata)?.hasLyrics == true
        }
    }

    private fun applyUploadedFilter(
        elementsToFilter: Sequence<BaseViewModel>
    ): Sequence<BaseViewModel> {
        return elementsToFilter.filter {
            it is BaseViewContentModel && (it.metadata as? TrackMetadata)?.isSideLoaded == true
        }
    }

    private fun applySortStrategy(
        elementsToSort: Sequence<BaseViewModel>,
        sort: ListSort<BaseViewContentModel>
    ): Sequence<BaseViewModel> {
        // Non-content models are discarded before sorting, so any sort step also removes every row
        // that is not a BaseViewContentModel, even when no filter was requested. This line also
        // forces the whole upstream sequence into a list.
        val listSource = ListSource(elementsToSort.filterIsInstance<BaseViewContentModel>().toList())
        listSource.sort = sort
        return listSource.query().asSequence<BaseViewModel>()
    }

    private fun updateMissingSdCardIcon(
        isDownloadedFilterApplied: Boolean,
        elements: Sequence<BaseViewModel>,
        context: Context
    ) {
        // The coroutine is launched without being awaited, so the caller gets its list immediately
        // and the models are changed off the calling thread.
        Coroutines.ioScope.launch {
            // Models that are neither a visual nor a descriptive row are left untouched.
            elements.forEach { model ->
                when (model) {
                    is VisualRowItemModel -> updateSDCardVisibilityForVisualRowItemModel(
                        model,
                        isDownloadedFilterApplied,
                        context
                    )
                    is DescriptiveRowItemModel -> updateSDCardVisibilityForDescriptiveRowItemModel(
                        model,
                        isDownloadedFilterApplied,
                        context
                    )
                }
            }
        }
    }

    internal fun updateSDCardVisibilityForVisualRowItemModel(
        model: VisualRowItemModel,
        isDownloadedFilterApplied: Boolean,
        context: Context
    ) {
        // With the downloaded filter, the icon is shown only when the track's file is reported
        // missing from disk. Rows without TrackMetadata keep whatever icon state they had. Without
        // the filter, every row's icon is hidden.
        if (isDownloadedFilterApplied) {
            (model.metadata as? TrackMetadata)?.let { trackMetadata ->
                val shouldShowSdCardIcon = isTrackUnavailableOnDisk(trackMetadata, context)
                model.updateSDCardVisibility(shouldShowSdCardIcon)
            }
        } else {
            model.updateSDCardVisibility(false)
        }
    }

    /**
     * This mirrors the visual-row version for descriptive rows and follows the same show-or-hide
     * rule.
     */
    internal fun updateSDCardVisibilityForDescriptiveRowItemModel(
        model: DescriptiveRowItemModel,
        isDownloadedFilterApplied: Boolean,
        context: Context
    ) {
        if (isDownloadedFilterApplied) {
            (model.metadata as? TrackMetadata)?.let { trackMetadata ->
                val shouldShowSdCardIcon = isTrackUnavailableOnDisk(trackMetadata, context)
                model.updateSDCardVisibility(shouldShowSdCardIcon)
            }
        } else {
            model.updateSDCardVisibility(false)
        }
    }

    private fun isTrackUnavailableOnDisk(
        trackMetadata: TrackMetadata,
        context: Context
    ): Boolean {
        // A new factory is built for every track checked. A lookup that returns null, or an item
        // that is not a MusicTrack, leads to false, so the icon stays hidden.
        val itemFactory = CirrusSourceLibraryItemFactory(context)
        val musicTrack = itemFactory.getItem(trackMetadata.uri) as? MusicTrack
        // Only FILE_DOES_NOT_EXIST_ON_DISK yields true, so any other unavailability reason leaves
        // the icon hidden.
        return musicTrack?.offlinePlaybackUnavailabilityReason == ContentUnavailableReason.FILE_DOES_NOT_EXIST_ON_DISK
    }
}
