package com.amazon.music.platform.data

/**
 * Receives each new value of something a provider watches (network state, library sync, ...).
 */
fun interface Listener<T> {
    fun onEvent(value: T)
}
