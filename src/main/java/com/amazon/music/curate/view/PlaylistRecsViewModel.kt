/*
 * Holds the paged recommendations for one user playlist, which it requests from the repository
 * once, when the ViewModel is constructed. The lambda passed along lets the repository invalidate
 * the user playlist's current data source, so that playlist's paged list reloads.
 */
package com.amazon.music.curate.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList

import com.amazon.music.curate.data.PlaylistRecsRepository
import com.amazon.music.curate.model.VisualModel

internal class PlaylistRecsViewModel(
    private val userPlaylistId: String,
    private val userPlaylistViewModel: UserPlaylistViewModel,
    private val playlistRecsRepository: PlaylistRecsRepository
)
    : ViewModel() {

    val playlistRecsLiveData: LiveData<PagedList<VisualModel>> =
        playlistRecsRepository.getPlaylistRecs(userPlaylistId, {
            val currentPlaylistDataSourceFactory = userPlaylistViewModel.playlistLiveData.dataSource
            currentPlaylistDataSourceFactory.value?.invalidate()
        })
}
