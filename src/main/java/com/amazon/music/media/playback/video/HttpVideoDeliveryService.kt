/*
 * Fetches a video playback token by sending one request per call. The endpoint comes from the
 * environment's URL for the marketplace, and the request and response go through a mapper with the
 * playback-token serializer and deserializer. Each call gets the retry policy before it runs, and
 * Volley failures reach the caller as VolleyError.
 */
package com.amazon.music.media.playback.video

import com.amazon.dmvideodeliveryservice.GetPlaybackTokenCall
import com.amazon.dmvideodeliveryservice.GetPlaybackTokenRequest
import com.amazon.dmvideodeliveryservice.GetPlaybackTokenRequestSerializer
import com.amazon.dmvideodeliveryservice.GetPlaybackTokenResponse
import com.amazon.dmvideodeliveryservice.GetPlaybackTokenResponseDeserializer
import com.amazon.hermes.CoralCall
import com.amazon.hermes.RequestInterceptor
import com.android.volley.DefaultRetryPolicy
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.fasterxml.jackson.databind.ObjectMapper

import java.net.MalformedURLException
import java.net.URL

/**
 * An implementation of [VideoDeliveryService] that makes real service calls.
 */
class HttpVideoDeliveryService @JvmOverloads constructor(
    private val requestInterceptor: RequestInterceptor,
    private val marketplaceId: String?,
    private val environment: ServiceEnvironment,
    private var retryPolicy: RetryPolicy? = DEFAULT_RETRY_POLICY
) : VideoDeliveryService {

    /**
     * Built once per service and reused by every call.
     */
    private val playbackObjectMapper = ObjectMapper().apply {
        GetPlaybackTokenRequestSerializer.register(this)
        GetPlaybackTokenResponseDeserializer.register(this)
    }

    @Throws(VolleyError::class)
    override fun getPlaybackToken(request: GetPlaybackTokenRequest): GetPlaybackTokenResponse {
        // The URL is looked up on every call, so an unknown marketplace fails in getUrl with
        // IllegalArgumentException before any request is sent.
        val coralCall: CoralCall<GetPlaybackTokenRequest, GetPlaybackTokenResponse> =
            GetPlaybackTokenCall(createUrl(marketplaceId, environment), request, requestInterceptor)
        setRetryPolicy(coralCall)
        return coralCall.execute(playbackObjectMapper)
    }

    private fun setRetryPolicy(coralCall: CoralCall<*, *>) {
        // The check is by identity. The default marker gets a fresh policy, while a policy the
        // caller passed is shared by all calls. With null, the call keeps its own policy.
        val policy = if (retryPolicy === DEFAULT_RETRY_POLICY) newDefaultRetryPolicy() else retryPolicy
        policy?.let(coralCall::setRetryPolicy)
    }

    /**
     * Provide URL based on MarketPlace ID and ServiceEnvironment type
     *
     * @param marketplaceId Marketplace ID
     * @param environment Environment for the URL
     */
    private fun createUrl(marketplaceId: String?, environment: ServiceEnvironment): URL {
        val url = environment.getUrl(marketplaceId)
        val url1: URL
        try {
            url1 = URL(url)
        } catch (e: MalformedURLException) {
            // Wrapped as unchecked so getPlaybackToken only declares VolleyError.
            throw RuntimeException(e)
        }
        return url1
    }

    companion object {
        /** Marks the default policy; each call gets its own fresh copy, since a policy keeps state. */
        private val DEFAULT_RETRY_POLICY: RetryPolicy = newDefaultRetryPolicy()

        /**
         * Volley reads these as a 20000 ms timeout, one retry and a backoff multiplier of 1, so
         * the retry's timeout doubles to 40000 ms.
         */
        private fun newDefaultRetryPolicy(): RetryPolicy = DefaultRetryPolicy(20000, 1, 1f)
    }
}
