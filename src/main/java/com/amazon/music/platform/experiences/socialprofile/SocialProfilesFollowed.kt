/*
 * Combines followed users and followed artists into one public value. Either part may be null, and
 * only code in this module can construct it.
 */
package com.amazon.music.platform.experiences.socialprofile

import com.amazon.music.platform.graphql.generated.FollowedArtistsForUserQuery
import com.amazon.music.platform.graphql.generated.SocialProfilesFollowedQuery

data class SocialProfilesFollowed internal constructor(
    val users: SocialProfilesFollowedQuery.FollowedUsers?,
    val artists: FollowedArtistsForUserQuery.FollowedArtists?
)
