package com.amazon.music.find.performance

/**
 * Raised when a performance mark or measure can't be made.
 */
class PerformanceException(message: String) : RuntimeException(message)
