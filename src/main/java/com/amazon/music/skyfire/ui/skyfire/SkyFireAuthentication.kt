/*
 * Supplies playback authentication by fetching an OAuth token and wrapping it in a serialized
 * client-token element. It also exposes the customer session id. It never supplies a video header.
 */
package com.amazon.music.skyfire.ui.skyfire

import VelveVia.v1_0.ImmutableClientTokenElement

import com.amazon.music.platform.Outcome
import com.amazon.music.platform.data.OAuthInfo
import com.amazon.music.platform.providers.AuthenticationProvider
import com.amazon.music.platform.providers.CustomerMetadataProvider
import com.amazon.music.skyfire.core.network.Authentication

class SkyFireAuthentication (private val authenticationProvider: AuthenticationProvider,
                             private val customerMetadataProvider: CustomerMetadataProvider) : Authentication {
    override fun playbackAuthentication(): String? {
        val tokenResult: Outcome<OAuthInfo> = authenticationProvider.getOAuthInfoBlocking()
        // Any outcome other than Success, or a missing token, leaves accessToken null.
        val accessToken = (tokenResult as? Outcome.Success<OAuthInfo>)?.value?.accessToken

        val empty = ""
        // An empty token is returned unchanged. A non-empty token is wrapped and serialized, and
        // the result falls back to the empty string when Mapper.objectToString gives null.
        accessToken?.apply {
            return when {
                isEmpty() -> this
                else -> Mapper.objectToString(
                    ImmutableClientTokenElement.builder()
                        .accessToken(accessToken)
                        .build()
                ) ?: empty
            }
        }

        // Reached only when no token was found, so playback authentication returns an empty
        // string, not null.
        return empty
    }

    override fun getVideoAuthenticationHeader(): String? = null

    override fun getSessionId(): String? = customerMetadataProvider.getCustomerMetadata().sessionId
}
