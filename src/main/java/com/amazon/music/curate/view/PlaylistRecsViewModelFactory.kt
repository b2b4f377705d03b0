/*
 * Builds the PlaylistRecsViewModel for one user playlist, handing it the playlist id, that
 * playlist's UserPlaylistViewModel and the recommendations repository.
 */
package com.amazon.music.curate.view

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.amazon.music.curate.data.PlaylistRecsRepository

internal class PlaylistRecsViewModelFactory(
        private val userPlaylistId: String,
        private val userPlaylistViewModel: UserPlaylistViewModel,
        private val repository: PlaylistRecsRepository
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for a supertype such as ViewModel, which gets a
        // new PlaylistRecsViewModel; any other class throws IllegalArgumentException.
        if (modelClass.isAssignableFrom(PlaylistRecsViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return PlaylistRecsViewModel(userPlaylistId, userPlaylistViewModel, repository) as T
        }
        throw IllegalArgumentException("PlaylistRecsViewModelFactory cannot create $modelClass")
    }
}
