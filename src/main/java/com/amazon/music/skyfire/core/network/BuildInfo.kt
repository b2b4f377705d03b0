package com.amazon.music.skyfire.core.network

/**
 * Build details sent with skill requests.
 */
interface BuildInfo {
    fun isDebug(): Boolean

    fun versionName(): String

    fun osVersion(): String?
}
