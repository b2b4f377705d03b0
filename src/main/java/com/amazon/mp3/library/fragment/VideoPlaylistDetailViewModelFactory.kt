package com.amazon.mp3.library.fragment

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds the video playlist detail page's view model for one playlist asin.
 */
class VideoPlaylistDetailViewModelFactory(
    private val application: Application,
    private val asin: String
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return VideoPlaylistDetailViewModel(application, asin) as T
    }
}
