/*
 * Lets ViewModelProvider build a PersonalizedPlaylistsViewModel around the given repository. It
 * rejects any other requested class.
 */
package com.amazon.music.curate.view

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.amazon.music.curate.data.PersonalizedPlaylistsRepository

/**
 * A simple factory to create view models
 */
class PersonalizedPlaylistsViewModelFactory(val repository: PersonalizedPlaylistsRepository): ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This passes when the request is for PersonalizedPlaylistsViewModel, ViewModel or any
        // other supertype, so the cast below fits the requested type.
        if (modelClass.isAssignableFrom(PersonalizedPlaylistsViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return PersonalizedPlaylistsViewModel(repository) as T
        }
        throw IllegalArgumentException("PersonalizedPlaylistsViewModelFactory cannot create $modelClass")
    }
}
