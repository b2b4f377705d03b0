/*
 * Fetches one page of the user's followed artists through a GraphQL query on FireFlyService and
 * turns the JSON reply into a FollowedArtistModel. getFollowedArtist builds the query, sends a
 * request metric, runs the query and hands the reply to parseFireFlyResponse. Any exception from
 * the query or the parse is caught, including the one thrown for a GraphQL errors array. It is
 * logged and reported as a failure metric, and the caller gets an empty page with no token. Both
 * success and failure emit an outcome event followed by a latency event.
 */
package com.amazon.mp3.catalog.fragment.provider

import android.net.Uri

import com.amazon.mp3.catalog.fragment.model.FollowedArtistModel
import com.amazon.mp3.service.metrics.MetricsLogger
import com.amazon.mp3.util.Log
import com.amazon.music.connect.firefly.FireFlyService
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent
import com.amazon.music.views.library.metadata.ArtistMetadata

import org.json.JSONObject

class FollowedArtistRetriever(private val fireFlyService: FireFlyService?) {

    companion object {
        private val TAG = FollowedArtistRetriever::class.java.getSimpleName()
    }

    /**
     * Fetches a page of followed artists.
     */
    fun getFollowedArtist(nextPageToken : String, pageSize: Int) : FollowedArtistModel {
        // Escape the cursor so it stays inside the query's string literal
        val cursor = nextPageToken.replace("\\", "\\\\").replace("\"", "\\\"")
        // For example, a token ab"c is sent as cursor: "ab\"c", and the page size becomes the
        // limit argument.
        val request = "query { user { followedArtists(limit: $pageSize, cursor: \"$cursor\") { pageInfo { hasNextPage token } edgeCount edges { node { id url name images { width height url } } } } } }"
        MetricsLogger.sendEvent(FlexEvent.builder("followedArtistsFireflyRequest").build())

        val followedArtistsTimestampStart : Long = System.currentTimeMillis();
        // On failure this value is not used; the catch block passes the time of the failure
        // instead.
        var followedArtistsTimestampEnd : Long = 0L;
        var response : JSONObject? = null;
        val followedArtistList : FollowedArtistModel
        try {
            // With no service, the response stays null, and parsing it yields an empty page with a
            // null token through the success path.
            response = fireFlyService?.query(request)
            // The end time is taken before parsing, so the reported latency covers only the query.
            followedArtistsTimestampEnd = System.currentTimeMillis()
            followedArtistList = parseFireFlyResponse(response)
        } catch(e : Exception) {
            val requestString: String = request
            val responseString: String? = response?.toString()
            Log.error(TAG, "Error while fetching firefly response for followed artists", e)
            Log.debug(TAG, "Firefly request: $requestString")
            Log.debug(TAG, "Firefly response: $responseString")
            emitFireflyCallMetrics("followedArtistsFireflyResponseFailure", followedArtistsTimestampStart, System.currentTimeMillis(), responseString, e)
            // An empty page with a null token tells callers there is nothing more to load.
            return FollowedArtistModel(null, ArrayList())
        }
        emitFireflyCallMetrics("followedArtistsFireflyResponseSuccess", followedArtistsTimestampStart, followedArtistsTimestampEnd, null, null)
        Log.debug(TAG, "FireFly call for fetching followed artist successful, retrieved ${followedArtistList.followedArtists.size} artists")
        return followedArtistList
    }

    /**
     * Emits Flex Event metrics for analysing firefly latency and request failures.
     */
    private fun emitFireflyCallMetrics(
        metricsEventName: String,
        requestTimestampStart: Long,
        requestTimestampEnd: Long,
        fireflyResponseString: String?,
        exception: Exception?
    ) {
        val flexEventBuilder = FlexEvent.builder(metricsEventName)

        // The exception message goes into the first string field, and the raw response text goes
        // into the second.
        exception?.let {
            flexEventBuilder.withFlexStr1(it.message)
        }
        fireflyResponseString?.let {
            flexEventBuilder.withFlexStr2(it)
        }

        MetricsLogger.sendEvent(flexEventBuilder.build())
        // For example, a start of 1000 and an end of 1250 report a latency of 250 ms as a float.
        val requestLatency : Long = requestTimestampEnd.minus(requestTimestampStart)
        MetricsLogger.sendEvent(FlexEvent.builder("followedArtistsFireflyLatency").withFlexNum1(
            requestLatency.toFloat()).build())
    }

    /**
     * Utility method to parse firefly's Response JSON into a list of ArtistMetadata and the next page token.
     */
    private fun parseFireFlyResponse(response : JSONObject?) : FollowedArtistModel {
        var nextPageToken : String? = null
        val followedArtistList = ArrayList<ArtistMetadata>()

        // Handle firefly errors, if any
        val fireflyErrors = response?.optJSONArray("errors")
        // A non-empty errors array is thrown so that getFollowedArtist treats it as a failed call.
        if (fireflyErrors != null && fireflyErrors.length() > 0) {
            Log.debug(TAG, "Error while fetching followed Artist, firefly response:$response")
            throw Exception(fireflyErrors.toString())
        }

        // Only a null response short-circuits here. A present response that lacks any of these
        // objects makes getJSONObject throw.
        val followedArtists = response?.getJSONObject("data")?.getJSONObject("user")?.getJSONObject("followedArtists")
        val hasNextPage = followedArtists?.getJSONObject("pageInfo")?.getBoolean("hasNextPage")
        // The token is read only when another page exists; otherwise it stays null and marks the
        // last page.
        if (hasNextPage == true) {
            nextPageToken = followedArtists?.getJSONObject("pageInfo")?.getString("token")
        }
        var followedArtistFireFlyResult = followedArtists?.getJSONArray("edges")
        if (followedArtistFireFlyResult != null) {
            for (i in 0 until followedArtistFireFlyResult.length()) {
                val node = followedArtistFireFlyResult.getJSONObject(i)?.getJSONObject("node") ?: continue
                // The artwork is the first image's URL. It is null when images is missing, JSON
                // null or an empty array.
                val artworkUrl = node.takeUnless { it.isNull("images") }?.getJSONArray("images")?.optJSONObject(0)?.getString("url")
                // id, name and url are required. If any of them is missing, the exception aborts
                // the whole page, and the caller gets the empty result.
                val id: String = node.getString("id")
                val name: String = node.getString("name")
                val url: Uri = Uri.parse(node.getString("url"))

                // The artwork URL is carried in imageUrl.
                val artistMetadata = ArtistMetadata(
                    uri = url,
                    artistId = id,
                    title = name,
                    name = name,
                    imageUrl = artworkUrl)

                followedArtistList.add(artistMetadata)
            }
        }
        return FollowedArtistModel(nextPageToken, followedArtistList)
    }
}
