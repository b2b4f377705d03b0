/*
 * Supplies downloadable items for a library page from a database, in the same shape as the artist
 * DAO. Converters are built from an optional context, and the init block fixes the page on the
 * offline source. Two sources are then started in the background, one for each URI. Each reads
 * download columns with no filters, in the page type's default sort order.
 */
package com.amazon.mp3.catalog.fragment.datasource.dao

import android.content.Context
import android.net.Uri
import com.amazon.mp3.catalog.fragment.converter.LibraryListPageConverter
import com.amazon.mp3.catalog.fragment.converter.LibraryVisualRowDownloadableItemConverter
import com.amazon.mp3.catalog.fragment.datasource.DBQueryUtil
import com.amazon.mp3.library.item.Downloadable
import com.amazon.mp3.library.refinement.datasource.DatabaseSource
import com.amazon.mp3.library.refinement.query.DatabaseQuery
import com.amazon.mp3.view.refinements.RefinementFilterType
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.PageLoadLatencyCode
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.views.library.models.PageGridViewModel
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

class LibraryDownloadablesDao(
    private val context: Context?,
    onlineUri: Uri,
    offlineUri: Uri,
    private val pageType: PageType,
    override val pageLoadLatencyCode: PageLoadLatencyCode?,
    defaultFilters: Set<RefinementFilterType>?
) : RefinablePageViewModelDao<Downloadable, DatabaseSource<Downloadable>>(pageLoadLatencyCode = pageLoadLatencyCode) {

    /**
     * Null without a context, which also makes both data sources below null.
     */
    private val contentConverter =
        context?.let { LibraryVisualRowDownloadableItemConverter(it, false) }
    private val pageConverter =
        LibraryListPageConverter(context, contentConverter, true, defaultFilters)

    init {
        // Runs before the source properties below are initialised; the online source is still
        // built but never selected by this class.
        useOnlineSource = false // downloadables are always offline
    }

    override val onlineDataSource = getDataSourceForUri(onlineUri)
    override val offlineDataSource = getDataSourceForUri(offlineUri)

    override val pageModelConverter: (List<Downloadable>, Int) -> PageGridViewModel get() {
        // Builds downloadable child models for the list at the given offset, then combines the
        // list and those children into one page model.
        return { list, offset ->
            val childItemModels = pageConverter.getDownloadablesChildrenModels(list, offset)
            pageConverter.convert(list, childItemModels)
        }
    }


    private fun getDataSourceForUri(uri: Uri): Deferred<DatabaseSource<Downloadable>>? {
        return context?.let {
            // Starts at once on GlobalScope; the empty filter map means no column filters are
            // applied, so only the URI and sort order shape the query.
            GlobalScope.async {
                val query = DatabaseQuery(
                    uri = uri,
                    projection = DBQueryUtil.downloadsProjection,
                    filters = emptyMap(),
                    sortOrder = getDefaultSortColumn(pageType)
                )

                DatabaseSource(
                    displayQuery = query,
                    parser = DBQueryUtil::convertCursorToDownloadables,
                    context = context
                )
            }
        }

    }

}
