/*
 * Builds a new AlexaHintsViewModel on every call, wiring a repository over a SharedPreferences
 * cache on the given context and a remote hints provider, together with a GUI context provider.
 */
package com.amazon.mp3.voice.hints

import android.content.Context
import com.amazon.mp3.voice.hints.cache.AlexaHintsCacheManagerImpl
import com.amazon.mp3.voice.hints.guicontext.GUIContextProviderImpl
import com.amazon.mp3.voice.hints.network.RemoteAlexaHintsProviderImpl
import com.amazon.music.platform.aom.hints.AlexaHintsRepository
import com.amazon.music.voice.ui.AlexaHintsViewModel
import com.amazon.music.voice.ui.AlexaHintsViewModelProvider

class AlexaHintsViewModelProviderImpl : AlexaHintsViewModelProvider {
    /**
     * Nothing is reused between calls, so each view model has its own coroutine scope.
     */
    override fun getAlexaHintsViewModel(context: Context): AlexaHintsViewModel =
        AlexaHintsViewModelImpl(
            AlexaHintsRepository(
                AlexaHintsCacheManagerImpl(context), RemoteAlexaHintsProviderImpl()
            ),
            GUIContextProviderImpl()
        )
}
