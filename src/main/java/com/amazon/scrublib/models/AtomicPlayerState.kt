/*
 * Holds one PlayerState in an AtomicReference, so a value set on one thread is seen by later gets
 * on other threads.
 */
package com.amazon.scrublib.models

import java.util.concurrent.atomic.AtomicReference

/**
 * A [PlayerState] read and written atomically.
 */
class AtomicPlayerState(initialValue: PlayerState) {
    private val state = AtomicReference(initialValue)

    fun get(): PlayerState = state.get()

    fun set(value: PlayerState) = state.set(value)
}
