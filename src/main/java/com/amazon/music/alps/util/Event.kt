package com.amazon.music.alps.util

/**
 * A one-shot value sent through LiveData, such as a navigation request: observers read it once
 * through [contentIfNotHandled], so it is not acted on again after a configuration change.
 */
open class Event<out T>(private val content: T) {

    var hasBeenHandled = false
        private set

    /**
     * The content the first time it is read, then null.
     */
    val contentIfNotHandled: T?
        get() = if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }

    /**
     * The content, whether or not it has been handled.
     */
    fun peekContent(): T = content
}
