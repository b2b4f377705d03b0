/*
 * Fetches the video stories linked to an album through the optional FireFly service and turns them
 * into VideoStoryMetadata. A query string is built, sent, checked for an errors array and then
 * walked edge by edge. A timing metric is logged on both success and failure. A null result means
 * the call or parse threw, while an empty list means no stories were found. A null service also
 * yields an empty list, because the null response parses to no edges.
 */
package com.amazon.mp3.catalog.fragment.provider

import android.net.Uri
import com.amazon.mp3.service.metrics.MetricsLogger
import com.amazon.mp3.util.Log
import com.amazon.music.ContentAccessType
import com.amazon.music.connect.firefly.FireFlyService
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent
import com.amazon.music.views.library.metadata.VideoStoryMetadata
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.json.JSONArray
import org.json.JSONObject

/**
 * Retrieves related video stories via FireFly
 */
class VideoStoryRetriever(private val fireFlyService: FireFlyService?) {

    companion object {
        private val TAG = FollowedArtistRetriever::class.java.simpleName
    }

    fun getRelatedStoryForAlbum(asin: String): List<VideoStoryMetadata>? {
        // escape the asin so it cannot break out of the string literal in the query
        val escapedAsin = asin.replace("\\", "\\\\").replace("\"", "\\\"")
        // The query selects the album by id and, for each video story node, its id, name,
        // playbackId, videoType, duration and image urls with types; for example an asin of a"b is
        // embedded as a\"b.
        val query =
            ("query{album(id:\"" + escapedAsin
                    + "\"){id,"
                    + "videoStories{edges{node{id,name,playbackId,videoType,duration,images{url imageType}}}}"
                    + "}}")

        // Timing starts before the query, so the reported duration covers the network call; on
        // success finish is read before parsing, so parse time is excluded.
        val start = System.currentTimeMillis()
        var results: JSONObject? = null
        val finish: Long
        val videoStoryMetadata: List<VideoStoryMetadata>
        try {
            // When fireFlyService is null the safe call leaves results null, and parsing null
            // returns an empty list rather than throwing.
            results = fireFlyService?.query(query)
            finish = System.currentTimeMillis()
            videoStoryMetadata = parseFireFlyResponse(results)
        } catch(ex: Exception) {
            Log.error(TAG, "Error while fetching firefly response for related stories", ex)
            Log.debug(TAG, "Firefly request: $query")
            Log.debug(TAG, "Firefly response: $results")
            // On failure no story count is attached, and the exception message travels in the
            // event.
            emitFireflyCallMetrics(null, asin,"Failure", start, System.currentTimeMillis(), results?.toString(), ex)
            return null
        }
        emitFireflyCallMetrics(videoStoryMetadata, asin, "Failure", start, finish, results?.toString(), null)
        Log.debug(TAG, "FireFly call for fetching related stories successful, retrieved " + videoStoryMetadata
                    + " stories")
        return videoStoryMetadata
    }

    /**
     * Builds one FlexEvent: status in str1, exception message (if any) in str2, asin in str3,
     * elapsed milliseconds in num1 and, only when a list exists, the story count in num2.
     */
    private fun emitFireflyCallMetrics(
        videoStoryMetadata: List<VideoStoryMetadata>?,
        asin: String?,
        status: String,
        start: Long,
        finish: Long,
        errorResponse: String?,
        exception: Exception?
    ) {
        val event = FlexEvent.builder("AlbumDetailPageFireflyNetworkCall")
            .withFlexStr1(status)
        if (exception != null) {
            event.withFlexStr2(exception.message)
        }
        event.withFlexStr3(asin)
            .withFlexNum1((finish - start).toFloat())
        videoStoryMetadata?.let {
            event.withFlexNum2(videoStoryMetadata.size.toFloat())
        }
        MetricsLogger.sendEvent(event.build())
    }

