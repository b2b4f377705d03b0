/*
 * Wraps the generated Usher API Gateway client, with the customer and device identity fixed at
 * construction, and fetches a fresh OAuth access token before every call. The gateway client is
 * built once per instance: UsherEndpointFactory maps the region to a base URL, falling back to
 * North America for a null or unknown region, and ApiClientFactory builds the proxy. Both calls
 * block on the auth provider and then on the network, hence @WorkerThread. When authentication
 * does not succeed, each call logs the identifiers and records an auth failure metric instead of
 * calling the service.
 */
package com.amazon.mp3.ondemandplaylists.service

import android.util.Log

import androidx.annotation.WorkerThread

import com.amazon.mp3.ondemandplaylists.api.model.EligibleEntity
import com.amazon.mp3.ondemandplaylists.api.model.GetOnDemandPlaylistsResponse
import com.amazon.mp3.ondemandplaylists.metrics.GetOnDemandPlaylistsMetricsUtil
import com.amazon.music.platform.Outcome
import com.amazon.music.platform.data.OAuthInfo
import com.amazon.music.platform.providers.AuthenticationProvider
import com.amazonaws.mobileconnectors.apigateway.ApiClientFactory
import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * A client for the Usher Service that pulls and stores On Demand playlists from the service
 */
class UsherServiceClient(
    private val customerId: String?,
    private val deviceId: String?,
    private val deviceType: String?,
    private val musicTerritory: String?,
    private val eligibilityTier: String?,
    private val region: String?,

    private val authProvider: AuthenticationProvider,

    // The user agent of the current device
    private val userAgent: String?) {

    /**
     * These two must stay above apiClient. Kotlin runs property initializers in declaration order,
     * so moving them below would leave them null when apiClient is built.
     */
    private val apiClientFactory = ApiClientFactory()
    private val usherEndpointFactory = UsherEndpointFactory()

    // API Gateway client bound to the Usher Service endpoint of the region
    private val apiClient: UsherServiceAPIGatewayClient =
        apiClientFactory.endpoint(usherEndpointFactory.getUsherServiceEndpoint(region))
            .build(UsherServiceAPIGatewayClient::class.java)

    companion object {
        private val TAG = UsherServiceClient::class.simpleName
        // One Gson instance is shared by all clients and used only to turn the eligible-entity map
        // into the JSON string sent as a header.
        private val gson: Gson = GsonBuilder().create()
    }

    /**
     * Fetch the on demand playlists for the current customer
     */
    @WorkerThread
    fun getOnDemandPlaylists(): GetOnDemandPlaylistsResponse? {
        // Only a Success outcome carries the access token. Any other outcome skips the request
        // entirely.
        when (val oAuthInfo = authProvider.getOAuthInfoBlocking()) {
            is Outcome.Success -> return apiClient.getOnDemandPlaylists(customerId,
                deviceType,
                deviceId,
                oAuthInfo.value.accessToken,
                musicTerritory,
                eligibilityTier,
                userAgent)
            else -> {
                Log.e(TAG, "Failed to authenticate customerId: $customerId"
                        + " and deviceId: $deviceId"
                        + " in musicTerritory: $musicTerritory")
                GetOnDemandPlaylistsMetricsUtil.trackFailureEvent(GetOnDemandPlaylistsMetricsUtil.EventType.EVENT_AUTH)
            }
        }

        // Reached only when authentication failed, because the Success branch returns from inside
        // the when. Exceptions from the gateway call are not caught here and reach the caller.
        return null
    }

    @WorkerThread
    fun storeAllAccessEntities(eligibleEntities: Map<String, List<EligibleEntity>>) {
        // Same auth pattern as the fetch, but there is no return value, so an auth failure is
        // visible only through the log and the metric.
        when (val oAuthInfo = authProvider.getOAuthInfoBlocking()) {
            is Outcome.Success -> {
                // Sent as the x-amz-target header so the service routes the request to its store
                // operation.
                val usherTarget = usherEndpointFactory.getUsherServiceStoreTarget()
                // The whole map becomes one JSON object, with each map key mapped to a JSON array
                // of its entities. An empty map becomes "{}".
                val playlistsJson: String = gson.toJson(eligibleEntities)
                apiClient.storeAllAccessEntities(customerId,
                    deviceType,
                    deviceId,
                    oAuthInfo.value.accessToken,
                    musicTerritory,
                    eligibilityTier,
                    userAgent,
                    usherTarget,
                    playlistsJson)
            }
                else -> {
                    Log.e(TAG, "Failed to authenticate customerId: $customerId"
                            + " and deviceId: $deviceId"
                            + " in musicTerritory: $musicTerritory")
                    GetOnDemandPlaylistsMetricsUtil.trackFailureEvent(GetOnDemandPlaylistsMetricsUtil.EventType.EVENT_AUTH)
                }
        }
    }
}
