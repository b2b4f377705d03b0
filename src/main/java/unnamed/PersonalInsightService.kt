/*
 * Fetches metadata for an artist, album or podcast show through the Firefly provider's GraphQL
 * queries and returns it as an Outcome of PersonalInsightMetadata. The three fetch methods follow
 * one path: build a query from the id, run it, convert a success with
 * PersonalInsightMetadata.from, and send errors through a catch that logs them and wraps them in a
 * Failure. Logging goes through the optional logging provider, tagged via getTag with this
 * instance.
 */
package unnamed

import com.amazon.music.platform.Outcome
import com.amazon.music.platform.graphql.generated.AlbumsWithoutTracksQuery
import com.amazon.music.platform.graphql.generated.ArtistDetailWithBiographyQuery
import com.amazon.music.platform.graphql.generated.PodcastShowsWithoutEpisodesQuery
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.providers.FireFlyServiceProvider
import com.amazon.music.platform.providers.LoggingProvider
import com.amazon.music.platform.providers.getTag
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Optional

/**
 * Both providers default to lookups in Providers when the object is built and are nullable; a null
 * Firefly provider makes every fetch return a Failure, and a null logging provider makes logging
 * do nothing.
 */
class PersonalInsightService constructor(
    private val fireflyProvider: FireFlyServiceProvider? = Providers.get(FireFlyServiceProvider::class),
    private val loggingProvider: LoggingProvider? = Providers.get(LoggingProvider::class),
) {
    suspend fun getArtistMetadata(asin: String): Outcome<PersonalInsightMetadata> {
        val artistDetailQuery = ArtistDetailWithBiographyQuery(
            id = asin
        )

        // With no Firefly provider this is null, which matches neither typed branch and ends in
        // the else branch.
        val artistDetailResponse = fireflyProvider?.query(artistDetailQuery)

        return try {
            when (artistDetailResponse) {
                is Outcome.Success -> {
                    // Success is logged before conversion, so a conversion error below produces a
                    // failure log right after it.
                    logQuerySuccess(queryName = "ArtistDetailWithBiographyQuery")
                    // Data of another type or null, or a null result from from, throws here, and
                    // the catch turns that into a logged Failure.
                    Outcome.Success(PersonalInsightMetadata.from(artistDetailResponse.value.data as ArtistDetailWithBiographyQuery.Data)!!)
                }

                is Outcome.Failure -> {
                    // Rethrown so the catch logs it; only the cause's message is kept, and a null
                    // message is logged as the generic text.
                    throw Exception(artistDetailResponse.cause?.message)
                }

                else -> {
                    // Returned directly rather than thrown, so this case, reached when the
                    // provider is null, writes no log.
                    Outcome.Failure(Exception("Unknown Firefly Apollo Client Error"))
                }
            }
        } catch (e: Exception) {
            logQueryFailed(
                queryName = "ArtistDetailWithBiographyQuery",
                errorMessage = e.message ?: "Unknown Firefly Apollo Client Error"
            )
            Outcome.Failure(e)

        }
    }

    suspend fun getAlbumMetadata(asin: String): Outcome<PersonalInsightMetadata> {
        // The single asin is wrapped in a one-element list because this query takes a list of ids.
        val albumDetailQuery = AlbumsWithoutTracksQuery(
            ids = Optional.Present(listOf(asin))
        )

        val albumDetailResponse = fireflyProvider?.query(albumDetailQuery)

        return try {
            when (albumDetailResponse) {
                is Outcome.Success -> {
                    logQuerySuccess(queryName = "AlbumsWithoutTracks")
                    Outcome.Success(PersonalInsightMetadata.from(albumDetailResponse.value.data as AlbumsWithoutTracksQuery.Data)!!)
                }

                is Outcome.Failure -> {
                    throw Exception(albumDetailResponse.cause?.message)
                }

                else -> {
                    Outcome.Failure(Exception("Unknown Firefly Apollo Client Error"))
                }
            }
        } catch (e: Exception) {
            logQueryFailed(
                queryName = "AlbumsWithoutTracks",
                errorMessage = e.message ?: "Unknown Firefly Apollo Client Error"
            )
            Outcome.Failure(e)
        }
    }

    suspend fun getPodcastMetadata(id: String): Outcome<PersonalInsightMetadata> {
        // As with albums, the one id is sent as a one-element ids list.
        val podcastShowsQuery = PodcastShowsWithoutEpisodesQuery(
            ids = Optional.Present(listOf(id))
        )

        val podcastShowsResponse = fireflyProvider?.query(podcastShowsQuery)

        return try {
            when (podcastShowsResponse) {
                is Outcome.Success -> {
                    logQuerySuccess(queryName = "PodcastShowsWithoutEpisodes")
                    Outcome.Success(
                        PersonalInsightMetadata.from(
                            podcastShowsResponse.value.data as PodcastShowsWithoutEpisodesQuery.Data
                        )!!
                    )
                }

                is Outcome.Failure -> {
                    // Same rethrow as the other fetches, so the catch logs the message and returns
                    // Failure.
                    throw Exception(podcastShowsResponse.cause?.message)
                }

                else -> {
                    Outcome.Failure(Exception("Unknown Firefly Apollo Client Error"))
                }
            }
        } catch (e: Exception) {
            logQueryFailed(
                queryName = "PodcastShowsWithoutEpisodes",
                errorMessage = e.message ?: "Unknown Firefly Apollo Client Error"
            )
            Outcome.Failure(e)
        }
    }

    private fun logQuerySuccess(queryName: String) {
        logInfo("$queryName was completed successfully.")
    }

    private fun logQueryFailed(queryName: String, errorMessage: String) {
        // For example, a failure with message "timeout" logs "AlbumsWithoutTracks failed because:
        // timeout.".
        logError("$queryName failed because: $errorMessage.")
    }

    private fun logInfo(message: String) {
        loggingProvider?.logInfo(getTag(this), message = message)
    }

    private fun logError(message: String) {
        loggingProvider?.logError(tag = getTag(this), message = message)
    }

    companion object
}
