/*
 * Queries the media gateway for voice assistant recommendations and turns every result into an
 * Outcome. A failure always carries a MediaGatewayServiceProviderException with a
 * ThirdPartyVoiceError code. It builds on the shared GraphQL base: the Apollo builder gains an
 * access-token header, and getAccessToken takes the token from the authentication provider.
 * recommend builds per-call headers (a correlation id, plus a queue Accept type when the feature
 * gate allows it) and runs the query. Transport failures go through failure, responses with
 * recommendation data are converted, and responses without it go through gatewayError.
 */
package com.amazon.music.platform.providers.impl.mediagatewayservice

import com.amazon.music.platform.Outcome
import com.amazon.music.platform.data.mediagateway.RecommendForAssistant
import com.amazon.music.platform.data.mediagateway.RecommendForGoogleAssistantInternalQuery
import com.amazon.music.platform.featuregate.features.GoogleAssistantFeature
import com.amazon.music.platform.graphql.mediagateway.generated.RecommendForGoogleAssistantQuery
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.locator.getOriginalClassName
import com.amazon.music.platform.providers.AuthenticationProvider
import com.amazon.music.platform.providers.BuildInfoProvider
import com.amazon.music.platform.providers.CustomerMetadataProvider
import com.amazon.music.platform.providers.DeviceInfoProvider
import com.amazon.music.platform.providers.FeatureGateProvider
import com.amazon.music.platform.providers.LatencyTrackingWrapper
import com.amazon.music.platform.providers.LoggingProvider
import com.amazon.music.platform.providers.MediaGatewayServiceProvider
import com.amazon.music.platform.providers.impl.GraphQLServiceProviderImpl
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.exception.ApolloHttpException
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.apollographql.apollo3.exception.ApolloWebSocketClosedException
import com.apollographql.apollo3.exception.JsonDataException
import com.apollographql.apollo3.exception.JsonEncodingException

import java.util.concurrent.CancellationException

