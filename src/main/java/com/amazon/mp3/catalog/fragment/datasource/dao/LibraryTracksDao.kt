/*
 * Supplies paged library track data for a refinable page from two database sources, one built from
 * the online content URI and one from the offline content URI. Construction decides whether the
 * online source is used, builds the row and page converters, and starts both source queries
 * asynchronously. pageModelConverter turns each loaded track list into a grid page model.
 * clearListeners closes both sources once their creation completes.
 */
package com.amazon.mp3.catalog.fragment.datasource.dao

import android.content.Context
import android.net.Uri

import com.amazon.mp3.catalog.fragment.converter.LibraryListPageConverter
import com.amazon.mp3.catalog.fragment.converter.LibraryVisualRowItemConverter
import com.amazon.mp3.catalog.fragment.datasource.DBQueryUtil
import com.amazon.mp3.detailpages.track.LibraryTracksViewModel
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.library.item.TrackPlaceHolder
import com.amazon.mp3.library.refinement.datasource.DatabaseSource
import com.amazon.mp3.library.refinement.datasource.DatabaseSourcePaged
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
import kotlinx.coroutines.launch

class LibraryTracksDao(
    private val context: Context?,
    private val onlineUri: Uri,
    private val offlineUri: Uri,
    private val pageType: PageType,
    override val pageLoadLatencyCode: PageLoadLatencyCode?,
    defaultFilters: Set<RefinementFilterType>?
) : RefinablePageViewModelDao<MusicTrack, DatabaseSource<MusicTrack>>(pageLoadLatencyCode, true) {

    override val onlineDataSource: Deferred<DatabaseSource<MusicTrack>>?
    override val offlineDataSource: Deferred<DatabaseSource<MusicTrack>>?
    private val contentConverter: LibraryVisualRowItemConverter?
    private val pageConverter: LibraryListPageConverter
    override val pageModelConverter: (List<MusicTrack>, Int) -> PageGridViewModel

    init {
        // A DOWNLOADED default filter turns off useOnlineSource, so the page reads from the
        // offline source; a null set or one without DOWNLOADED leaves the flag as the base class
        // set it.
        if (defaultFilters?.contains(RefinementFilterType.DOWNLOADED) == true) {
            useOnlineSource = false
        }
        // This is null when context is null, and the page converter is then built with a null row
        // converter.
        contentConverter = context?.let {
            LibraryVisualRowItemConverter(it)
        }

        pageConverter = LibraryListPageConverter(context,
            contentConverter,
            true, defaultFilters, LibraryTracksViewModel.PAGE_SIZE)

        // Child models are built first from the track list and size, then passed along with the
        // same list to convert.
        pageModelConverter = { data, size -> pageConverter
            .convert(data, pageConverter.getTracksChildrenModels(data, size)) }
        // Both queries start at once in GlobalScope, with no lifecycle tied to them; both fields
        // are null when context is null.
        onlineDataSource = getDataSourceForUri(onlineUri)
        offlineDataSource = getDataSourceForUri(offlineUri)
    }

    override val placeHolder: MusicTrack? get() = TrackPlaceHolder

    override fun getDefaultPageSize() = LibraryTracksViewModel.PAGE_SIZE

    override fun clearListeners() {

        // The method returns at once, and each close runs only after that source's creation
        // finishes, online first and then offline; only DatabaseSourcePaged instances are closed.
        GlobalScope.launch {
            onlineDataSource?.await()?.let {
                if (it is DatabaseSourcePaged<*>) {
                    it.close()
                }
            }

            offlineDataSource?.await()?.let {
                if (it is DatabaseSourcePaged<*>) {
                    it.close()
                }
            }
        }
    }

    /**
     * Returns null without a context; otherwise the query keeps only rows whose ownership_status
     * is below 300 and sorts by the default column for pageType.
     */
    fun getDataSourceForUri(uri: Uri): Deferred<DatabaseSourcePaged<MusicTrack>>? = context?.let {
        GlobalScope.async {
            val query = DatabaseQuery(
                uri = uri,
                projection = DBQueryUtil.trackProjection,
                filters = mapOf("ownership_status" to setOf(SingleArg("300",
                    SingleArgType.LESS_THAN))),
                sortOrder = getDefaultSortColumn(pageType))

            // Each cursor is mapped to MusicTrack items through DBQueryUtil.
            DatabaseSourcePaged(query, { cursor -> DBQueryUtil.convertTracksCursorToTracks(cursor) }, context, "sort_title ASC", "_id")
        }
    }
}
