/*
 * Builds an RxUiV3Page off the main thread and delivers it through a CompletableFuture.
 * createRxUiV3Page reads an access token from the profile provider and pairs it with the stored
 * device and customer identifiers in an AuthenticationProvider. It passes that handler and a
 * Volley cache to the MusicLandingPageApiGatewayClient behind the page. The provider is resolved
 * once, when the companion object initializes, and getProfileId shares it.
 */
package com.amazon.mp3.prime.browse

import android.content.Context
import com.amazon.mp3.account.credentials.AccountCredentialStorage
import com.amazon.mp3.account.details.AccountDetailUtil
import com.amazon.mp3.brush.RxUiV3Page
import com.amazon.mp3.util.Log
import com.amazon.music.page.api.AuthenticationProvider
import com.amazon.music.page.api.MusicLandingPageApiGatewayClient
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.locator.getOriginalClassName
import com.amazon.music.platform.providers.ProfileProvider
import com.android.volley.CacheStateManager
import com.android.volley.toolbox.Volley
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BrowsePageFactory {
    companion object {
        /**
         * Shared by all calls; launched work is not tied to any caller's lifecycle.
         */
        private val viewModelScope = CoroutineScope(Dispatchers.IO)

        /**
         * A missing registry entry or a value of another type leaves this null, and each use goes
         * through ?., so the token and profile id then come out null.
         */
        private val profileProvider: ProfileProvider? =
            Providers
                .providerInstances[getOriginalClassName(
                ProfileProvider::class
            )!!] as? ProfileProvider

        fun createRxUiV3Page(
            pageRequestFuture: CompletableFuture<RxUiV3Page?>,
            context: Context
        ) {
            viewModelScope.launch {
                // Read once before the handler is built; getToken returns this same value for as
                // long as the client keeps the handler.
                val token: String? = withContext(Dispatchers.IO) {
                    profileProvider?.getAccessToken()
                }
                val authHandler: AuthenticationProvider =
                    object : AuthenticationProvider {
                        private val accountCredentialStorage =
                            AccountCredentialStorage.get(context)
                        private val accountDetailUtil =
                            AccountDetailUtil.get(context)

                        override fun getToken(): String? {
                            return token
                        }

                        override fun getDeviceType(): String {
                            return accountCredentialStorage.deviceType
                        }

                        override fun getDeviceId(): String {
                            return accountCredentialStorage.deviceId
                        }

                        override fun getCustomerId(): String {
                            return accountDetailUtil.customerId
                        }
                    }
                try {
                    // newRequestQueue also starts dispatcher threads; only the cache is wanted, so
                    // the queue is stopped at once.
                    val requestQueue = Volley.newRequestQueue(context)
                    val cache = requestQueue.cache
                    requestQueue.stop()
                    val cacheStateManager =
                        CacheStateManager(cache)
                    val client = MusicLandingPageApiGatewayClient(
                        authHandler, cache, cacheStateManager
                    )
                    val page = RxUiV3Page(client, context)
                    pageRequestFuture.complete(page)
                } catch (e: Exception) {
                    Log.error(
                        "Unable to get Page response for MusicLandingPageApiGatewayClient {}",
                        e.toString()
                    )
                    // Failure completes the future with null, not exceptionally, so callers must
                    // check for a null page.
                    pageRequestFuture.complete(null)
                }
            }
        }

        /**
         * The context argument is unused; a missing provider, profile or id gives null.
         */
        fun getProfileId(context: Context): String? {
            return profileProvider?.currentProfile()?.musicDirectedId
        }
    }
}
