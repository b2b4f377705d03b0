/*
 * Holds the followed artists from a query, an error message, or both; each defaults to null.
 */
package com.amazon.music.platform.experiences.socialprofile

import com.amazon.music.platform.graphql.generated.FollowedArtistsForUserQuery

internal data class ArtistsQueryResults(
    val artists: FollowedArtistsForUserQuery.FollowedArtists? = null,
    val errorMsg: String? = null
)