    /**
     * Throws exception
     */
    private fun parseFireFlyResponse(results: JSONObject?): List<VideoStoryMetadata> {
        val videoStoryMetadataList: MutableList<VideoStoryMetadata> = ArrayList<VideoStoryMetadata>()
        // Any non-empty errors array aborts parsing with an exception carrying that array's text,
        // which sends the caller into its failure path.
        if (results?.optJSONArray("errors").let { errorArray -> errorArray != null && errorArray.length() > 0 }) {
            Log.debug(TAG, "Error while fetching video story, firefly response:$results")
            throw Exception(results?.optJSONArray("errors").toString())
        }

        // org.json getters throw on a missing key, so a non-null response lacking data, album,
        // videoStories or edges fails the whole call; only a null response yields no edges.
        val edges = results
            ?.getJSONObject("data")
            ?.getJSONObject("album")
            ?.getJSONObject("videoStories")
            ?.getJSONArray("edges")
        if (edges != null) {
            for (i in 0 until edges.length()) {
                val edge = edges.getJSONObject(i)
                val videoStory = edge?.getJSONObject("node")
                if (videoStory != null) {
                    // A node missing id or name throws, discarding every story already parsed from
                    // the response.
                    val id: String = videoStory.getString("id")
                    val title: String = videoStory.getString("name")
                    // the story asin is not part of the query, so an empty one is used
                    val storyAsin = ""
                    var uri: Uri = getUri(storyAsin)
                    val supportedTiers = getSupportedTiers(videoStory)
                    // Currently not available
                    val contextUri: Uri? = null
                    // Only the uri, id, title and supported tiers are filled; the other positional
                    // slots stay null.
                    val videoStoryMetadata = VideoStoryMetadata(null,
                        uri,
                        null,
                        id,
                        title,
                        null,
                        contextUri?.toString(),
                        supportedTiers)
                    videoStoryMetadataList.add(videoStoryMetadata)
                }
            }
        }
        return videoStoryMetadataList
    }

    /**
     * https://music.amazon.com/videos/story/<id>
     */
    fun getUri(asin: String): Uri {
        // The story link is built from a fixed host with the segments videos, story and the asin,
        // and addPathSegment percent-encodes the asin.
        val builder: HttpUrl = "https://music.amazon.com".toHttpUrl().newBuilder()
            .addEncodedPathSegment("videos")
            .addPathSegment("story")
            .addPathSegment(asin)
            .build()
        return Uri.parse(builder.toUri().toString())
    }

    /**
     * An absent or null eligibility object, or a missing tier list, gives an empty set. Unknown
     * tier strings are skipped, and MUSIC_SUBSCRIPTION and UNLIMITED both map to HAWKFIRE, which
     * the set stores once.
     */
    private fun getSupportedTiers(videoStory: JSONObject): Set<ContentAccessType> {
        val supportedTiers = mutableSetOf<ContentAccessType>()
        if (!videoStory.isNull("eligibility") && !videoStory.getJSONObject("eligibility").isNull("playbackSubscriptionTiers")) {
            val playbackSubscriptionTiersJSONArray = videoStory.getJSONObject("eligibility").getJSONArray("playbackSubscriptionTiers")
            for (i in 0 until playbackSubscriptionTiersJSONArray.length()) {
                when (playbackSubscriptionTiersJSONArray.get(i).toString()) {
                    "MUSIC_SUBSCRIPTION" -> supportedTiers.add(ContentAccessType.HAWKFIRE)
                    "FREE" -> supportedTiers.add(ContentAccessType.NIGHTWING)
                    "PRIME" -> supportedTiers.add(ContentAccessType.PRIME)
                    "UNLIMITED" -> supportedTiers.add(ContentAccessType.HAWKFIRE)
                    "SONIC_RUSH" -> supportedTiers.add(ContentAccessType.SONIC_RUSH)
                }
            }
        }
        return supportedTiers
    }
}
