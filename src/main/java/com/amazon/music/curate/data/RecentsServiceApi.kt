/*
 * Fetches the signed-in user's recent track activity from a remote service and returns the
 * deserialized response. The class keeps its own ObjectMapper, and the init block registers the
 * request serializer and response deserializer on it before any call can use it. For each fetch,
 * the request is filled from the arguments and the account's music territory. The endpoint URL is
 * derived from the account's library home marketplace. A GetRecentTrackActivityCall is then
 * executed with the mapper and the injected request interceptor.
 */
package com.amazon.music.curate.data

import com.amazon.hermes.RequestInterceptor
import com.amazon.music.account.AccountManagerSingleton
import com.amazon.music.curate.endpoint.Endpoint
import com.amazon.music.curate.endpoint.Realm
import com.amazon.music.curate.extension.userResult
import com.amazon.music.marketplace.Marketplace
import com.amazon.nimblymusicservice.GetRecentTrackActivityCall
import com.amazon.nimblymusicservice.GetRecentTrackActivityRequest
import com.amazon.nimblymusicservice.GetRecentTrackActivityRequestSerializer
import com.amazon.nimblymusicservice.GetRecentTrackActivityResponse
import com.amazon.nimblymusicservice.GetRecentTrackActivityResponseDeserializer
import com.fasterxml.jackson.databind.ObjectMapper

import java.net.URL

import org.slf4j.LoggerFactory

class RecentsServiceApi(private val requestInterceptor: RequestInterceptor) {

    companion object {
        private val LOG = LoggerFactory.getLogger(RecentsServiceApi::class.java.simpleName)
    }

    /**
     * The mapper belongs to this instance and only works for the recents call once init has
     * registered both converters on it.
     */
    private val MAPPER = ObjectMapper()

    init {
        GetRecentTrackActivityRequestSerializer.register(MAPPER)
        GetRecentTrackActivityResponseDeserializer.register(MAPPER)
    }

    /**
     * The pageToken defaults to null and is passed unchanged into the request, so callers control
     * which page is asked for.
     */
    fun fetchRecents(pageToken: String? = null, deviceType: String, deviceId: String): GetRecentTrackActivityResponse {
        LOG.debug("Fetching recents")
        // Build the request
        val requestModel = GetRecentTrackActivityRequest().apply {
            this.deviceId = deviceId
            this.deviceType = deviceType
            this.pageToken = pageToken
            // If no user result is available, getOrNull yields null and the request is sent with a
            // null musicTerritory.
            this.musicTerritory = AccountManagerSingleton.get().userResult().getOrNull()?.musicTerritoryOfResidence
        }

        // The URL is rebuilt on every fetch, so a change to the account's marketplace applies to
        // the next call.
        val recentsCall = GetRecentTrackActivityCall(
                this.recentUrl(),
                requestModel,
                requestInterceptor)

        // The response comes back as the return value of execute, so the result is available
        // directly on the calling thread.
        val response = recentsCall.execute(MAPPER)

        return response
    }


    /**
     * Produces the URL to be used for the recents service call
     */
    private fun recentUrl(): URL {
        // Determine region based on the current customer Marketplace setting
        val realm = AccountManagerSingleton.get().userResult().getOrNull()?.let {
            it.libraryHomeMarketplace
        } ?: Marketplace.USA

        // Find out the endpoint
        val endpoint = Endpoint.getRecentsServiceEndpoint(realm.region.let {
            Realm.fromString(it)
        })

        // Return the URL
        return URL(endpoint)
    }
}
