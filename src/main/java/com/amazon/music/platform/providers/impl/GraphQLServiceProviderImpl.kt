/*
 * Sends GraphQL queries, mutations and subscriptions to one fixed endpoint through Apollo. Each
 * operation first awaits getAccessToken from the subclass, then builds a new ApolloClient whose
 * headers come from device info, customer metadata and any caller-supplied map, and runs the
 * operation. Queries and mutations return Outcome.Success with the response, or Outcome.Failure
 * with the caught error. Subscriptions pass each item's data to a callback and only log failures.
 * The logging provider is fetched on every use, so logging silently does nothing when none is
 * registered.
 */
package com.amazon.music.platform.providers.impl

import com.amazon.music.platform.Outcome
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.locator.getOriginalClassName
import com.amazon.music.platform.providers.AuthenticationProvider
import com.amazon.music.platform.providers.CustomerMetadataProvider
import com.amazon.music.platform.providers.DeviceInfoProvider
import com.amazon.music.platform.providers.GraphQLServiceProvider
import com.amazon.music.platform.providers.LatencyTrackingWrapper
import com.amazon.music.platform.providers.LoggingProvider
import com.amazon.music.platform.providers.getTag
import com.amazon.music.platform.providers.impl.mediagatewayservice.AuthTokenFetchingException
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.Subscription
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import java.util.UUID
import kotlin.coroutines.cancellation.CancellationException

/**
 * Provider defaults are read from the Providers registry when the instance is constructed, while
 * latency tracking stays off unless a wrapper is passed in.
 */
