/*
 * Authorizes outgoing requests either with an OAuth access token header or with ADP credentials,
 * chosen by a flag fixed at construction. The two provider lambdas are called anew on every method
 * call, so a later call can succeed after an earlier one failed. Every signing method returns the
 * request it was given, with headers added on success. When credentials are missing these methods
 * log instead of throwing, and urlAuthorizerMethod falls back to NoOpAuthMethod.
 */
package com.amazon.mp3.net

import android.content.Context
import android.util.Log

import com.amazon.hermes.AdpAuthMethod
import com.amazon.hermes.AuthMethod
import com.amazon.hermes.NoOpAuthMethod
import com.amazon.hermes.OauthAuthMethod
import com.amazon.hermes.RequestFacade
import com.amazon.mp3.AmazonApplication
import com.amazon.music.platform.Outcome
import com.amazon.music.platform.data.AdpInfo
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.locator.getOriginalClassName
import com.amazon.music.platform.providers.AuthenticationProvider
import com.amazon.music.platform.providers.ProfileProvider

import java.net.URL

class RequestAuthorizer(
    private val shouldEnableOAuth: Boolean,
    private val authenticationProvider: () -> AuthenticationProvider?,
    private val accessTokenProvider: () -> String?
) {
    companion object {
        private val TAG = RequestAuthorizer::class.java.simpleName
    }

    /**
     * Uses the application-wide context, so an instance can be built where no Context is at hand.
     */
    constructor(): this(AmazonApplication.getContext())

    /**
     * Each time a lambda runs, it looks up its provider in the Providers registry by original
     * class name; the !! throws if that name is null, and a missing or mismatched instance becomes
     * null.
     */
    constructor(context: Context) :
            this(
                shouldEnableOAuth = AdpToOAuthMigrationEvaluator.getInstance(context).isEnabled(),
                authenticationProvider = {
                    Providers.providerInstances[AuthenticationProvider::class.getOriginalClassName()!!] as? AuthenticationProvider
                },
                accessTokenProvider = {
                    (Providers.providerInstances[ProfileProvider::class.getOriginalClassName()!!] as? ProfileProvider)?.getAccessTokenBlocking()
                }
            )

    fun signRequest(request: HttpRequestBuilder): HttpRequestBuilder {
        if (shouldEnableOAuth) {
            oAuthTokenKV()?.let {
                request.addHeader(it.first, it.second)
            }
        } else {

            authenticationProvider()?.getAdpInfoBlocking()?.let {
                // Returns early only when the ADP info is a Success and RequestSigner reports that
                // it signed; every other case falls through to the log and returns the same
                // unsigned request.
                if (it is Outcome.Success && RequestSigner.signRequest(it.value, request)) {
                    return request
                }
            }
            Log.e(TAG, "Failed to fetch Adp Info for request signing $request")
        }
        return request
    }

    fun signRequest(requestFacade: RequestFacade<*>, requestBody: String): RequestFacade<*> {
        if (shouldEnableOAuth) {
            oAuthTokenKV()?.let {
                requestFacade.addHeaders(it.first, it.second)
            }
        } else {
            authenticationProvider()?.getAdpInfoBlocking()?.let { outcome ->
                if (outcome is Outcome.Success) {
                    // The signature is always computed for the POST method over the facade URL and
                    // the given body, so requestBody must match the body actually sent.
                    requestFacade.addHeaders(
                        com.amazon.hermes.security.RequestSigner.signRequest(
                            "POST", requestFacade.url, requestBody, outcome.value.privateKey, outcome.value.adpToken
                        )
                    )
                    return requestFacade
                }
            }
            Log.e(TAG, "Failed to sign request with ADP info $requestFacade")
        }
        return requestFacade
    }

    /**
     * Gives a header name and value, x-amz-access-token with OAuth and x-adp-token otherwise, or
     * null when the credential is unavailable.
     */
    fun authKV(): Pair<String, String>? = if (shouldEnableOAuth) oAuthTokenKV() else adpInfoKV()

    fun urlAuthorizerMethod(url: URL?, request: Any?): AuthMethod {
        if (shouldEnableOAuth) {
            accessTokenProvider()?.let {
                return OauthAuthMethod(it)
            }
        } else {
            authenticationProvider()?.getAdpInfoBlocking()?.let {
                // This null check runs only after the ADP info was fetched, so null arguments
                // still trigger that fetch before NoOpAuthMethod is returned.
                if (url == null || request == null) {
                    Log.e(TAG, "URL and Service Request cannot be null")
                    return NoOpAuthMethod()
                }

                if (it is Outcome.Success) {
                    return AdpAuthMethod(it.value.adpToken, it.value.privateKey, url, request)
                }
            }
        }
        return NoOpAuthMethod()
    }

    private fun oAuthTokenKV(): Pair<String, String>? = accessTokenProvider()?.let { accessToken ->
        "x-amz-access-token" to accessToken
    } ?: run {
        Log.e(TAG, "Failed to get OAuth token")
        null
    }

    private fun adpInfoKV(): Pair<String, String>? {
        authenticationProvider()?.getAdpInfoBlocking()?.let { outcome ->
            if (outcome is Outcome.Success) {
                return "x-adp-token" to outcome.value.adpToken
            }
        }
        return null
    }
}
