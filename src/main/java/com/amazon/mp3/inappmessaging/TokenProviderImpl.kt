/*
 * Supplies the in-app messaging library with an access token fetched synchronously from the
 * profile provider. It returns an empty string when there is no provider or token, or when
 * fetching fails in an expected way.
 */
package com.amazon.mp3.inappmessaging

import com.amazon.identity.auth.device.api.MAPCallbackErrorException
import com.amazon.mp3.util.Log
import com.amazon.music.inappmessaging.external.TokenProvider
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.providers.ProfileProvider
import java.util.concurrent.ExecutionException

class TokenProviderImpl : TokenProvider {
    companion object {
        private val TAG = TokenProviderImpl::class.java.simpleName
    }

    override fun getToken(): String {
        return try {
            getProfileProvider()?.getAccessTokenBlocking()?.toString() ?: ""
        }  catch (e: Exception) {
            // Only interruption, execution and MAP callback errors are logged and turned into an
            // empty token; any other exception propagates to the caller.
            if (e is InterruptedException || e is ExecutionException || e is MAPCallbackErrorException) {
                Log.error(TAG, "Caught exception from MAPCookiesManager:\n ${e.stackTraceToString()}")
                ""
            }  else {
                throw e
            }
        }
    }

    fun getProfileProvider() : ProfileProvider? {
        return Providers.get(ProfileProvider::class.java) as ProfileProvider?
    }

}
