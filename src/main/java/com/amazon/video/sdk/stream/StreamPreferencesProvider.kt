package com.amazon.video.sdk.stream

/**
 * Gives the current stream preferences (e.g. [AudioStreamMatcher]s), most preferred first.
 */
fun interface StreamPreferencesProvider<T> {
    fun get(): List<T>
}
