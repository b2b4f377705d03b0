package com.amazon.scrublib.models

/**
 * Refers to a peak in the raw audio, before it has been processed.
 */
data class PeakRaw(
        val timeStampIdx: Int? = null,
        val amplitude: Double? = null,
        val frequencyIdx: Int? = null
)
