/*
 * Holds the result of a call as either a Success value or a Failure cause.
 */
package com.amazon.digitalmusicxp.callbacks

sealed class Outcome<out T> {
    data class Success<out T>(val value: T): Outcome<T>()
    data class Failure<out T>(val cause: Throwable): Outcome<T>()
}
