package com.amazon.music.platform.mvi.lifecycle

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A class that defines lifecycle of a `view` using a StateFlow object
 * It takes an initial ViewEvent, which defaults to Initialized
 */

class LifeCycle(private val initialViewEvent: ViewEvent = ViewEvent.Initialized) {
    val state = MutableStateFlow(initialViewEvent)
    enum class ViewEvent {
        Initialized,
        Appeared,
        Disappeared,
        Destroyed
    }
    fun onState(viewEvent: ViewEvent) {
        // StateFlow drops a value equal to the current one, so sending the same event twice
        // notifies collectors once. tryEmit always succeeds on a StateFlow.
        state.tryEmit(viewEvent)
    }
}
