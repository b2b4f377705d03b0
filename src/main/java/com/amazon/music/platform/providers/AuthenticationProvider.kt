package com.amazon.music.platform.providers

import com.amazon.music.platform.Outcome
import com.amazon.music.platform.data.AdpInfo
import com.amazon.music.platform.data.AuthCookies
import com.amazon.music.platform.data.OAuthInfo

/**
 * Blocking getters run synchronously; getAdpInfoBlocking and getAuthCookiesBlocking may also
 * return null instead of an Outcome.
 */
public interface AuthenticationProvider : InterfaceProvider {
    /**
     * Get the current [OAuthInfo] synchronously.
     */
    public fun getOAuthInfoBlocking(): Outcome<OAuthInfo>

    /**
     * Fetches the current access token synchronously.
     */
    public fun getAccessTokenBlocking(): String

    /**
     * Suspending counterpart of getOAuthInfoBlocking, for use from coroutines.
     */
    public suspend fun getOAuthInfo(): Outcome<OAuthInfo>

    /**
     * Get the ADP info or Null if info not found
     */
    public fun getAdpInfoBlocking(): Outcome<AdpInfo>?

    public fun getAuthCookiesBlocking(domain: String? = null): Outcome<AuthCookies>?
}
