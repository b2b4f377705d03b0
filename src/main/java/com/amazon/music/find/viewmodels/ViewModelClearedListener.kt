package com.amazon.music.find.viewmodels

/**
 * Told when a find view model is cleared.
 */
interface ViewModelClearedListener {
    fun notifyViewModelCleared()
}
