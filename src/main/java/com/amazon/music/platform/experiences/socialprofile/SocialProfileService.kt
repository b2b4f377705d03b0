/*
 * Wraps a GraphQL provider to read and change social profiles and their follow lists, turning each
 * provider Outcome into an Outcome of a simpler shape and logging one line per call. Each public
 * method builds a generated operation, wrapping nullable inputs in Optional.Present, sends it
 * through fireflyProvider, then branches on Success, Failure or a null result. Both providers
 * default to lookups in Providers. When fireflyProvider is null, the call yields null and the else
 * branch returns a generic failure. The followed-list method chains two private queries, sizing
 * the second by what the first returned, and no state is kept between calls.
 */
package com.amazon.music.platform.experiences.socialprofile

import com.amazon.music.platform.Outcome
import com.amazon.music.platform.graphql.generated.ActiveSocialProfileQuery
import com.amazon.music.platform.graphql.generated.FollowSocialProfileMutation
import com.amazon.music.platform.graphql.generated.FollowedArtistsForUserQuery
import com.amazon.music.platform.graphql.generated.SocialProfileFollowersQuery
import com.amazon.music.platform.graphql.generated.SocialProfileImageUploadFormQuery
import com.amazon.music.platform.graphql.generated.SocialProfileQuery
import com.amazon.music.platform.graphql.generated.SocialProfileUserPlaylistsQuery
import com.amazon.music.platform.graphql.generated.SocialProfilesFollowedQuery
import com.amazon.music.platform.graphql.generated.UnfollowSocialProfileMutation
import com.amazon.music.platform.graphql.generated.UpdateSocialProfileMutation
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.providers.FireFlyServiceProvider
import com.amazon.music.platform.providers.LoggingProvider
import com.apollographql.apollo3.api.Optional

/**
 * @suppress
 */
