/*
 * Lets the provider build MySoundtrackViewModel with a context and repository, since its
 * constructor takes arguments.
 */
package com.amazon.music.curate.view

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.amazon.music.curate.data.MySoundtrackRepository

class MySoundtrackViewModelFactory constructor(
    val context: Context,
    val repository: MySoundtrackRepository
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun<T : ViewModel> create(modelClass: Class<T>): T {
        // Also passes when asked for a supertype such as ViewModel, where the unchecked cast still
        // holds. Any other class reaches the throw.
        if (modelClass.isAssignableFrom(MySoundtrackViewModel::class.java)) {
            return MySoundtrackViewModel(context, repository) as T
        }
        throw IllegalArgumentException("MySoundtrackViewModelFactory cannot create $modelClass")
    }
}
