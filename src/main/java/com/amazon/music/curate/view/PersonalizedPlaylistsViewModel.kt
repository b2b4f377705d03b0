/*
 * Holds the paged list of playlist visual models from the repository, together with replaceable
 * handlers for item clicks and "more" clicks. The list is requested once, when the view model is
 * constructed. The repository receives forwarding lambdas, so handlers set later still take
 * effect.
 */
package com.amazon.music.curate.view

import android.view.View

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList

import com.amazon.music.curate.data.PersonalizedPlaylistsRepository
import com.amazon.music.curate.model.Playlist
import com.amazon.music.curate.model.VisualModel

class PersonalizedPlaylistsViewModel(val repository: PersonalizedPlaylistsRepository): ViewModel() {

    private var onClickAction: ((playlist: Playlist) -> Unit)? = null
    private var onMoreClick: ((view: View) -> Unit)? = null

    /**
     * Each lambda reads the handler at click time. Clicks before a setter is called do nothing,
     * and a later setter call redirects clicks without rebuilding the list.
     */
    val personalizedPlaylists: LiveData<PagedList<VisualModel>> = repository.getPersonalizedPlaylists(
            { playlist -> onClickAction?.invoke(playlist) },
            { view -> onMoreClick?.invoke(view) })

    fun setOnItemClick(onClickAction: (playlist: Playlist) -> Unit) {
        this.onClickAction = onClickAction
    }

    fun setOnMoreClick(onMoreClick: (view: View) -> Unit) {
        this.onMoreClick = onMoreClick
    }

    fun deletePersonalizedPlaylists() {
        // Deletion is entirely up to the repository.
        repository.deletePersonalizedPlaylists()
    }
}