class SocialProfileService(
    private val fireflyProvider: FireFlyServiceProvider? =
        Providers.get(FireFlyServiceProvider::class),
    private val loggingProvider: LoggingProvider? = Providers.get(LoggingProvider::class)
) {
    /**
     * Holds the log tag and two extra header maps; getActiveUser sends both, getUser sends only
     * the feature flag, and the other queries pass no extra headers.
     */
    companion object {
        /**
         * simpleName is nullable in Kotlin reflection, so the literal keeps the tag non-null.
         */
        private val TAG = SocialProfileService::class.simpleName ?: "SocialProfileService"
        private val FEATURE_FLAGS_HEADERS = mapOf("x-amzn-feature-flags" to "use-mups")
        /**
         * Uses the standard HTTP cache-control directive, which asks caches to revalidate instead
         * of serving a stored response; only the active-user read uses it.
         */
        private val NO_CACHE_HEADERS = mapOf("cache-control" to "no-cache")
    }

    /**
     * To update user data in Firefly
     */
    suspend fun updateUser(
        name: String?,
        visibility: String?,
        playbackVisibility: String?,
        imageUrl: String?,
        handle: String?
    ): Outcome<Boolean> {
        // The mutation is sent only when at least one of the five fields is non-null and
        // non-empty; for example, all nulls or all "" fail locally without a network call.
        if(name.isNullOrEmpty() && visibility.isNullOrEmpty() && playbackVisibility.isNullOrEmpty() && imageUrl.isNullOrEmpty() && handle.isNullOrEmpty()){
            val le = Exception("Empty Firefly input data")
            // The message logged is the one the returned exception carries, so logs and callers
            // see the same text.
            logFailure("UpdateSocialProfileMutation", le.message.toString())
            return Outcome.Failure(le)
        }
        else {
            // Every field is wrapped in Optional.Present even when null, so Apollo sends an
            // explicit null instead of leaving the variable out; updateUser("Ann", null, null,
            // null, null) sends one value and four nulls.
            val result = fireflyProvider?.mutation(
                UpdateSocialProfileMutation(
                    Optional.Present(name),
                    Optional.Present(visibility),
                    Optional.Present(playbackVisibility),
                    Optional.Present(imageUrl),
                    Optional.Present(handle)
                )
            )
            // A null fireflyProvider makes result null, which only the else branch matches.
            when (result) {
                is Outcome.Success -> {
                    // A transport-level Success can still carry GraphQL errors; only the first
                    // error's "code" extension is read.
                    if(!(result.value.errors.isNullOrEmpty())){
                        // Logging happens only when that code exists; without it, the method still
                        // fails, but nothing is logged and the exception message is null.
                        result.value.errors?.first()?.extensions?.get("code")?.toString()?.let {
                            logFailure("UpdateSocialProfileMutation", it)
                        }
                        return Outcome.Failure(Exception(result.value.errors?.first()?.extensions?.get("code")?.toString()))
                    }else {
                        logSuccess("UpdateSocialProfileMutation")
                    }
                    // Reached only when the errors list is null or empty.
                    return Outcome.Success(true)
                }
                is Outcome.Failure -> {
                    // When the cause or its message is null, the fallback string is used both in
                    // the log and in the returned exception.
                    logFailure("UpdateSocialProfileMutation", result.cause?.message ?: "Uknown Firefly Apollo Client Errror")
                    return Outcome.Failure(Exception(result.cause?.message ?: "Uknown Firefly Apollo Client Errror"))
                }
                else -> {
                    // The null-result case returns without logging.
                    return Outcome.Failure(Exception("Uknown Firefly Apollo Client Errror"))
                }
            }
        }

    }


    /**
     * To follow a user through Firefly
     */
    suspend fun followUser(id: String?) : Outcome<Boolean> {
        // A null id is still sent, as an explicit null variable, because it is wrapped in
        // Optional.Present.
        val result = fireflyProvider?.mutation(
            FollowSocialProfileMutation(
                Optional.Present(id)
            )
        )
        // As in updateUser, a response with GraphQL errors counts as a failure here.
        when (result) {
            is Outcome.Success -> {
                // Unlike updateUser, a missing code falls back to the generic text, so this
                // failure is always logged and always has a message.
                if (!(result.value.errors.isNullOrEmpty())) {
                    val code = result.value.errors?.first()?.extensions?.get("code")?.toString()
                    logFailure("FollowSocialProfileMutation", code ?: "Uknown Firefly Apollo Client Errror")
                    return Outcome.Failure(Exception(code ?: "Uknown Firefly Apollo Client Errror"))
                }
                logSuccess("FollowSocialProfileMutation")
                return Outcome.Success(true)
            }
            is Outcome.Failure -> {
                logFailure("FollowSocialProfileMutation", result.cause?.message ?: "Uknown Firefly Apollo Client Errror")
                return Outcome.Failure(Exception(result.cause?.message ?: "Uknown Firefly Apollo Client Errror"))
            }
            else -> {
                return Outcome.Failure(Exception("Uknown Firefly Apollo Client Errror"))
            }
        }
    }

    /**
     * To unfollow a user through Firefly
     */
    suspend fun unfollowUser(id: String): Outcome<Boolean> {
        // The id goes in unwrapped, since the parameter is a non-null String.
        val result = fireflyProvider?.mutation(
            UnfollowSocialProfileMutation(
                id
            )
        )
        when (result) {
            is Outcome.Success -> {
                logSuccess("UnfollowSocialProfileMutation")
                return Outcome.Success(true)
            }
            is Outcome.Failure -> {
                logFailure("UnfollowSocialProfileMutation", result.cause?.message ?: "Uknown Firefly Apollo Client Errror")
                return Outcome.Failure(Exception(result.cause?.message ?: "Uknown Firefly Apollo Client Errror"))
            }
            else -> {
                return Outcome.Failure(Exception("Uknown Firefly Apollo Client Errror"))
            }
        }
    }

    /**
     * To get the active user's data from Firefly
     */
    suspend fun getActiveUser(limit: Double, cursor: String? = null): Outcome<ActiveSocialProfileQuery.User?> {
        // The cursor is always sent as Optional.Present, so a null cursor reaches the server as an
        // explicit null.
        val result = fireflyProvider?.query(
            ActiveSocialProfileQuery(
                limit,
                Optional.Present(cursor)
            ),
            FEATURE_FLAGS_HEADERS + NO_CACHE_HEADERS
        )
        when (result) {
            is Outcome.Success -> {
                logSuccess("SocialProfileQuery")
                // Missing data or user gives Success(null), not a failure, so callers must check
                // the value.
                return Outcome.Success(result.value?.data?.user)
            }
            is Outcome.Failure -> {
                logFailure("SocialProfileQuery", result.cause?.message ?: "Uknown Firefly Apollo Client Errror")
                return Outcome.Failure(Exception(result.cause?.message ?: "Uknown Firefly Apollo Client Errror"))
            }
            else -> {
                return Outcome.Failure(Exception("Uknown Firefly Apollo Client Errror"))
            }
        }
    }

    /**
     * Builds a SocialProfile from one query that returns both the viewed profile ("other") and the
     * caller ("me"), and sends the feature-flag header without the no-cache header.
     */
    suspend fun getUser(id: String, limit: Double, cursor: String? = null): Outcome<SocialProfile> {
        val result = fireflyProvider?.query(
            SocialProfileQuery(
                id,
                limit,
                Optional.Present(cursor)
            ),
            FEATURE_FLAGS_HEADERS
        )
        when (result) {
            is Outcome.Success -> {
                logSuccess("SocialProfileQuery")
                // isActiveProfile compares the two ids, and if both are null, Kotlin's == gives
                // true. isFollowing holds only when me.followedUsers.edgeCount is exactly 1.0; a
                // count of 0.0 or null gives false.
                return Outcome.Success(
                    SocialProfile(
                        isActiveProfile = result.value?.data?.other?.socialProfilesUserEmbedded?.id == result.value?.data?.me?.id,
                        isFollowing = result.value?.data?.me?.followedUsers?.edgeCount == 1.0,
                        user = result.value?.data?.other
                    )
                )
            }
            is Outcome.Failure -> {
                logFailure("SocialProfileQuery", result.cause?.message ?: "Uknown Firefly Apollo Client Errror")
                return Outcome.Failure(Exception(result.cause?.message ?: "Uknown Firefly Apollo Client Errror"))
            }
            else -> {
                return Outcome.Failure(Exception("Uknown Firefly Apollo Client Errror"))
            }
        }
    }

    /**
     * To get a user's profile image upload form
     */
    suspend fun getImageUploadForm(): Outcome<SocialProfileImageUploadFormQuery.ProfileImageUploadForm?> {
        // Takes no variables and passes no extra headers.
        val result = fireflyProvider?.query(
            SocialProfileImageUploadFormQuery()
        )
        when (result) {
            is Outcome.Success -> {
                logSuccess("SocialProfileImageUploadFormQuery")
                // As with the other reads, a missing form comes back as Success(null).
                return Outcome.Success(result.value?.data?.profileImageUploadForm)
            }
            is Outcome.Failure -> {
                logFailure("SocialProfileImageUploadFormQuery", result.cause?.message ?: "Uknown Firefly Apollo Client Errror")
                return Outcome.Failure(Exception(result.cause?.message ?: "Uknown Firefly Apollo Client Errror"))
            }
            else -> {
                return Outcome.Failure(Exception("Uknown Firefly Apollo Client Errror"))
            }
        }
    }

    /**
     * Helper functions for logging
     */
    private fun logSuccess(title: String) {
        // Success and failure both log at info level and differ only in the text after the title.
        loggingProvider?.logInfo(TAG, "$title : Success")
    }

    private fun logFailure(title: String, errorMsg: String){
        // Produces "title : message", such as "FollowSocialProfileMutation : <code>".
        loggingProvider?.logInfo(TAG, "$title : $errorMsg")
    }

    /**
     * Returns one page of followers for the given id; the cursor is sent explicitly even when
     * null.
     */
    suspend fun getSocialProfileFollowers(id: String, limit: Double, cursor: String?): Outcome<SocialProfileFollowersQuery.Followers?> {
        val result = fireflyProvider?.query(
            SocialProfileFollowersQuery(
                id,
                limit,
                Optional.Present(cursor)
            )
        )
        when (result) {
            is Outcome.Success -> {
                logSuccess("SocialProfileFollowersQuery")
                // Missing data or user gives Success(null).
                return Outcome.Success(
                    result.value.data?.user?.followers   
                )
            }
            is Outcome.Failure -> {
                logFailure("SocialProfileFollowersQuery", result.cause?.message ?: "Uknown Firefly Apollo Client Errror")
                return Outcome.Failure(Exception(result.cause?.message ?: "Uknown Firefly Apollo Client Errror"))
            }
            else -> {
                return Outcome.Failure(Exception("Uknown Firefly Apollo Client Errror"))
            }
        }
    }

    /**
     * Same shape as the followers query, but reads the user's playlists node.
     */
    suspend fun getSocialProfileUserPlaylists(id: String, limit: Double, cursor: String?): Outcome<SocialProfileUserPlaylistsQuery.Playlists?> {
        val result = fireflyProvider?.query(
            SocialProfileUserPlaylistsQuery(
                id,
                limit,
                Optional.Present(cursor)
            )
        )
        when (result) {
            is Outcome.Success -> {
                logSuccess("SocialProfileUserPlaylistsQuery")
                // A missing user or playlists node yields Success(null).
                return Outcome.Success(
                    result.value.data?.user?.playlists
                )
            }
            is Outcome.Failure -> {
                logFailure("SocialProfileUserPlaylistsQuery", result.cause?.message ?: "Uknown Firefly Apollo Client Errror")
                return Outcome.Failure(Exception(result.cause?.message ?: "Uknown Firefly Apollo Client Errror"))
            }
            else -> {
                return Outcome.Failure(Exception("Uknown Firefly Apollo Client Errror"))
            }
        }
    }

    /**
     * Fills one batch of 20 from followed users first, then artists. For example, limit 5
     * returning 3 user edges leaves 17 for the artists query. With fetchArtistsOnly, users stay
     * null and artists are asked for 20.
     */
    suspend fun getSocialProfilesAndArtistsFollowed(id: String, limit: Double, fetchArtistsOnly : Boolean, cursor: String?): Outcome<SocialProfilesFollowed> {
        // we need to make calls to two different nodes, if fetchArtistsOnly is set to true, just call for artists
        val UNKNOWN_ERROR = "Uknown Firefly Apollo Client Errror"
        // Stays null when fetchArtistsOnly is true, and is passed through as null in the result.
        var users : SocialProfilesFollowedQuery.FollowedUsers? = null
        // the artists query is sized against a fixed total of 20 entries
        var adjustedLimit = 20.0
        if (!fetchArtistsOnly) {
            // adjusted limit determines how many additional entries we can grab from artists node
            val userResults = getUsersFollowed(id, limit, cursor)
            // Any user-query failure is replaced with the generic message, so its cause text does
            // not reach the caller here.
            if (userResults.errorMsg != null) {
                return Outcome.Failure(Exception(UNKNOWN_ERROR))
            }
            users = userResults.users
            // A null edgeCount counts as 0.0, giving the full 20 to artists.
            adjustedLimit = 20.0 - (users?.edgeCount ?: 0.0)
            // Exact equality is used, so the early return happens only when the user edges fill
            // all 20 slots; the artists field is then null.
            if(adjustedLimit == 0.0) {
                return Outcome.Success(
                    SocialProfilesFollowed(
                        users = users,
                        artists = null
                    )
                )
            }
        }
        // The same cursor is passed to the artists query as was passed to the users query.
        val artistsResult = getArtistsFollowed(id, adjustedLimit, cursor)
        if (artistsResult.errorMsg != null) {
            // Unlike the users path, the artists error text is passed through unchanged.
            return Outcome.Failure(Exception(artistsResult.errorMsg))
        }
        // Users may be null here while artists are present, which still counts as success.
        if (artistsResult.artists != null) {
            return Outcome.Success(
                SocialProfilesFollowed(
                    users = users,
                    artists = artistsResult.artists
                )
            )
        }
        // Reached when the artists query succeeded but had no followedArtists node; this is logged
        // under the users query title.
        logFailure("SocialProfilesFollowedQuery", UNKNOWN_ERROR)

        return Outcome.Failure(Exception(UNKNOWN_ERROR))
    }

    /**
     * Returns a holder that carries either the artists node or an error message, which the caller
     * checks first, instead of an Outcome.
     */
    private suspend fun getArtistsFollowed(id: String, batchSize: Double,  cursor: String?): ArtistsQueryResults {
        val UNKNOWN_ERROR = "Uknown Firefly Apollo Client Errror"
        // No extra headers are passed, unlike getUser and getActiveUser.
        val result = fireflyProvider?.query(
                FollowedArtistsForUserQuery(
                    id,
                    batchSize,
                    Optional.Present(cursor)
                )
        )
        when (result) {
            is Outcome.Success -> {
                logSuccess("FollowedArtistsForUserQuery")
                // A success with no data or user yields a holder whose artists value is null,
                // which the caller treats as a failure.
                return ArtistsQueryResults(
                    result.value.data?.user?.followedArtists
                )
            }
            is Outcome.Failure -> {
                logFailure("FollowedArtistsForUserQuery", result.cause?.message ?: UNKNOWN_ERROR)
                return ArtistsQueryResults(
                    errorMsg = result.cause?.message ?: UNKNOWN_ERROR
                )
            }
            else -> {
                // Unlike the public methods, this helper logs the null-result case before
                // returning.
                logFailure("FollowedArtistsForUserQuery", UNKNOWN_ERROR)
                return ArtistsQueryResults(
                    errorMsg = UNKNOWN_ERROR
                )
            }
        }
    }

    /**
     * Mirrors getArtistsFollowed for followed users, returning a holder that the caller reads for
     * either the users node or an error message.
     */
    private suspend fun getUsersFollowed(id: String, batchSize: Double,  cursor: String?): FollowedUsersQueryResults {
        val UNKNOWN_ERROR = "Uknown Firefly Apollo Client Errror"

        val result = fireflyProvider?.query(
                SocialProfilesFollowedQuery(
                    id,
                    batchSize,
                    Optional.Present(cursor)
                )
        )
        when (result) {
            is Outcome.Success -> {
                logSuccess("SocialProfilesFollowedQuery")
                // Missing data or user leaves the users value null, which the caller then treats
                // as zero edges.
                return FollowedUsersQueryResults(
                    result.value.data?.user?.followedUsers
                )
            }
            is Outcome.Failure -> {
                logFailure("SocialProfilesFollowedQuery", result.cause?.message ?: UNKNOWN_ERROR)
                return FollowedUsersQueryResults(
                    errorMsg = result.cause?.message ?: UNKNOWN_ERROR
                )
            }
            else -> {
                // A null result is logged and turned into an error message, so the caller stops
                // before any artists query.
                logFailure("SocialProfilesFollowedQuery", UNKNOWN_ERROR)
                return FollowedUsersQueryResults(
                    errorMsg = UNKNOWN_ERROR
                )
            }
        }
    }
}
