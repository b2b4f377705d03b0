package com.amazon.scrublib.models

import com.amazon.scrublib.utils.AtomicInt

/**
 * Refers to the audio signature of a segment, as well as when the signature started.
 */
class Signature(startTime: Int = 0, val signature: String? = null) {
    /**
     * Start time lives in its own holder. clone builds a new one, so copies change independently.
     */
    private val _startTimeStore = AtomicInt(startTime)

    var startTime: Int
        get() = _startTimeStore.get()
        set(value) = _startTimeStore.set(value)

    /**
     * Clones a new Signature with a new provided start time and stored signature.
     */
    fun clone(startTime: Int): Signature = Signature(startTime, signature)
}