class MediaGatewayServiceProviderImpl(
    serviceEndpoint: String,
    private val platformOS: String,
    private val platformSDKVersion: String?,
    authProvider: AuthenticationProvider?,
    deviceInfoProvider: DeviceInfoProvider?,
    private val buildInfoProvider: BuildInfoProvider?,
    private val playbackInstanceId: () -> String,
    customerMetadataProvider: CustomerMetadataProvider?,
    private val loggingProvider: LoggingProvider,
    latencyTrackingWrapper: LatencyTrackingWrapper?
) : GraphQLServiceProviderImpl(
    serviceEndpoint,
    authProvider,
    deviceInfoProvider,
    customerMetadataProvider,
    latencyTrackingWrapper
),
    MediaGatewayServiceProvider {

    /**
     * Resolved once when the object is built; if no FeatureGateProvider is registered at that
     * point, it stays null and the queue Accept header is never sent.
     */
    private val featureGateProvider =
        Providers.providerInstances
            .get(FeatureGateProvider::class.getOriginalClassName()!!) as? FeatureGateProvider

    companion object {
        /**
         * Falls back to the literal class name when getOriginalClassName yields null.
         */
        private val TAG: String =
            getOriginalClassName() ?: "MediaGatewayServiceProviderImpl"
    }

    override fun getApolloClient(
        authorizationToken: String,
        httpHeaders: Map<String, String>?
    ): ApolloClient.Builder {
        // The raw token is added as x-amz-access-token on top of whatever headers the base builder
        // already sets.
        return super.getApolloClient(authorizationToken, httpHeaders)
            .addHttpHeader("x-amz-access-token", authorizationToken)
    }

    @Throws(AuthTokenFetchingException::class, CancellationException::class)
    override suspend fun getAccessToken(): String {
        // A missing auth provider, a null outcome and a failure outcome all throw the same
        // AuthTokenFetchingException; only a success yields the token.
        return when (val oAuthInfo = authProvider?.getOAuthInfo()) {
            null,
            is Outcome.Failure -> {
                throw AuthTokenFetchingException("Missing authentication credentials.")
            }

            is Outcome.Success -> {
                oAuthInfo.value.accessToken
            }
        }
    }

    @Throws(AuthTokenFetchingException::class, CancellationException::class)
    override suspend fun recommend(queryData: RecommendForGoogleAssistantQuery): Outcome<List<RecommendForAssistant.MediaContent>> {
        // Headers are rebuilt on every call, so the Accept entry added below never carries over
        // into later requests.
        val headers = requiredHeaders()
        // Compared with true so that a null gate provider counts as the feature being off.
        if (featureGateProvider?.isFeatureAvailable(
                GoogleAssistantFeature.google_assistant_queue_based_playback
            ) == true) {
            headers["Accept"] = "application/json+queue"
        }
        loggingProvider.logDebug(TAG, "Request to Music3PMediaGateway: $queryData")
        return when (val result = query(queryData, headers)) {
            is Outcome.Failure -> {
                failure(result.cause)
            }

            is Outcome.Success -> {
                // When recommendForGoogleAssistant is non-null, the whole ApolloResponse is
                // converted, not just that field. Null data or a null field goes to gatewayError
                // with the first GraphQL error, or with null when the response has no errors list.
                result.value.data?.recommendForGoogleAssistant?.let { recommendationResult ->
                    loggingProvider.logDebug(TAG, "recommendation result: $recommendationResult")
                    Outcome.Success(RecommendForGoogleAssistantInternalQuery.response(
                        result.value, loggingProvider))
                } ?: run {
                    loggingProvider.logDebug(TAG, "recommendation error: " +
                            "data:${result.value.data}, errors: ${result.value.errors}")
                    gatewayError(result.value.errors?.first())
                }
            }
        }
    }

    private fun requiredHeaders(): MutableMap<String, String> {
        val requiredHeaders = mutableMapOf<String, String>()
        // Built as instanceId,appVersion,platformOS;osVersion, and string templates render any
        // null as the text null. For example, id p1, app 1.2, OS Android and OS version 13 give
        // p1,1.2,Android;13; an SDK version 33 then makes the header p1,1.2,Android;13;33.
        val correlationId = "${playbackInstanceId()},${buildInfoProvider?.appVersion},$platformOS;${deviceInfoProvider?.getOsVersion()}"
        platformSDKVersion?.let {
            requiredHeaders["x-amzn-app-correlation"] = "$correlationId;$platformSDKVersion"
        } ?: run {
            requiredHeaders["x-amzn-app-correlation"] = correlationId
        }
        return requiredHeaders
    }

    /**
     * Maps a GraphQL error to a failure code. A null error gives gatewayEmptyResponse, and an
     * errorType extension that is absent or not a String gives gatewayServiceError. A String
     * matching a ThirdPartyVoiceError errorCode gives that entry. Any other String makes first
     * throw NoSuchElementException, which the catch turns into gatewayServiceError. The returns
     * inside the let blocks exit the whole function.
     */
    private fun gatewayError(error: com.apollographql.apollo3.api.Error?): Outcome<List<RecommendForAssistant.MediaContent>> {
        error?.let {
            ((error.extensions?.get("errorType") as? String)).let { errorType ->
                try {
                    errorType?.let {
                        val voiceError = ThirdPartyVoiceError.values().first {
                            it.errorCode == errorType
                        }

                        return Outcome.Failure(
                            MediaGatewayServiceProviderException(
                                voiceError.errorCode,
                                "Error: ${error.message}, extension: ${error.extensions}"
                            )
                        )
                    } ?: run {
                        return Outcome.Failure(
                            MediaGatewayServiceProviderException(
                                ThirdPartyVoiceError.gatewayServiceError.errorCode,
                                "Error: ${error.message}, extension: ${error.extensions}"
                            )
                        )
                    }
                } catch (exp: Exception) {
                    return Outcome.Failure(
                        MediaGatewayServiceProviderException(
                            ThirdPartyVoiceError.gatewayServiceError.errorCode,
                            "Error: ${error.message}, extension: ${error.extensions}"
                        )
                    )
                }
            }
        }
        // Reached only when error is null, since every path inside the let block returns.
        return Outcome.Failure(
            MediaGatewayServiceProviderException(
                ThirdPartyVoiceError.gatewayEmptyResponse.errorCode,
                "Undefined content for recommendation"
            )
        )
    }

    private fun failure(recommendationResult: Throwable): Outcome<List<RecommendForAssistant.MediaContent>> {
        // Branches are tried in order and the first matching type wins; any other throwable
        // becomes genericError. Each message is taken from the throwable's cause, so it is null
        // when there is no cause.
        val exception = when (recommendationResult) {
            is ApolloNetworkException -> MediaGatewayServiceProviderException(
                errorCode = ThirdPartyVoiceError.networkError.errorCode,
                message = recommendationResult.cause?.message
            )

            is ApolloHttpException -> MediaGatewayServiceProviderException(
                errorCode = ThirdPartyVoiceError.httpError.errorCode,
                message = recommendationResult.cause?.message
            )

            is ApolloWebSocketClosedException -> MediaGatewayServiceProviderException(
                errorCode = ThirdPartyVoiceError.socketClosedError.errorCode,
                message = recommendationResult.cause?.message
            )

            is JsonEncodingException -> MediaGatewayServiceProviderException(
                errorCode = ThirdPartyVoiceError.jsonEncodingError.errorCode,
                message = recommendationResult.cause?.message
            )

            is JsonDataException -> MediaGatewayServiceProviderException(
                errorCode = ThirdPartyVoiceError.jsonDataError.errorCode,
                message = recommendationResult.cause?.message
            )

            is AuthTokenFetchingException -> MediaGatewayServiceProviderException(
                errorCode = ThirdPartyVoiceError.authTokenFailure.errorCode,
                message = recommendationResult.cause?.message
            )

            else -> MediaGatewayServiceProviderException(
                errorCode = ThirdPartyVoiceError.genericError.errorCode,
                message = recommendationResult.cause?.message
            )
        }
        // The full throwable is logged here, since its own message is not carried into the
        // returned exception.
        loggingProvider.logDebug(TAG, "recommendation request failure: $recommendationResult")
        return Outcome.Failure(exception)
    }
}
