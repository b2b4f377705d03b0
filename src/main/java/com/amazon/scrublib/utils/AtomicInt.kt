package com.amazon.scrublib.utils

import java.util.concurrent.atomic.AtomicInteger

/**
 * An Int read and written atomically.
 */
class AtomicInt(initialValue: Int) {
    private val value = AtomicInteger(initialValue)

    fun get(): Int = value.get()

    fun set(newValue: Int) = value.set(newValue)
}
