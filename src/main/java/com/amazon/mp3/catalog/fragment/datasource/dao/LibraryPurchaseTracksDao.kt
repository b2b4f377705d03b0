/*
 * Loads tracks from the database in pages and turns each loaded list into a PageGridViewModel for
 * a library page. When the object is built, it starts two deferred sources on GlobalScope, one for
 * the online URI and one for the offline URI. Each source queries rows whose ownership_status is
 * at most "200" and pages them by sort_title ascending, with "_id" as the other key. A DOWNLOADED
 * default filter sets the base-class flag useOnlineSource to false. Without a context, the content
 * converter and both sources are null. clearListeners closes both sources once they have finished
 * building.
 */
package com.amazon.mp3.catalog.fragment.datasource.dao

import android.content.Context
import android.net.Uri

import com.amazon.mp3.catalog.fragment.converter.LibraryCollapsibleRowItemConverter
import com.amazon.mp3.catalog.fragment.converter.LibraryTracksListConverter
import com.amazon.mp3.catalog.fragment.converter.LibraryVisualRowItemConverter
import com.amazon.mp3.catalog.fragment.datasource.DBQueryUtil
import com.amazon.mp3.detailpages.track.LibraryTracksViewModel
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.library.item.TrackPlaceHolder
import com.amazon.mp3.library.item.factory.CirrusSourceLibraryItemFactory
import com.amazon.mp3.library.provider.CurrentRefinementStateProvider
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

class LibraryPurchaseTracksDao(val context: Context?,
                               private val onlineUri: Uri,
                               private val offlineUri: Uri,
                               val pageType: PageType,
                               override val pageLoadLatencyCode: PageLoadLatencyCode?,
                               private val defaultFilters: Set<RefinementFilterType>?,
                               currentRefinementStateProvider: CurrentRefinementStateProvider) :
        RefinablePageViewModelDao<MusicTrack, DatabaseSource<MusicTrack>>(pageLoadLatencyCode, true) {

    /**
     * Appended to "sort_title" inside getDataSourceForUri, giving the paged source the order
     * "sort_title ASC".
     */
    private val SORT_ORDER: String = " ASC"
    /**
     * Null when there is no context; pageConverter receives it either way.
     */
    private val contentConverter: LibraryVisualRowItemConverter? =
            if (context == null) {
                null
            } else {
                LibraryVisualRowItemConverter(context)
            }
    private val libraryCollapsibleRowItemConverter: LibraryCollapsibleRowItemConverter =
            LibraryCollapsibleRowItemConverter()
    private val pageConverter: LibraryTracksListConverter =
            LibraryTracksListConverter(context,
                    contentConverter,
                    libraryCollapsibleRowItemConverter,
                    defaultFilters,
                    LibraryTracksViewModel.PAGE_SIZE,
                    CirrusSourceLibraryItemFactory(context))
    /**
     * The sort and filter type is read from the provider on every call, so a page converted after
     * a refinement change uses the new choice.
     */
    override val pageModelConverter: (List<MusicTrack>, Int) -> PageGridViewModel =
        { data: List<MusicTrack>, index: Int ->
            pageConverter.convert(data, pageConverter.getTracksChildrenModels(data,
                    index,
                    currentRefinementStateProvider.getCurrentRefinementSortFilterType()))
        }

    /**
     * Both sources start building during construction, before the init block runs.
     */
    override val onlineDataSource: Deferred<DatabaseSource<MusicTrack>>? = getDataSourceForUri(onlineUri)

    override val offlineDataSource: Deferred<DatabaseSource<MusicTrack>>? = getDataSourceForUri(offlineUri)

    /**
     * Only changes which source the base class uses; the online source has already been created
     * above and is still closed by clearListeners.
     */
    init {
        if (defaultFilters != null && defaultFilters.contains(RefinementFilterType.DOWNLOADED)) {
            useOnlineSource = false
        }
    }
    override val placeHolder: MusicTrack
        get() = TrackPlaceHolder
    /**
     * Returns null when there is no context. Otherwise the query and DatabaseSourcePaged are built
     * asynchronously, and callers must await the result. The query sorts by
     * getDefaultSortColumn(pageType), while the paged source is given "sort_title ASC".
     */
    fun getDataSourceForUri(uri: Uri):Deferred<DatabaseSourcePaged<MusicTrack>>? {
        if(context != null) {
            return GlobalScope.async {
                val query = DatabaseQuery(uri, DBQueryUtil.trackProjection, mapOf("ownership_status" to setOf(SingleArg("200", SingleArgType.LESS_THAN_OR_EQUALS))), getDefaultSortColumn(pageType))
                DatabaseSourcePaged(query, { cursor -> DBQueryUtil.convertTracksCursorToTracks(cursor) }, context, "sort_title" + SORT_ORDER, "_id")
            }
        }
        return null
    }
    override fun getDefaultPageSize(): Int {
        return LibraryTracksViewModel.PAGE_SIZE
    }

    /**
     * Returns at once, and each close happens only after its deferred completes. A null source, or
     * one that is not a DatabaseSourcePaged, is skipped by the safe calls.
     */
    override fun clearListeners() {
        GlobalScope.launch {
            (onlineDataSource?.await() as? DatabaseSourcePaged<MusicTrack>)?.close()
            (offlineDataSource?.await() as? DatabaseSourcePaged<MusicTrack>)?.close()
        }
    }
}
