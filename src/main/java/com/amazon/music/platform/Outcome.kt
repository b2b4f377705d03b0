/*
 * Holds either a computed value or the Throwable that prevented it.
 */
package com.amazon.music.platform

sealed class Outcome<out T> {
    data class Success<out T>(val value: T) : Outcome<T>()
    data class Failure<out T>(val cause: Throwable) : Outcome<T>()
}
