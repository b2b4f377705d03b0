/*
 * Loads a library artist detail page as a single PageGridViewModel. fetchViewModelItems returns a
 * Single that runs on the IO scheduler. It records a RESPONSE latency leg, queries the artist row,
 * then queries that artist's albums under the artist URI, and records a PROCESSING leg. Both
 * results are then converted into one page model with header, album row and detail page
 * converters. If either query yields null, an empty page model is emitted instead.
 */
package com.amazon.mp3.catalog.fragment.datasource.dao

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri

import com.amazon.mp3.catalog.fragment.converter.LibraryDetailHeaderConverter
import com.amazon.mp3.catalog.fragment.converter.LibraryDetailPageConverter
import com.amazon.mp3.catalog.fragment.converter.LibraryVisualRowItemConverter
import com.amazon.mp3.catalog.fragment.datasource.DBQueryUtil
import com.amazon.mp3.catalog.fragment.viewmodel.FetchType
import com.amazon.mp3.library.item.Album
import com.amazon.mp3.library.item.Artist
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.music.metrics.mts.event.definition.latency.LatencyEventDescriptor
import com.amazon.music.metrics.mts.event.definition.latency.LatencyTracker
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.LatencyTrackingLeg
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.PageLoadLatencyCode
import com.amazon.music.views.library.models.PageGridViewModel

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class LibraryArtistDetailDao(
    private val context: Context,
    private val artistUri: Uri,
    private val pageLoadLatencyCode: PageLoadLatencyCode?,
    private val followerCount: String?,
    private val catalogArtistName: String?
) : PageViewModelDao {

    /**
     * The lock is held only while the Single is built. The query work inside create runs later, on
     * subscription.
     */
    @Synchronized
    override fun fetchViewModelItems(
        pageIndex: Int,
        pageSize: Int,
        fetchType: FetchType,
        nextPageToken: String?
    ): Single<PageGridViewModel> {
        // The body runs again for each subscriber, so every subscription queries the provider
        // again. An exception thrown inside create reaches the subscriber as an error.
        return Single.create<PageGridViewModel> { emitter ->
            pageLoadLatencyCode?.let {
                LatencyTracker.track(
                    LatencyEventDescriptor(
                        LatencyTrackingLeg.RESPONSE,
                        it
                    )
                )
            }
            // The two queries run one after the other on the subscribing IO thread.
            val artist = fetchArtist(artistUri, context.contentResolver)
            val albums = fetchAlbums(artistUri, context.contentResolver)
            pageLoadLatencyCode?.let {
                LatencyTracker.track(
                    LatencyEventDescriptor(
                        LatencyTrackingLeg.PROCESSING,
                        it
                    )
                )
            }

            var viewModelResult: PageGridViewModel? = null
            // Both results are needed. A null from either query leaves viewModelResult null.
            if (artist != null && albums != null) {
                viewModelResult = convertArtistToPageModel(
                    artist,
                    albums,
                    followerCount,
                    catalogArtistName
                )
            }
            // A missing artist or album list still succeeds, with the empty model rather than an
            // error.
            emitter.onSuccess(viewModelResult ?: emptyPageGridViewModel)
        }
            .subscribeOn(Schedulers.io())
    }

    private fun fetchArtist(contentUri: Uri, cr: ContentResolver): Artist? {
        // A null cursor gives a null artist without calling the converter.
        return buildArtistCursor(contentUri, cr)?.let(DBQueryUtil::convertCursorToArtist)
    }

    private fun buildArtistCursor(contentUri: Uri, cr: ContentResolver): Cursor? {
        return DBQueryUtil.runArtistListQuery(cr, contentUri)
    }

    private fun fetchAlbums(contentUri: Uri, cr: ContentResolver): List<Album>? {
        val albumUri = contentUri.buildUpon().appendEncodedPath("albums").build()
        return buildAlbumCursor(albumUri, cr)?.let(DBQueryUtil::convertCursorToAlbums)
    }

    private fun buildAlbumCursor(contentUri: Uri, cr: ContentResolver): Cursor? {
        return DBQueryUtil.runAlbumListQuery(cr, contentUri)
    }

    /**
     * Helper to convert artist objects to an artist detail model.
     * @param artist Artist we are converting to a model.
     * @param albums A list of all the albums associated with this artist.
     * @return Artist detail model.
     */
    private fun convertArtistToPageModel(
        artist: Artist,
        albums: List<Album>,
        artistFollowerCount: String?,
        catalogArtistName: String?
    ): PageGridViewModel {
        // New converters are built on each call, so no converter state carries over between
        // fetches.
        val albumViewModelConverter = LibraryVisualRowItemConverter(context, null, false)
        val headerConverter = LibraryDetailHeaderConverter(context)

        // This is called before conversion, so the header is built from freshly read subscription
        // values.
        headerConverter.refreshUserSubscriptionValues()

        // The last converter argument is true only when MediaProvider reports the artist URI's
        // source as cirrus-local.
        val source = MediaProvider.getSource(artistUri)
        val pageConverter = LibraryDetailPageConverter(
            context, albumViewModelConverter,
            headerConverter, source == "cirrus-local"
        )

        // The !! turns a null result from convert into a NullPointerException, which the Single
        // delivers as an error.
        return pageConverter.convert(
            artist,
            pageConverter.getArtistChildrenModels(artist, albums, artistFollowerCount, catalogArtistName)
        )!!
    }

    /**
     * Each read builds a new model with no header fields and an empty item list.
     */
    private val emptyPageGridViewModel: PageGridViewModel
        get() = PageGridViewModel(
            null,
            null,
            null,
            null,
            emptyList(),
            2,
            0,
            null
        )

}
