/*
 * Keeps one live GraphQL subscription for a customer and platform, over an Apollo client whose
 * websocket transport and HTTP requests carry a bearer token. subscribeToHVA cancels any previous
 * job and then launches a new one. buildApolloClient reuses the cached client and rebuilds it only
 * when the token passed in differs from the one that client was made with. The current token, the
 * cached client and the job are held in mutable fields shared by these paths.
 */
package com.amazon.music.platform.providers.impl

import com.amazon.music.platform.Outcome
import com.amazon.music.platform.getMainDispatcher
import com.amazon.music.platform.graphql.ccmpadservice.generated.SubscribeToHVASubscription
import com.amazon.music.platform.graphql.ccmpadservice.generated.type.Platform
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.locator.getOriginalClassName
import com.amazon.music.platform.providers.AuthenticationProvider
import com.amazon.music.platform.providers.HVAGraphQLProvider
import com.amazon.music.platform.providers.LoggingProvider
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.ApolloRequest
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.interceptor.ApolloInterceptor
import com.apollographql.apollo3.interceptor.ApolloInterceptorChain
import com.apollographql.apollo3.network.ws.AppSyncWsProtocol
import com.apollographql.apollo3.network.ws.WebSocketNetworkTransport
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class HVAGraphQLProviderImpl(
    private val authenticationProvider: AuthenticationProvider? = Providers.get(AuthenticationProvider::class),
    val loggingProvider: LoggingProvider? = Providers.get(LoggingProvider::class)
)
    : HVAGraphQLProvider, GraphQLServiceProviderImpl(
    serviceEndpoint = "https://hva-api.example/graphql",
    authProvider = authenticationProvider
) {
    /**
     * Holds the latest token passed to buildApolloClient; getAuthHeader reads it, and so does the
     * interceptor on every request.
     */
    private var authToken:String? = null
    private var _apolloClient: ApolloClient? = null
    /**
     * Holds the token the cached client was built with; each new token is compared against it to
     * decide whether to rebuild.
     */
    private var _lastAuthToken: String? = null
    /**
     * Only the most recent subscription job is kept, so cancelActiveSubscription stops just that
     * one.
     */
    private var _subscriptionJob: Job? = null

    // public functions
    override fun cancelActiveSubscription() {
        _subscriptionJob?.cancel()
    }
    override fun subscribeToHVA(customerId: String,
                                platform: Platform,
                                callback: (data: SubscribeToHVASubscription.Data?) -> Unit) {
        // Cancelling first means a second call replaces the old subscription instead of running
        // beside it.
        cancelActiveSubscription()
        // iOS runs the subscription on the main dispatcher, other platforms on the default one
        val dispatcher = if(platform.rawValue == "IOS"){
            getMainDispatcher()
        } else {
            Dispatchers.Default
        }
        // Each call creates a fresh scope, and the stored job is the only handle left for stopping
        // it later.
        _subscriptionJob = CoroutineScope(dispatcher).launch {
            subscription(
                subscriptionData = SubscribeToHVASubscription(
                    customerId = Optional.presentIfNotNull(customerId),
                    platform = Optional.presentIfNotNull(platform)),
                httpHeaders = null,
                callback = callback
            )
        }
    }

    // overrides
    override fun buildApolloClient(authorizationToken: String,
                                   httpHeaders: Map<String, String>?): ApolloClient {

        authToken = authorizationToken
        // Example: a first call with t1 finds the last token null and builds a client; a repeated
        // t1 returns the cached client; t2 disposes that client and builds a new one.
        if(_lastAuthToken != authorizationToken) {
            return buildApolloClient()
        }

        // The token is unchanged but no client is cached yet, so one is built.
        return _apolloClient?: buildApolloClient()
    }

    override suspend fun getAccessToken(): String {
        // Only a Success yields a token; a Failure, a null result from a missing provider, and any
        // other outcome all throw the same error.
        return when(val authenticationProviderReferenceFetchResult = authenticationProvider?.getOAuthInfo()) {
            is Outcome.Failure -> throw Exception("Missing authentication credentials.")
            null -> throw Exception("Missing authentication credentials.")
            is Outcome.Success -> authenticationProviderReferenceFetchResult.value.accessToken
            else -> throw Exception("Missing authentication credentials.")
        }
    }

    private fun buildApolloClient() : ApolloClient {
        // The previous client is disposed before its replacement is built, so the old client is
        // unusable even if the build below fails.
        _apolloClient?.dispose()

        // The header map is captured once here for the websocket URL and protocol, so a later
        // token change reaches the socket only through a rebuild. HTTP requests differ: they read
        // authToken through the interceptor.
        val authHeader = getAuthHeader()
        val newClient = ApolloClient.Builder()
            .serverUrl("https://hva-api.example/graphql")
            .subscriptionNetworkTransport(
                WebSocketNetworkTransport.Builder()
                    .serverUrl(
                        AppSyncWsProtocol.buildUrl(
                            "wss://hva-realtime.example/graphql",
                            authHeader)
                    )
                    .protocol(
                        AppSyncWsProtocol.Factory(
                            authHeader,
                            10000
                        )
                    )
                    .reopenWhen { e, attempt ->
                        // Log each reopen and keep reopening while attempt is below 3
                        loggingProvider?.logDebug(TAG,
                        "Websocket reopens due to exception: ${e.message}")
                        return@reopenWhen attempt < 3
                    }
                    .build()
            )
            // Adds the current auth headers to every request
            .addInterceptor(AuthorizationInterceptor())
            .build()

        // These fields are set only after the build succeeds, so an exception above leaves the
        // previous token marker and client reference in place.
        _lastAuthToken = authToken
        _apolloClient = newClient
        loggingProvider?.logDebug(TAG, "A new instance of apollo client is created")

        return newClient
    }

    private fun getAuthHeader() = mapOf(
        "Authorization" to "Bearer $authToken",
        "host" to "hva-api.example",
        "x-api-key" to "YOUR_API_KEY"
    )

    /**
     * It is an inner class so it reads the outer authToken at request time, rather than a value
     * fixed when the client was built.
     */
    private inner class AuthorizationInterceptor: ApolloInterceptor {
        override fun <D : Operation.Data> intercept(
            request: ApolloRequest<D>,
            chain: ApolloInterceptorChain
        ): Flow<ApolloResponse<D>> {
            val newRequest =
                request.newBuilder()
                    .addHttpHeader("Authorization", "Bearer $authToken")
                    .addHttpHeader(
                        "host",
                        "hva-api.example"
                    )
                    .addHttpHeader("x-api-key", "YOUR_API_KEY")
                    .build()
            return chain.proceed(newRequest)
        }
    }

    companion object {
        /**
         * Falls back to the literal class name when getOriginalClassName returns null.
         */
        private val TAG = getOriginalClassName(this)?:"HVAGraphQLProviderImpl"
    }
}
