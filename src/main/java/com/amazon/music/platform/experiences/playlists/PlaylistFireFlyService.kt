/*
 * Fetches a playlist's follower count through the Firefly GraphQL provider and turns the
 * provider's outcome into an Outcome of PlaylistFollowerCount. Both providers come from the
 * Providers locator by default and may be null. A missing logging provider only silences logs,
 * while a missing Firefly provider yields a failure. Each request sends the feature-flag and
 * no-cache headers together.
 */
package com.amazon.music.platform.experiences.playlists

import com.amazon.music.platform.Outcome
import com.amazon.music.platform.graphql.generated.PlaylistFollowerCountQuery
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.providers.FireFlyServiceProvider
import com.amazon.music.platform.providers.LoggingProvider
import com.apollographql.apollo3.api.Optional

internal class PlaylistFireFlyService(
    private val fireflyProvider: FireFlyServiceProvider? = Providers.get(FireFlyServiceProvider::class),
    private val loggingProvider: LoggingProvider? = Providers.get(LoggingProvider::class)
) {

    companion object {
        private val TAG = PlaylistFireFlyService::class.simpleName ?: "PlaylistsService"
        private val FEATURE_FLAGS_HEADERS = mapOf("x-amzn-feature-flags" to "use-mups")

        private val NO_CACHE_HEADERS = mapOf("cache-control" to "no-cache")
    }

    suspend fun getFollowerCount(id: String?): Outcome<PlaylistFollowerCount> {
        val query = PlaylistFollowerCountQuery(Optional.Present(id))
        // The keys differ, so the request carries both headers; on a shared key the right-hand map
        // would win.
        val headers = FEATURE_FLAGS_HEADERS + NO_CACHE_HEADERS
        val queryOutcome =
            fireflyProvider?.query(query, headers)
        when (queryOutcome) {
            is Outcome.Success -> {
                logSuccess("PlaylistFollowerCountQuery")
                // A missing playlist in the response still counts as success, with both fields
                // null.
                return Outcome.Success(
                    PlaylistFollowerCount(
                        queryOutcome.value?.data?.playlist?.id,
                        queryOutcome.value?.data?.playlist?.followerCount
                    )
                )
            }
            is Outcome.Failure -> {
                // Falls back to a fixed message when the failure has no cause or the cause has no
                // message.
                val errorMsg = queryOutcome.cause?.message ?: "Uknown Firefly Apollo Client Errror"
                logFailure("PlaylistFollowerCountQuery", errorMsg)
                return Outcome.Failure(
                    Exception(errorMsg)
                )
            }
            else -> {
                return Outcome.Failure(
                    Exception("Uknown Firefly Apollo Client Errror")
                )
            }
        }
    }

    private fun logSuccess(title: String) {
        loggingProvider?.logInfo(TAG, "$title : Success")
    }

    private fun logFailure(title: String, errorMsg: String) {
        loggingProvider?.logInfo(TAG, "$title : $errorMsg")
    }
}
