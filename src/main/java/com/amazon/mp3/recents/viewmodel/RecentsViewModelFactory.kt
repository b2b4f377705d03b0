package com.amazon.mp3.recents.viewmodel

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.amazon.mp3.recents.usecase.RecentsModelUseCase

/**
 * Builds only RecentsViewModel, with the given application and use case. Any other class
 * requested throws.
 */
class RecentsViewModelFactory(
    private val application: Application,
    private val useCase: RecentsModelUseCase
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(RecentsViewModel::class.java)) {
            return RecentsViewModel(application, useCase) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
