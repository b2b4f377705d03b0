/*
 * Holds the followed users from a query, an error message, or both; each defaults to null.
 */
package com.amazon.music.platform.experiences.socialprofile

import com.amazon.music.platform.graphql.generated.SocialProfilesFollowedQuery

internal data class FollowedUsersQueryResults(
    val users: SocialProfilesFollowedQuery.FollowedUsers? = null,
    val errorMsg: String? = null
)
