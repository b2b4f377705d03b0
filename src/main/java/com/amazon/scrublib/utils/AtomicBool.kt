package com.amazon.scrublib.utils

import java.util.concurrent.atomic.AtomicBoolean

/**
 * A Boolean read and written atomically.
 */
class AtomicBool(initialValue: Boolean) {
    private val value = AtomicBoolean(initialValue)

    fun get(): Boolean = value.get()

    fun set(newValue: Boolean) = value.set(newValue)
}
