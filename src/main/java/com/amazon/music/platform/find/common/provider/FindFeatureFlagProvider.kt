/*
 * Abstraction over boolean feature switches that callers query to decide which features to offer.
 */
package com.amazon.music.platform.find.common.provider

/**
 * Each method takes no arguments and reports whether one named feature is on. Nothing here says
 * where the values come from or whether a result may change between calls.
 */
interface FindFeatureFlagProvider {

    fun isPodcastEnabled(): Boolean

    fun isLiveHubEnabled(): Boolean

    fun isWoodstockEnabled(): Boolean

    fun isAlexaEnabled(): Boolean

    fun isMusicVideosEnabled(): Boolean

    fun isUHDEnabled(): Boolean

    fun isSpatialAudioEnabled(): Boolean

    fun isFindSonicRushOnDemandEnabled(): Boolean

    fun isSonicRushEnabled(): Boolean

    fun isFindUpsellEnabled(): Boolean

    fun isFindFreeTierOnDemandEnabled(): Boolean

    fun isFindDJModeEnabled(): Boolean

    fun isFindMerchShopEnabled(): Boolean

    fun isFindGenreArtworkEnabled(): Boolean

    fun isAlexaSearchFindBrowseEnabled(): Boolean
}
