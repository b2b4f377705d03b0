package com.amazon.mp3.util

import kotlin.random.Random

/**
 * Small numeric helpers for playback.
 */
object MathUtil {
    /**
     * A random start position among count tracks, 0 when there are none.
     */
    fun generateRandomStartIndex(count: Int): Int {
        return if (count > 0) Random.nextInt(count) else 0
    }
}
