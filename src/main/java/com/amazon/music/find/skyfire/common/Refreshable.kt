package com.amazon.music.find.skyfire.common

/**
 * A screen that can load its content again from a skill uri with query parameters.
 */
interface Refreshable {
    fun refresh(uri: String?, params: Map<String, String>?)
}
