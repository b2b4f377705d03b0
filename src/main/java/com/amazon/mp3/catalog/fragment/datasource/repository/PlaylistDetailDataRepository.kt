/*
 * Loads a playlist detail page. For catalog playlists, each fetch runs a GetPrimePlaylistAction
 * inside a Single, rewrites playlistUri from the returned playlist, pushes the new uri to the dao,
 * and then reads the page model from the dao. Other playlists use the dao's paged fetch. The
 * playlistUri field is shared state: the action getter reads it on every access and updateUri
 * writes it, so later fetches use the rewritten uri. Helpers that need PlaylistDetailDao return
 * null when the dao is another type.
 */
package com.amazon.mp3.catalog.fragment.datasource.repository

import android.content.Context
import android.net.Uri
import com.amazon.mp3.baseviews.model.configuration.PlaylistModelConfiguration
import com.amazon.mp3.catalog.fragment.datasource.dao.PageViewModelDao
import com.amazon.mp3.catalog.fragment.datasource.dao.PlaylistDetailDao
import com.amazon.mp3.catalog.fragment.datasource.helper.CommunityPlaylistActions
import com.amazon.mp3.catalog.fragment.datasource.helper.PlaylistFireflyProvider
import com.amazon.mp3.catalog.fragment.viewmodel.FetchType
import com.amazon.mp3.library.item.AbstractItem
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.playlist.CatalogPlaylist
import com.amazon.mp3.playlist.db.PrimePlaylistDatabase
import com.amazon.mp3.playlist.db.PrimePlaylistDatabaseManager
import com.amazon.mp3.util.Log
import com.amazon.music.views.library.models.PageGridViewModel
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter

/**
 * PageDataRepository specific for Playlist detail
 */
class PlaylistDetailDataRepository(
    private val context: Context,
    private var playlistUri: Uri?,
    private val isCatalog: Boolean,
    private val addToLibrary: Boolean?,
    private val configuration: PlaylistModelConfiguration,
    modelDao: PageViewModelDao
) : PageDataRepository(modelDao) {
    private val TAG = PlaylistDetailDataRepository::class.java.simpleName
    /**
     * One database per repository, passed into every action it builds.
     */
    private val db: PrimePlaylistDatabase = PrimePlaylistDatabaseManager(context)
    private val playlistFireflyProvider = PlaylistFireflyProvider()
    private val communityPlaylistActions = CommunityPlaylistActions(playlistFireflyProvider)

    /**
     * Returns null when the dao is not a PlaylistDetailDao.
     */
    fun reorderPlaylist(from: Int, to: Int): Observable<String>? =
        (modelDao as? PlaylistDetailDao)?.reorderPlaylist(from, to)

    fun getMusicTrack(uri: Uri): MusicTrack? = (modelDao as? PlaylistDetailDao)?.getMusicTrack(uri)

    /**
     * For catalog playlists, pageIndex, pageSize, fetchType and nextPageToken are all ignored.
     * Neither branch forwards nextPageToken.
     */
    override fun fetchPageViewModels(
        pageIndex: Int,
        pageSize: Int,
        fetchType: FetchType,
        nextPageToken: String?
    ): Single<PageGridViewModel> = if (isCatalog) {
        // Catalog playlists are loaded as a single page
        Single.create { emitter: SingleEmitter<PageGridViewModel> ->
            try {
                // Each read of action builds a new instance from the current playlistUri. It runs
                // in the subscriber's thread and may throw the HTTP exceptions caught below.
                val playlist = action.run()
                // A null playlist leaves the uri as it was.
                if (playlist != null) {
                    updateUri(playlist)
                }
                // If the dao is not a PlaylistDetailDao or returns null, the fallback is a model
                // with an empty item list.
                val model = (modelDao as? PlaylistDetailDao)?.fetchPageModel()
                    ?: PageGridViewModel(null, null, null, null, emptyList(), 2, 0, null)
                emitter.onSuccess(model)
            } catch (e: Exception) {
                // tryOnError is a no-op if the subscriber has already gone, so the error does not
                // escape to the global handler.
                emitter.tryOnError(e)
            }
        }
    } else {
        modelDao.fetchViewModelItems(pageIndex, pageSize, fetchType)
    }

    /**
     * The field is updated first, so the next action built already sees the new uri.
     */
    private fun updateUri(playlist: CatalogPlaylist) {
        val updatedUri = createUri(playlist)
        playlistUri = updatedUri
        (modelDao as? PlaylistDetailDao)?.updatePlaylistUri(updatedUri)
    }

    private fun createUri(playlist: CatalogPlaylist): Uri {
        // With a playlistUri path of /p/S/..., source is "S". If the contentUri path has fewer
        // than five segments, asin is null and contentUri is returned unchanged.
        val source = playlistUri?.pathSegments?.getOrNull(1)
        val asin = playlist.contentUri.pathSegments.getOrNull(4)
        return if (source != null && asin != null) {
            MediaProvider.PrimePlaylists.getContentUri(source, asin)
        } else {
            playlist.contentUri
        }
    }

    fun getPlaylist(): AbstractItem? = (modelDao as? PlaylistDetailDao)?.getPlaylist()

    /**
     * The source is always 0, and the id and shared-user flag come from the current playlistUri.
     */
    private val action: GetPrimePlaylistAction
        get() = GetPrimePlaylistAction(
            db,
            MediaProvider.Playlists.getCatalogPlaylistId(playlistUri),
            0,
            addToLibrary,
            MediaProvider.SharedUserPlaylists.isSharedUserPlaylist(playlistUri),
            context
        )

    /**
     * Returns -1 when there is no playlist or anything fails, null when configuration hides the
     * count, and otherwise the fetched count.
     */
    suspend fun getFollowerCount(): Int? =
        try {
            val playlist = getPlaylist()
            if (playlist == null) {
                -1
            } else if (configuration.shouldDisplayFollowerCount(playlist)) {
                communityPlaylistActions.fetchFollowerCount(playlist)
            } else {
                null
            }
        } catch (e: Exception) {
            Log.error(TAG, "unable to retrieve follower count due to error ${e.message}")
            -1
        }
}
