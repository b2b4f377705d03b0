/*
 * Supplies artist rows for a library page from a database, with one source for an online URI and
 * one for an offline URI. Construction builds the converters first. The init block may then turn
 * off the online source. After that, both sources start building in the background. Each built
 * source queries artist columns in the page type's default sort order, and pageModelConverter
 * turns a list of artists and its offset into a page model.
 */
package com.amazon.mp3.catalog.fragment.datasource.dao

import android.content.Context
import android.net.Uri
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.catalog.fragment.converter.LibraryListPageConverter
import com.amazon.mp3.catalog.fragment.converter.LibraryVisualRowItemConverter
import com.amazon.mp3.catalog.fragment.datasource.DBQueryUtil
import com.amazon.mp3.library.item.Artist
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

class LibraryArtistsDao(
    private val context: Context?,
    private val onlineUri: Uri,
    private val offlineUri: Uri,
    private val pageType: PageType,
    override val pageLoadLatencyCode: PageLoadLatencyCode?,
    defaultFilters: Set<RefinementFilterType>?
) : RefinablePageViewModelDao<Artist, DatabaseSource<Artist>>(pageLoadLatencyCode = pageLoadLatencyCode) {

    /**
     * Null when no context is given; the page converter then gets null too, and both data sources
     * below are null.
     */
    private val contentConverter = context?.let {
        LibraryVisualRowItemConverter(it, null, false)
    }
    private val pageConverter =
        LibraryListPageConverter(context, contentConverter, true, defaultFilters)

    init {
        // A default DOWNLOADED filter starts the page on the offline source; a null set, or a set
        // without it, leaves useOnlineSource as the base class set it.
        if (defaultFilters?.contains(RefinementFilterType.DOWNLOADED) == true) {
            useOnlineSource = false
        }

        contentConverter?.apply {
            artworkId = R.id.ArtistArtworkFrame
            titleId = R.id.ArtistName
        }
    }

    /**
     * Initialised after the init block, so the flag and view ids are already set; both sources are
     * built even when the online one is not selected.
     */
    override val onlineDataSource = getDataSourceForUri(onlineUri)
    override val offlineDataSource = getDataSourceForUri(offlineUri)

    override val pageModelConverter: (List<Artist>, Int) -> PageGridViewModel get() {
        // Each read returns a new lambda that builds child models for the artists at the given
        // offset, then wraps the list and those children into one page model.
        return { list, offset ->
            val childItemModels = pageConverter.getArtistsChildrenModels(list, offset)
            pageConverter.convert(list, childItemModels)
        }
    }

    private fun getDataSourceForUri(uri: Uri): Deferred<DatabaseSource<Artist>>? {
        return context?.let {
            // async starts at once on GlobalScope, so the query is built off the caller's thread
            // and callers await the Deferred to get the source.
            GlobalScope.async {
                // With the capability on, no column filters apply; otherwise rows need
                // ownership_status below 300 and playlist_track_status equal to the
                // NOT_CATALOG_TRACK value, both passed as strings.
                val filters = if (AmazonApplication.getCapabilities().isTrueLikesAndFollowsEnabled) {
                    mapOf()
                } else {
                    mapOf(
                        "ownership_status" to setOf(SingleArg("300", SingleArgType.LESS_THAN)),
                        "playlist_track_status" to setOf(
                            SingleArg(
                                MusicTrack.PlaylistTrackStatus.NOT_CATALOG_TRACK.value.toString(),
                                SingleArgType.EQUALS
                            )
                        ),
                    )
                }

                val query = DatabaseQuery(
                    uri = uri,
                    projection = DBQueryUtil.artistListProjection,
                    filters = filters,
                    sortOrder = getDefaultSortColumn(pageType)
                )
                DatabaseSource(
                    displayQuery = query,
                    parser = DBQueryUtil::convertCursorToArtists,
                    context = it
                )
            }
        }
    }

}
