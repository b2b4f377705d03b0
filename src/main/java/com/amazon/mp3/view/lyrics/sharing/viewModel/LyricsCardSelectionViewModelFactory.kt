package com.amazon.mp3.view.lyrics.sharing.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.amazon.mp3.view.lyrics.sharing.data.LyricsSharingDataModel

/**
 * Builds the lyrics card selection view model on the shared lyrics sharing data model.
 */
class LyricsCardSelectionViewModelFactory(
    private val lyricsSharingDataModel: LyricsSharingDataModel
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        require(modelClass.isAssignableFrom(LyricsCardSelectionViewModel::class.java)) {
            "Unknown view model class ${modelClass.name}"
        }
        return LyricsCardSelectionViewModel(lyricsSharingDataModel) as T
    }
}
