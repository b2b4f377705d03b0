package com.amazon.music.skyfire.core.network

/**
 * Supplies the authentication headers of skill requests.
 */
interface Authentication {
    fun playbackAuthentication(): String?

    fun getVideoAuthenticationHeader(): String?

    fun getSessionId(): String?
}
