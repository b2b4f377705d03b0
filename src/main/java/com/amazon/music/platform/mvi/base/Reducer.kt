package com.amazon.music.platform.mvi.base

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.MutableStateFlow as stateFlowOf

// Abstract class representing a reducer in the MVI architecture
abstract class Reducer<S : BaseData, E>(initialVal: S) {

    // A mutable state flow initialized with the initial state value.
    private val _state: MutableStateFlow<S> = stateFlowOf(initialVal)

    // A public state flow exposing the current state.
    val state: StateFlow<S>
        get() = _state

    /**
     * Null until the first setState; afterwards it holds the state that the latest one replaced.
     */
    var previousState : S? = null
        private set

    // Function to reduce an event and update the state
    abstract fun reduce(oldState : S, event : E): S

    // Function to send an event and update the state accordingly
    fun sendEvent(event: E) {
        setState(reduce(_state.value, event))
    }

    // Function to set the state, keeping the current one as the previous state
    fun setState(newState: S) {
        previousState = state.value
        // tryEmit on a MutableStateFlow always succeeds. A new state equal to the current one is
        // conflated and collectors are not notified, though previousState is still updated.
        _state.tryEmit(newState)
    }

}
