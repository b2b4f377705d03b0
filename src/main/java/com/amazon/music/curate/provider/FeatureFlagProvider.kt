package com.amazon.music.curate.provider

/**
 * Curate features the app turns on.
 */
interface FeatureFlagProvider {
    val isUserPlaylistSharingEnabled: Boolean

    val isPlaylistDetailRecommendationsEnabled: Boolean

    val isMyLikesInMadeForYouEnabled: Boolean

    fun featureFlags(): List<String>
}
