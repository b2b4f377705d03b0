package com.amazon.music.voice.ui

import android.content.Context

/**
 * Creates the hints view model the Alexa UI uses.
 */
interface AlexaHintsViewModelProvider {
    fun getAlexaHintsViewModel(context: Context): AlexaHintsViewModel
}
