package com.amazon.music.curate.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList

import com.amazon.music.curate.data.UserPlaylistsRepository
import com.amazon.music.curate.model.VisualModel

/**
 * The click callback is set after construction, so the repository gets a forwarding lambda instead
 * of the action itself.
 */
class UserPlaylistsViewModel(val repository: UserPlaylistsRepository) : ViewModel() {
    private var onClickAction: ((String) -> Unit)? = null
    /**
     * The lambda reads onClickAction each time it runs, so an action set later still applies;
     * until one is set, calls do nothing.
     */
    val userPlaylists: LiveData<PagedList<VisualModel>> = repository.getUserPlaylists { onClickAction?.invoke(it) }

    /**
     * Configure an action to perform when a playlist item view is clicked.
     * @param onClickAction An action to be executed after a playlist item in the
     * recycler view is clicked.
     */
    fun setOnItemClick(onClickAction:(String) -> Unit) {
        this.onClickAction = onClickAction
    }
}
