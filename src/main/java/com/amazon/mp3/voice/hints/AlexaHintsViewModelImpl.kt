/*
 * Fetches Alexa contextual hints off the main thread and hands them back on the main thread. Every
 * fetch runs in one scope built from the IO dispatcher, a SupervisorJob and a logging exception
 * handler. The hints come from an AlexaContextualHintsProvider wrapped around the same repository
 * whose cache clearHints resets.
 */
package com.amazon.mp3.voice.hints

import com.amazon.music.platform.aom.hints.AlexaContextualHintsProvider
import com.amazon.music.platform.aom.hints.AlexaHintsRepository
import com.amazon.music.platform.aom.hints.provider.GUIContextProvider
import com.amazon.music.voice.ui.AlexaHintsViewModel
import com.amazon.mp3.util.Log
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import java.util.concurrent.CancellationException

/**
 * Implementation of [AlexaHintsViewModel] interface.
 * This handles the business logic to fetch Alexa's contextual hints from the repo.
 */
class AlexaHintsViewModelImpl(
    private val alexaHintsRepository: AlexaHintsRepository,
    private val guiContextProvider: GUIContextProvider
) : AlexaHintsViewModel {

    companion object {
        val TAG = AlexaHintsViewModel::class.java.simpleName
    }

    private val alexaContextualHintsProvider = AlexaContextualHintsProvider(alexaHintsRepository)
    private val coroutineJob = SupervisorJob()
    /**
     * Logs any failure except cancellation. Because of the SupervisorJob, one failed fetch cancels
     * neither the scope nor other fetches, but that fetch's callback is never called.
     */
    private val coroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            if (exception !is CancellationException) {
                Log.error(TAG, "Error received when fetching Alexa hints $exception")
            }
        }
    }
    private val coroutineScope = CoroutineScope(Dispatchers.IO + coroutineJob + coroutineExceptionHandler)

    override fun fetchHints(onHintsFetched: (List<String>) -> Unit) {
        coroutineScope.launch {
            val alexaHints = alexaContextualHintsProvider.getContextualHints(guiContextProvider)
            // Switching to the main dispatcher lets the callback touch UI. This step is skipped if
            // getting the hints throws.
            withContext(Dispatchers.Main) {
                onHintsFetched(alexaHints)
            }
        }
    }

    override fun cancelHintsFetch() {
        // Cancels the scope's SupervisorJob itself, so the scope stays cancelled and coroutines
        // from later fetchHints calls on this instance are cancelled too.
        coroutineScope.cancel(CancellationException())
    }

    override fun clearHints() {
        alexaHintsRepository.resetAlexaHintsCache()
    }
}
