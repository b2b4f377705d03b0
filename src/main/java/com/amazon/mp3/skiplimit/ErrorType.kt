package com.amazon.mp3.skiplimit

/**
 * Where a skip limit refresh failed: the IoT shadow refresh, or the hard coded limits.
 */
enum class ErrorType {
    IoT,
    HARD_CODED
}
