package com.amazon.music.curate.data

import androidx.paging.PagedList
import com.amazon.music.curate.data.database.PlaylistDB
import com.amazon.music.curate.model.Playlist
import com.amazon.music.curate.model.VisualModel
import org.slf4j.LoggerFactory

/**
 * Triggers the request to fetch more data and saving new data to the local DB.
 *
 */
abstract class PlaylistsBoundaryCallback constructor(
    private val service: PlaylistService,
    private val localDB: PlaylistDB
) : PagedList.BoundaryCallback<VisualModel>() {
    /**
     * This flag lets only one page request run at a time. Both boundary callbacks can fire again
     * while a page is still loading.
     */
    private var isRequestInProgress = false

    private var pageToken: String? = null
    private var hasMorePages = true

    override fun onZeroItemsLoaded() {
        LOG.debug("onZeroItemsLoaded")
        requestAndSaveData()
    }

    override fun onItemAtEndLoaded(itemAtEnd: VisualModel) {
        LOG.debug("onItemAtEndLoaded")
        requestAndSaveData()
    }

    /**
     * Handles requests to get new data.
     */
    fun requestAndSaveData() {
        if (!hasMorePages || isRequestInProgress) return

        isRequestInProgress = true

        getNextPage(pageToken,
            { pageToken, result ->
                localDB.putPlaylists(result) {
                    // State changes only after the database write finishes, so the next boundary
                    // event uses the new token. A null token means there are no further pages, and
                    // later calls return early.
                    hasMorePages = pageToken != null
                    this.pageToken = pageToken
                    isRequestInProgress = false
                }
            },
            { isRequestInProgress = false }
        )
    }

    /**
     * Handles requests to get the next page of data.
     *
     * @param token a pagination token.
     */
    abstract fun getNextPage(
        token: String?,
        onCompleted: (String?, List<Playlist>) -> Unit,
        onError: () -> Unit
    )

    companion object {
        private val LOG = LoggerFactory.getLogger(PlaylistsBoundaryCallback::class.java.simpleName)
    }
}
