/*
 * Playlist hooks for the host app: editing a playlist from an activity, and receiving suggestion
 * models with a maximum count and an optional header.
 */
package com.amazon.music.curate.provider

import androidx.fragment.app.FragmentActivity
import com.amazon.music.curate.model.Playlist
import com.amazon.music.views.library.models.base.BaseViewModel

/**
 * Playlist actions curate screens hand to the app.
 */
interface PlaylistProvider {
    fun editPlaylist(playlist: Playlist, activity: FragmentActivity)

    fun setSuggestionData(suggestionModels: List<BaseViewModel>, maxSuggestions: Int, header: String?)
}