abstract class GraphQLServiceProviderImpl(
    private val serviceEndpoint: String,
    open val authProvider: AuthenticationProvider? = Providers[AuthenticationProvider::class],
    open val deviceInfoProvider: DeviceInfoProvider? = Providers[DeviceInfoProvider::class],
    open val customerMetadataProvider: CustomerMetadataProvider? = Providers[CustomerMetadataProvider::class],
    private val latencyTrackingWrapper: LatencyTrackingWrapper? = null
) : GraphQLServiceProvider {

    // Looked up on each access; null when no logging provider is registered.
    private val loggingProvider: LoggingProvider?
        get() = Providers.providerInstances[getOriginalClassName(LoggingProvider::class)!!] as? LoggingProvider

    /**
     * Awaited once at the start of each query, mutation and subscription, before any client is
     * built.
     */
    @Throws(AuthTokenFetchingException::class, CancellationException::class)
    protected abstract suspend fun getAccessToken(): String

    protected open fun getApolloClient(authorizationToken: String, httpHeaders: Map<String, String>?): ApolloClient.Builder {
        return ApolloClient.Builder()
            .serverUrl(serviceEndpoint)
            .addHttpHeader("Content-Type", "application/json")
            .apply {
                // The first locale is sent unchanged, keeping any underscore, unlike
                // Accept-Language below.
                deviceInfoProvider?.getLocales()?.first()?.let { addHttpHeader("content-language", it) }
                // All locales are joined after converting underscores to hyphens, so ["en_US",
                // "de_DE"] yields "en-US;de-DE".
                deviceInfoProvider?.getLocales()?.map { it.replace("_", "-") }?.joinToString(";")
                    ?.let { addHttpHeader("Accept-Language", it) }
                customerMetadataProvider?.getCustomerMetadata()?.sessionId?.let {
                    addHttpHeader("x-amzn-session-id", it)
                }
                deviceInfoProvider?.getUserAgent()?.let { addHttpHeader("user-agent", it) }
                // Caller headers are added after every default header.
                httpHeaders?.forEach { (headerName, headerValue) ->
                    addHttpHeader(headerName, headerValue)
                }
            }
            .also {
                // Only the caller-supplied map is logged, not the default headers added above.
                loggingProvider?.logDebug(getTag(this), "headers = $httpHeaders")
            }
    }

    /**
     * The subscription path builds its client here, so an override changes subscriptions without
     * affecting query or mutation, which call getApolloClient directly.
     */
    protected open fun buildApolloClient(authorizationToken: String, httpHeaders: Map<String, String>?): ApolloClient =
        getApolloClient(authorizationToken, httpHeaders).build()

    @Throws(AuthTokenFetchingException::class, CancellationException::class)
    override suspend fun <D : Query.Data> query(queryData: Query<D>): Outcome<ApolloResponse<D>> {
        return query(queryData, null)
    }

    @Throws(AuthTokenFetchingException::class, CancellationException::class)
    override suspend fun <D : Query.Data> query(queryData: Query<D>, httpHeaders: Map<String, String>?):
            Outcome<ApolloResponse<D>> = try {
        // The wrapper is marked before the token fetch, then after the call is prepared, then
        // after execute returns.
        latencyTrackingWrapper?.request()
        val accessToken = getAccessToken()
        val requestId = generateRequestId()
        loggingProvider?.logInfo(getTag(this), "Apollo requestId: $requestId")
        // Map plus lets the right side win, so a caller header named x-amzn-requestId replaces the
        // generated id.
        val requestHeaders = mapOf("x-amzn-requestId" to requestId) + (httpHeaders ?: emptyMap())
        val response = getApolloClient(accessToken, requestHeaders)
            .build()
            .query(queryData)
        latencyTrackingWrapper?.response()
        val data = response.execute()
        latencyTrackingWrapper?.complete()
        Outcome.Success(data)
    } catch (cancellation: CancellationException) {
        // Rethrown so that coroutine cancellation propagates instead of being reported as a
        // Failure.
        throw cancellation
    } catch (exception: Exception) {
        Outcome.Failure(exception)
    } catch (fatal: VirtualMachineError) {
        // Virtual machine errors are rethrown, while any other Throwable, including other Errors,
        // becomes a Failure.
        throw fatal
    } catch (error: Throwable) {
        Outcome.Failure(error)
    }

    @Throws(AuthTokenFetchingException::class, CancellationException::class)
    override suspend fun <D : Mutation.Data> mutation(mutationData: Mutation<D>): Outcome<ApolloResponse<D>> {
        return mutation(mutationData, null)
    }

    @Throws(AuthTokenFetchingException::class, CancellationException::class)
    open suspend fun <D : Mutation.Data> mutation(mutationData: Mutation<D>, httpHeaders: Map<String, String>?):
            Outcome<ApolloResponse<D>> = try {
        // Unlike query, no request id or latency tracking is added, and only Exceptions become
        // Failure, so Errors propagate.
        val accessToken = getAccessToken()
        val response = getApolloClient(accessToken, httpHeaders).build().mutation(mutationData)
        val data = response.execute()
        Outcome.Success(data)
    } catch (cancellation: CancellationException) {
        throw cancellation
    } catch (exception: Exception) {
        Outcome.Failure(exception)
    }

    @Throws(AuthTokenFetchingException::class, CancellationException::class)
    protected open suspend fun <D : Subscription.Data> subscription(
        subscriptionData: Subscription<D>, httpHeaders: Map<String, String>?, callback: (D) -> Unit
    ) {
        try {
            val accessToken = getAccessToken()
            // The catch operator logs upstream flow errors and then ends collection normally. The
            // outer try logs exceptions from token fetching or the callback, so the caller never
            // sees a failure.
            buildApolloClient(accessToken, httpHeaders)
                .subscription(subscriptionData)
                .toFlow()
                .catch { exception ->
                    loggingProvider?.logDebug(getTag(this), exception.message.toString())
                }
                .collect { response -> callback(response.data as D) }
        } catch (exception: Exception) {
            loggingProvider?.logDebug(getTag(this), exception.message.toString())
        }
    }

    /**
     * A new random UUID string is made for each query.
     */
    private fun generateRequestId() = UUID.randomUUID().toString()

    companion object
}
