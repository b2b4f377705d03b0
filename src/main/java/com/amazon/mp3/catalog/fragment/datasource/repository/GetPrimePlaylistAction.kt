/*
 * Loads a CatalogPlaylist by id through one of three PrimePlaylistUtil calls, chosen from the
 * flags given to the constructor. The database cache, id and source are passed unchanged to
 * whichever call is chosen. Any HTTP or service exception from that call reaches the caller of
 * run().
 */
package com.amazon.mp3.catalog.fragment.datasource.repository

import android.content.Context
import android.text.TextUtils
import com.amazon.mp3.net.AbstractHttpClient
import com.amazon.mp3.net.service.ServiceException
import com.amazon.mp3.playlist.CatalogPlaylist
import com.amazon.mp3.playlist.db.PrimePlaylistDatabase
import com.amazon.mp3.prime.PrimePlaylistUtil
import com.amazon.mp3.util.Log

/**
 * Loads playlist data for PlaylistDetailDataRepository, following the playlist first
 * when it is to be added to the library.
 */
class GetPrimePlaylistAction(
    private val cache: PrimePlaylistDatabase,
    private val playlistId: String?,
    private val playlistSource: Int,
    private val addToLibrary: Boolean?,
    private val isSharedUserPlaylist: Boolean,
    private val context: Context
) {
    private val TAG = GetPrimePlaylistAction::class.java.simpleName

    /**
     * Executes the action.
     *
     * @return CatalogPlaylist
     */
    @Throws(
        AbstractHttpClient.CanceledException::class,
        AbstractHttpClient.FailedException::class,
        AbstractHttpClient.IncompleteResultException::class,
        AbstractHttpClient.UnexpectedHttpStatusException::class,
        ServiceException::class
    )
    fun run(): CatalogPlaylist? {
        // An empty or null id is only logged here, and the call below still runs with that id.
        if (TextUtils.isEmpty(playlistId)) {
            Log.error(TAG, "Cannot retrieve Playlist without an ID")
        }
        // Following wins over the shared-user flag, so addToLibrary = true with
        // isSharedUserPlaylist = true still follows. A null addToLibrary counts as false.
        return if (addToLibrary == true) {
            // This is the only branch that needs the context.
            PrimePlaylistUtil.followPrimePlaylist(context, cache, playlistSource, playlistId)
        } else if (isSharedUserPlaylist) {
            PrimePlaylistUtil.fetchSharedUserPlaylist(cache, playlistSource, playlistId)
        } else {
            PrimePlaylistUtil.fetchPrimePlaylist(cache, playlistSource, playlistId)
        }
    }
}
