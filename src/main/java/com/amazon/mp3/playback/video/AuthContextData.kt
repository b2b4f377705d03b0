/*
 * Supplies the video SDK's AuthContext with request headers that carry an OAuth bearer token. Each
 * getHeaders call fetches the token synchronously from the authentication provider, which blocks
 * the calling thread, and ignores the session context passed in.
 */
package com.amazon.mp3.playback.video

import android.content.Context
import com.amazon.mp3.platform.providers.AuthenticationProviderImpl
import com.amazon.mp3.util.Log
import com.amazon.music.platform.Outcome
import com.amazon.music.platform.data.OAuthInfo
import com.amazon.video.sdk.AuthContext

class AuthContextData(context: Context): AuthContext {
    private val authenticationProvider: AuthenticationProviderImpl = AuthenticationProviderImpl(context)

    fun getHeaders(): MutableMap<String, String> {
        // A new map is built on each call, so every request carries the token fetched at that
        // moment.
        val headers = HashMap<String, String>()
        headers["Authorization"] = getMapAccessToken()
        return headers
    }

    override fun getHeaders(sessionContext: MutableMap<String, String>): MutableMap<String, String> {
        return getHeaders()
    }

    private fun getMapAccessToken(): String {
        var accessToken: String? = ""

        val oAuthInfo = authenticationProvider.getOAuthInfoBlocking()

        // Only a success outcome replaces the initial value. A failure is logged, and any other
        // outcome leaves the value unchanged.
        if (oAuthInfo is Outcome.Success<OAuthInfo?>) {
            accessToken = oAuthInfo.value?.accessToken
        } else if (oAuthInfo is Outcome.Failure<*>) {
            Log.error(TAG, "Failed to fetch access token from MAP")
        }

        return "Bearer $accessToken"
    }

    companion object {
        private val TAG: String = AuthContextData::class.java.simpleName;
    }
}
