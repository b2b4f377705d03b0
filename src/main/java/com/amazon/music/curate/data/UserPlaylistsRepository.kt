/*
 * Exposes the user's playlists as paged LiveData of row items read from the local PlaylistDB. A
 * boundary callback fetches further pages from PlaylistService when the cached data runs out.
 */
package com.amazon.music.curate.data

import androidx.lifecycle.LiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import com.amazon.music.curate.data.database.PlaylistDB
import com.amazon.music.curate.model.VisualModel
import com.amazon.music.curate.model.VisualRowItem

class UserPlaylistsRepository(private val cache: PlaylistDB,
                              private val service: PlaylistService) {
    companion object {
        private const val PAGE_SIZE = 20
    }

    fun getUserPlaylists(onClickAction: (String) -> Unit): LiveData<PagedList<VisualModel>> {
        // Each cached playlist becomes a VisualRowItem, and a click on it passes that playlist's
        // id to onClickAction.
        return cache.getPlaylists().map<VisualModel> { playlist ->
            VisualRowItem.Builder(playlist.id, playlist.artworkUrl, playlist.title).onClick({
                onClickAction.invoke(playlist.id)
            }).build()
        }.let { providerTracks ->
            val boundaryCallback = UserPlaylistsBoundaryCallback(
                    service,
                    cache)

            // Pages hold PAGE_SIZE (20) items, and the callback is attached so reaching the end of
            // cached data triggers a service fetch.
            LivePagedListBuilder(
                    providerTracks,
                    PAGE_SIZE
            )
                    .setBoundaryCallback(boundaryCallback).build()


        }
    }
}
