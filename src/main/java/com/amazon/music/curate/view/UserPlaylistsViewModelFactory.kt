/*
 * Builds a UserPlaylistsViewModel for a ViewModelProvider and passes each new instance the
 * factory's repository. If UserPlaylistsViewModel cannot be assigned to the requested class, it
 * throws IllegalArgumentException.
 */
package com.amazon.music.curate.view

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.amazon.music.curate.data.UserPlaylistsRepository

class UserPlaylistsViewModelFactory(val repository: UserPlaylistsRepository): ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(UserPlaylistsViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return UserPlaylistsViewModel(repository) as T
        }
        throw IllegalArgumentException("UserPlaylistViewModelFactory cannot create $modelClass")
    }
}
