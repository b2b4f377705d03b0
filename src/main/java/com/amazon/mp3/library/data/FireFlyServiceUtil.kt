/*
 * Queries the FireFly GraphQL provider, looked up in the shared provider registry, for artist
 * images and for track records. Artist ids go out in chunks of 100, one coroutine per chunk, and
 * the merged results are emitted by a Single. Track lookups are a suspend function with a
 * CompletableFuture wrapper. Failed queries are logged and yield null.
 */
package com.amazon.mp3.library.data

import com.amazon.mp3.util.Log
import com.amazon.music.platform.Outcome
import com.amazon.music.platform.graphql.generated.ArtistsImagesQuery
import com.amazon.music.platform.graphql.generated.TracksIdsQuery
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.locator.getOriginalClassName
import com.amazon.music.platform.providers.FireFlyServiceProvider
import com.amazon.music.platform.providers.GraphQLServiceProvider
import com.apollographql.apollo3.api.Optional
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.HashMap
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.future.future
import kotlinx.coroutines.runBlocking

object FireFlyServiceUtil {
    private val TAG = FireFlyServiceUtil::class.java.simpleName

    /*
      Fetches the images for a given list of artist ids, keyed by artist id.
      Only the first image list found for an artist is kept.
     */
    fun fetchArtistsImages(artistAsins: List<String>) : Single<HashMap<String, List<ArtistsImagesQuery.Image>>> {
        // Subscribing blocks the subscribing thread inside runBlocking until every chunk finishes;
        // observeOn only moves delivery of the result to the io scheduler.
        return Single.create<HashMap<String, List<ArtistsImagesQuery.Image>>> {
            runBlocking {
                val returnValue = HashMap<String, List<ArtistsImagesQuery.Image>>()
                // Sending artist asins in chunks of 100
                artistAsins.chunked(100).map { chunk ->
                    async {
                        if (chunk.isNotEmpty()) {
                            invokeFireFlyArtistsImagesQuery(chunk)?.let { response ->
                                response.artists?.forEach { artist ->
                                    val artistId = artist?.id
                                    val images = artist?.images
                                    // Keeps the first images seen, so an id listed twice in 150
                                    // ids, once in each chunk, holds whichever chunk's response
                                    // was processed first.
                                    if (artistId != null && images != null && !returnValue.containsKey(artistId)) {
                                        returnValue[artistId] = images
                                    }
                                }
                            }
                        }
                    }
                }.awaitAll()

                // Succeeds even when every query failed, emitting an empty map rather than an
                // error.
                it.onSuccess(returnValue)
            }
        }.observeOn(Schedulers.io())
    }

    /**
     * Java wrapper for [getTrackAndAlbumAsins]
     */
    fun getTrackAndAlbumAsinsAsync(ids: List<String>): CompletableFuture<List<TracksIdsQuery.Track>?> =
        GlobalScope.future { getTrackAndAlbumAsins(ids) }

    private suspend fun invokeFireFlyArtistsImagesQuery(artistAsins: List<String>): ArtistsImagesQuery.Data? {
        // Returns null without logging when no FireFly provider is registered; the !! throws if
        // the class name cannot be resolved.
        val fireFlyServiceProvider: GraphQLServiceProvider = Providers.getProviderInstances()[FireFlyServiceProvider::class.getOriginalClassName()!!] as? FireFlyServiceProvider
            ?: return null
        val query = ArtistsImagesQuery(Optional.Present(artistAsins))

        val response = fireFlyServiceProvider.query(query)
        when (response) {
            is Outcome.Success -> {
                return response.value.data as ArtistsImagesQuery.Data?
            }
            else -> {
                Log.error(TAG, "Failed to retrieve Artists Images from FireFly")
            }
        }
        return null
    }

    /**
     * Gets the [TracksIdsQuery.Track] objects associated with the given list of track ids.
     */
    suspend fun getTrackAndAlbumAsins(ids: List<String>?): List<TracksIdsQuery.Track>? {
        val fireFlyServiceProvider: GraphQLServiceProvider? =
            Providers.getProviderInstances()[FireFlyServiceProvider::class.getOriginalClassName()!!] as? FireFlyServiceProvider
        // A null ids list is sent as an absent argument rather than a null value.
        val query = TracksIdsQuery(ids = Optional.presentIfNotNull(ids))
        // A missing provider leaves outcome null, which falls into the logged failure branch.
        val outcome = fireFlyServiceProvider?.query(query)
        when (outcome) {
            is Outcome.Success -> {
                // Null track entries are dropped; a success with no data or tracks returns null
                // without logging.
                return outcome.value.data?.tracks?.filterNotNull()
            }
            else -> {
                Log.error(TAG, "Failed to retrieve track asins from FireFly: $ids")
            }
        }
        return null
    }
}
