/*
 * Builds pages of playlist grid models from a playlists database source chosen between an online
 * and an offline URI. Both sources start building asynchronously when the object is constructed.
 * fetchViewModelItems awaits the base class's dataSource, queries it, narrows the rows by markers
 * found in the selection arguments, and sorts them in memory by the query's sort column. It then
 * converts them with the page converter. A DOWNLOADED default filter clears useOnlineSource during
 * construction, and latency tracking brackets the query and conversion steps.
 */
package com.amazon.mp3.catalog.fragment.datasource.dao

import android.content.Context
import android.net.Uri
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.catalog.fragment.converter.LibraryListPageConverter
import com.amazon.mp3.catalog.fragment.converter.LibraryVisualRowItemConverter
import com.amazon.mp3.catalog.fragment.datasource.DBQueryUtil
import com.amazon.mp3.catalog.fragment.viewmodel.FetchType
import com.amazon.mp3.library.item.Playlist
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.library.refinement.datasource.DatabaseSource
import com.amazon.mp3.library.refinement.query.DatabaseQuery
import com.amazon.mp3.ondemandplaylists.api.GetOnDemandPlaylistsService
import com.amazon.mp3.view.refinements.RefinementFilterType
import com.amazon.music.contentEncoding.ContentEncoding
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.PageLoadLatencyCode
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.views.library.models.PageGridViewModel
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import java.util.Locale

class LibraryPlaylistsDao (private val context: Context?, private val onlineUri: Uri, private val offlineUri: Uri, private val pageType: PageType, override val pageLoadLatencyCode: PageLoadLatencyCode?, private val defaultFilters: Set<RefinementFilterType>?) : RefinablePageViewModelDao<Playlist, DatabaseSource<Playlist>>(pageLoadLatencyCode) {

    /**
     * Returns null when context is null, so no source exists and a fetch fails. Otherwise the
     * source is built on GlobalScope right away, so building overlaps with the rest of
     * construction.
     */
    private fun getDataSourceForUri(uri: Uri): Deferred<DatabaseSource<Playlist>>? = context?.let {
        GlobalScope.async {
            val source = MediaProvider.getSource(uri)
            // The cursor converter reads useOnlineSource only when a cursor is converted, so it
            // sees the value set in init.
            DatabaseSource(DatabaseQuery(
                    uri = uri,
                    projection = DBQueryUtil.playlistsListProjection,
                    sortOrder = getDefaultSortColumn(pageType)),
                    { DBQueryUtil.convertCursorToPlaylists(it, useOnlineSource, source) },
                    context)
        }
    }

    /**
     * Without a context the page converter is still built, but it gets a null item converter.
     */
    private val contentConverter: LibraryVisualRowItemConverter? =
            if (context == null) null
            else LibraryVisualRowItemConverter(context, null, false, false, false, null)
    private val pageConverter: LibraryListPageConverter =
            LibraryListPageConverter(context, contentConverter, true, defaultFilters)

    init {
        // Kotlin runs initializers in declaration order, so this runs before onlineDataSource and
        // offlineDataSource are assigned below.
        if (defaultFilters?.contains(RefinementFilterType.DOWNLOADED) == true) {
            useOnlineSource = false
        }

        contentConverter?.artworkId = com.amazon.mp3.automotiveOS.R.id.PlaylistArtwork
        contentConverter?.titleId = com.amazon.music.find.R.id.PlaylistName
    }

    override val onlineDataSource: Deferred<DatabaseSource<Playlist>>? = getDataSourceForUri(onlineUri)

    override val offlineDataSource: Deferred<DatabaseSource<Playlist>>? = getDataSourceForUri(offlineUri)

    /**
     * Each read of this getter returns a fresh lambda. The lambda builds the child models for
     * pageIndex first, then wraps them in the page model.
     */
    override val pageModelConverter: (List<Playlist>, Int) -> PageGridViewModel
        get() = {data, pageIndex -> pageConverter.convert(data, pageConverter.getPlaylistChildrenModels(data, pageIndex))}

