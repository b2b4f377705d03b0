/*
 * Builds the grid model for one album's detail page from the local media database.
 * fetchViewModelItems queries the album by its URI, loads the like state of its tracks and
 * refreshes subscription values on the shared header converter. It then turns the album and its
 * tracks into a page model through a page converter that reuses one content converter, one header
 * converter and a refinements converter created on first use. When no album is found it emits an
 * empty grid model. fetchItem runs the same query and yields only the album.
 */
package com.amazon.mp3.catalog.fragment.datasource.dao

import android.content.Context
import android.net.Uri
import com.amazon.mp3.catalog.fragment.converter.LibraryDescriptiveRowItemConverter
import com.amazon.mp3.catalog.fragment.converter.LibraryDetailHeaderConverter
import com.amazon.mp3.catalog.fragment.converter.LibraryDetailPageConverter
import com.amazon.mp3.catalog.fragment.converter.LibraryDetailRefinementsConverter
import com.amazon.mp3.catalog.fragment.datasource.DBQueryUtil
import com.amazon.mp3.catalog.fragment.viewmodel.FetchType
import com.amazon.mp3.library.item.AbstractItem
import com.amazon.mp3.library.item.Album
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.likes.LikesServiceProxy
import com.amazon.mp3.view.refinements.RefinementFilterType
import com.amazon.music.metrics.mts.event.definition.latency.LatencyEventDescriptor
import com.amazon.music.metrics.mts.event.definition.latency.LatencyTracker
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.LatencyTrackingLeg
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.PageLoadLatencyCode
import com.amazon.music.views.library.models.PageGridViewModel
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class LibraryAlbumDetailDao(private val context: Context?,
                            private val albumUri: Uri,
                            // If non-null, an enum value from PageLoadLatencyCode for the page,
                            // used for latency tracking for loading data
                            private val pageLoadLatencyCode: PageLoadLatencyCode?,
                            private val supportsAudioBadging: Boolean?,
                            private val defaultFilters: Set<RefinementFilterType>?) : PageViewModelDao {

    override fun getDefaultPageSize(): Int {
        return super.getDefaultPageSize()
    }

    private var refinementConverter: LibraryDetailRefinementsConverter? = null
    private val contentConverter = LibraryDescriptiveRowItemConverter()
    private val headerConverter: LibraryDetailHeaderConverter = LibraryDetailHeaderConverter(context)

    /**
     * The lock covers only creating the Single; the query and conversion run later, on
     * subscription, on the io scheduler.
     */
    @Synchronized
    override fun fetchViewModelItems(pageIndex: Int, pageSize: Int, fetchType: FetchType, nextPageToken: String?): Single<PageGridViewModel> {
        return Single.create { emitter ->
            // If the page's latency code is null, it just will not be tracked
            if (pageLoadLatencyCode != null) {
                // RESPONSE is marked before the database query and PROCESSING after the cursor
                // becomes an album, splitting load latency into those two legs.
                LatencyTracker.track(LatencyEventDescriptor(LatencyTrackingLeg.RESPONSE, pageLoadLatencyCode))
            }
            // A null supportsAudioBadging counts as false, and a null context passes a null
            // content resolver to the query.
            val cursor = DBQueryUtil.runAlbumDetailQuery(context?.contentResolver, albumUri, supportsAudioBadging == true)
            val album = DBQueryUtil.convertAlbumDetailCursorToAlbum(cursor, albumUri)
            if (pageLoadLatencyCode != null) {
                LatencyTracker.track(LatencyEventDescriptor(LatencyTrackingLeg.PROCESSING, pageLoadLatencyCode))
            }
            val isOffline = isOffline()
            // Tracks come in disc-number order; children is null when no album was found.
            val children = album?.tracksWithDiscNumberSortOrder?.toList()
            LikesServiceProxy.getLikesStateForMusicTrack(context, children) // populate the like state of tracks
            headerConverter.refreshUserSubscriptionValues(false, null, children, false)
            // A missing album yields an empty grid rather than an error.
            val pageModel = album?.let { convertAlbumToPageModel(it, isOffline, children) } ?: emptyPageGridViewModel()
            emitter.onSuccess(pageModel)
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Fetches the album.
     */
    fun fetchItem(): Single<AbstractItem> {
        // Unlike fetchViewModelItems, this Single has no subscribeOn, so the query runs on the
        // subscribing thread. A missing album is replaced by a new Album.
        return Single.create { emitter ->
            val cursor = DBQueryUtil.runAlbumDetailQuery(context?.contentResolver, albumUri, supportsAudioBadging == true)
            val album = DBQueryUtil.convertAlbumDetailCursorToAlbum(cursor, albumUri)
            emitter.onSuccess(album ?: Album())
        }
    }

    private fun convertAlbumToPageModel(album: Album,
                                        isOffline: Boolean,
                                        albumTracks: List<MusicTrack>?): PageGridViewModel {
        // The refinements converter is created once and kept, so the offline flag and default
        // filters from the first conversion stay in effect on later fetches.
        if (refinementConverter == null) refinementConverter = LibraryDetailRefinementsConverter(isOffline, defaultFilters)
        val pageConverter = LibraryDetailPageConverter(context, contentConverter, headerConverter, isOffline, refinementConverter!!)
        // A null result from convert throws here; inside Single.create that reaches the subscriber
        // as an error.
        return pageConverter.convert(album, pageConverter.getAlbumChildrenModels(album, albumTracks))!!
    }

    private fun emptyPageGridViewModel(): PageGridViewModel {
        return PageGridViewModel(models = emptyList(),
                filters = emptyList(),
                tileType = 2,
                pageIndex = 0,
                nextPageToken = null)
    }

    private fun isOffline(): Boolean {
        // An album counts as offline when the media provider reports its URI's source as
        // cirrus-local.
        return "cirrus-local" == MediaProvider.getSource(albumUri)
    }

}
