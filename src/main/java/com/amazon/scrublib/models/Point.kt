package com.amazon.scrublib.models

/**
 * A cell of a spectrogram: x is the time index, y the frequency index.
 */
data class Point(val x: Int, val y: Int)