    /**
     * The lock covers only building the Single. The query and sorting run later, at subscription
     * time, on an io thread.
     */
    @Synchronized
    override fun fetchViewModelItems(pageIndex: Int, pageSize: Int, fetchType: FetchType, nextPageToken: String?): Single<PageGridViewModel> =
            Single.create<PageGridViewModel> {emitter ->
                runBlocking {
                    // runBlocking rethrows this exception inside Single.create, so subscribers
                    // receive it as an error rather than a value.
                    val source = dataSource?.await()
                            ?: throw NullPointerException("null cannot be cast to non-null type kotlinx.coroutines.Deferred<com.amazon.mp3.library.refinement.datasource.DatabaseSource<com.amazon.mp3.library.item.Playlist>>")

                    startTrackingResponseLatency()
                    var results = source.query()

                    val selection = source.currentQuery.selectionArgs()
                    // Only the first matching marker in this chain applies. For example, a
                    // selection containing both %atmosAvailable% and %uhdAvailable% keeps only
                    // playlists with a Dolby Atmos track.
                    if (selection?.contains("vnd.android.cursor.item/vnd.amazonmp3.udoplaylist") == true) {
                        results = results.filter { MediaProvider.UdoPlaylists.isUdoPlaylist(it.contentUri) }
                    } else if (selection?.contains("%atmosAvailable%") == true) {
                        results = results.filter {it.tracks.any { it.contentEncodings.contains(ContentEncoding.DOLBY_ATMOS) } }
                    } else if (selection?.contains("%ra360Available%") == true) {
                        results = results.filter {it.tracks.any { it.contentEncodings.contains(ContentEncoding.SONY_360) } }
                    } else if (selection?.contains("%uhdAvailable%") == true) {
                        results = results.filter {it.tracks.any { it.contentEncodings.contains(ContentEncoding.UHD) } }
                    }
                    // This check is separate from the chain above and can narrow already filtered
                    // results further.
                    if (selection?.contains("vnd.android.cursor.item/vnd.amazonmp3.playlists") == true) {
                        results = filterByAllAccessPlaylists(results)
                    }

                    // Sort keys are checked in this order, and the first one present in sortColumn
                    // wins. Duration sorts ascending by the summed durations of a playlist's
                    // tracks, and both date keys put the newest first.
                    results = when {
                        source.currentQuery.sortColumn["duration"] != null -> results.sortedBy { it.tracks.sumOf { track -> track.duration } }
                        source.currentQuery.sortColumn["dateLastModified"] != null -> results.sortedByDescending { it.lastModifiedDate }
                        source.currentQuery.sortColumn["dateCreated"] != null -> results.sortedByDescending { it.createdDate }
                        source.currentQuery.sortColumn["name"] != null -> results.sortedBy { it.name.lowercase(Locale.getDefault()) }
                        else -> {
                            // When no known key is present, the order is most recently touched
                            // first if that key or the sorting capability is set, and otherwise by
                            // case-insensitive name.
                            if (source.currentQuery.sortColumn["dateLastTouched"] != null ||
                                AmazonApplication.getCapabilities().isPlaylistsSortingEnabled) {
                                results.sortedByDescending { it.lastTouchedDate }
                            } else {
                                results.sortedBy { it.name.lowercase(Locale.getDefault()) }
                            }
                        }
                    }
                    // Processing latency starts here, so only the conversion below is counted as
                    // processing.
                    startTrackingProcessingLatency()
                    emitter.onSuccess(pageModelConverter(results, pageIndex))
                }
            }.subscribeOn(Schedulers.io())

    /**
     * Keeps only the playlists the on-demand playlists service knows by ASIN or LUID.
     */
    private fun filterByAllAccessPlaylists(result: List<Playlist>): List<Playlist> =
            result.filter { item ->
                run {
                    // The service is looked up again for each playlist. The ASIN is checked first
                    // and the LUID second, and a match on either keeps the item.
                    val service = GetOnDemandPlaylistsService.get()
                    if (service.isOnDemandPlaylist(item.asin)) {
                        return@run true
                    }
                    if (service.isOnDemandPlaylist(item.luid)) {
                        return@run true
                    }
                    return@run false
                }
            }
}
