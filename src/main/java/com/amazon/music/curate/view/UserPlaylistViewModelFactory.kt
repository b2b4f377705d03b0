/*
 * Builds the UserPlaylistViewModel for one playlist id with its repository and a fragment session
 * id, which is null unless given.
 */
package com.amazon.music.curate.view

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.amazon.music.curate.data.UserPlaylistRepository

internal class UserPlaylistViewModelFactory(
        private val userPlaylistId: String,
        private val repository: UserPlaylistRepository,
        private val fragmentSessionId: String? = null
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Requests for UserPlaylistViewModel or any of its supertypes get a new instance; any
        // other class throws IllegalArgumentException.
        if (modelClass.isAssignableFrom(UserPlaylistViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return UserPlaylistViewModel(userPlaylistId, repository, fragmentSessionId) as T
        }
        throw IllegalArgumentException("UserPlaylistViewModelFactory cannot create $modelClass")
    }
}
