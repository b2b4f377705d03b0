package com.amazon.music.platform.aom

/**
 * The result of an Alexa call: its value, or the failure that stopped it.
 */
sealed class Outcome<out T> {
    data class Success<out T>(val value: T) : Outcome<T>()
    data class Failure<out T>(val cause: Throwable) : Outcome<T>()
}
