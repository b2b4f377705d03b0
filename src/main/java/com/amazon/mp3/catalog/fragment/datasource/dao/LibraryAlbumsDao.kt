/*
 * Builds the paged album list for a library page from a content-provider query, choosing between
 * an online and an offline URI. Each data source is a Deferred that starts in GlobalScope as soon
 * as the object is constructed. Its query filters and projection depend on whether the
 * true-likes-and-follows capability is on, and each cursor it reads is turned into a list of
 * Album. The page converter then turns those albums and the total count into a grid page model.
 * When context is null there are no row converter and no data sources.
 */
package com.amazon.mp3.catalog.fragment.datasource.dao

import android.content.Context
import android.database.Cursor
import android.net.Uri

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.catalog.fragment.converter.LibraryListPageConverter
import com.amazon.mp3.catalog.fragment.converter.LibraryVisualRowItemConverter
import com.amazon.mp3.catalog.fragment.datasource.DBQueryUtil
import com.amazon.mp3.library.item.Album
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.library.refinement.datasource.DatabaseSource
import com.amazon.mp3.library.refinement.query.DatabaseQuery
import com.amazon.mp3.library.refinement.query.arg.SingleArg
import com.amazon.mp3.library.refinement.query.arg.SingleArgType
import com.amazon.mp3.view.refinements.RefinementFilterType
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.PageLoadLatencyCode
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.views.library.models.PageGridViewModel

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

class LibraryAlbumsDao(
    private val context: Context?,
    private val onlineUri: Uri,
    private val offlineUri: Uri,
    private val pageType: PageType,
    override val pageLoadLatencyCode: PageLoadLatencyCode?,
    defaultFilters: Set<RefinementFilterType>?
) : RefinablePageViewModelDao<Album, DatabaseSource<Album>>(pageLoadLatencyCode) {
    /**
     * This is null when context is null, and pageConverter then receives null as its row
     * converter.
     */
    private val contentConverter = context?.let { LibraryVisualRowItemConverter(it, null, false) }
    private val pageConverter = LibraryListPageConverter(context, contentConverter, true, defaultFilters)

    init {
        // Downloaded-only pages read from the offline source
        if (defaultFilters?.contains(RefinementFilterType.DOWNLOADED) == true) {
            // The flag is inherited from the base class. This init block runs before the data
            // source initializers below, because Kotlin runs initializers in declaration order.
            useOnlineSource = false
        }
        // Sets the view ids the row converter uses for artwork and title. This is skipped when
        // there is no context.
        contentConverter?.artworkId = R.id.AlbumArtwork
        contentConverter?.titleId = R.id.AlbumItemTitle
    }


    /**
     * Both the online and the offline query are started eagerly, even though only one of them may
     * be read.
     */
    override val onlineDataSource = getDataSourceForUri(onlineUri)


    override val offlineDataSource = getDataSourceForUri(offlineUri)


    /**
     * Returns null without a context, and otherwise a Deferred whose work begins at once.
     */
    private fun getDataSourceForUri(uri: Uri) =
        context?.let {
            GlobalScope.async {
                // The capability is read inside the coroutine, so it reflects its value when the
                // coroutine runs, not when the object was constructed.
                val trueLikesAndFollowsEnabled = AmazonApplication.getCapabilities().isTrueLikesAndFollowsEnabled
                val filters = if (!trueLikesAndFollowsEnabled) {
                    // With the capability off, rows must have ownership_status below the given
                    // value and playlist_track_status equal to NOT_CATALOG_TRACK.
                    mapOf(
                        "ownership_status" to setOf(
                            SingleArg(
                                "300",
                                SingleArgType.LESS_THAN
                            )
                        ),
                        "playlist_track_status" to setOf(
                            SingleArg(
                                MusicTrack.PlaylistTrackStatus.NOT_CATALOG_TRACK.value.toString(),
                                SingleArgType.EQUALS
                            )
                        )
                    )
                } else {
                    // With the capability on, no column filters are applied.
                    emptyMap()
                }
                val projection = if (!trueLikesAndFollowsEnabled) DBQueryUtil.albumListProjection else DBQueryUtil.likedAlbumListProjection
                val sortColumn = getDefaultSortColumn(pageType)
                val databaseQuery = DatabaseQuery(uri, projection, filters, sortColumn)

                // The mapper is called with each cursor the source reads, and the context is
                // passed through to the source.
                return@async DatabaseSource(
                    databaseQuery,
                    { cursor: Cursor ->
                        DBQueryUtil.convertCursorToAlbums(
                            cursor
                        )
                    }, it)
            }
        }

    /**
     * Each read of this property returns a new lambda. That lambda builds the child models from
     * the albums and the total count, then wraps them in the page model.
     */
    override val pageModelConverter get() = { albums: List<Album>, totalCount: Int ->
        pageConverter.convert(albums, pageConverter.getAlbumsChildrenModels(albums, totalCount))
    }
}
