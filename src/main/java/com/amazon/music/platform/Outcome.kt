package com.amazon.music.platform

/**
 * Sealed, so a when over Outcome needs only the Success and Failure branches.
 */
sealed class Outcome<T> {
    data class Success<T>(val value: T) : Outcome<T>()
    data class Failure<T>(val cause: Throwable) : Outcome<T>()
}
