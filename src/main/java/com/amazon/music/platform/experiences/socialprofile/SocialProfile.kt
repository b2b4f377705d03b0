/*
 * Pairs a SocialProfileQuery profile with its following state and a private active-profile flag;
 * only this module can construct it.
 */
package com.amazon.music.platform.experiences.socialprofile

import com.amazon.music.platform.graphql.generated.SocialProfileQuery

data class SocialProfile internal constructor(
    val isFollowing: Boolean,
    private val isActiveProfile: Boolean,
    val user: SocialProfileQuery.Other?
)
