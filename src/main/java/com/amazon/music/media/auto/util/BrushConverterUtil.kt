package com.amazon.music.media.auto.util

import com.amazon.music.ContentAccessType
import com.amazon.music.platform.data.eligibility.PlaymodeEligibility
import com.amazon.music.platform.data.subscription.SubscriptionType
import com.amazon.musicensembleservice.brush.AssetQuality
import com.amazon.musicensembleservice.brush.ParentalControls

/**
 * Defines the contract for converting data types from Brush to V2.
 */
interface BrushConverterUtil {
    /**
     * Generates podcast episode target deeplink.
     */
    fun getPodcastEpisodeTarget(
        showCatalogId: String,
        catalogId: String,
        showTitle: String?,
        title: String?
    ): String

    /**
     * Generates background podcast episode target deeplink.
     */
    fun getPodcastEpisodeBackgroundTarget(
        showCatalogId: String,
        catalogId: String,
        showTitle: String?,
        title: String?
    ): String

    /**
     * Generates show target deeplink.
     */
    fun getPodcastShowTarget(showId: String, showTitle: String?): String

    /**
     * Generates background show target deeplink.
     */
    fun getPodcastShowBackgroundTarget(showId: String, showTitle: String?): String

    /**
     * Converts the list of string of content access tiers to set of [ContentAccessType]
     */
    fun convertTiers(tiers: List<String>): Set<ContentAccessType>

    /**
     * Converts the list of string of eligibility flags to set of [SubscriptionType]
     */
    fun convertContentTiers(eligibilityFlags: List<String>): Set<SubscriptionType>

    /**
     * Converts the list of string of on demand flags to set of [SubscriptionType]
     */
    fun convertOnDemandTiers(onDemandFlags: List<String>): Set<SubscriptionType>

    /**
     * Converts page api [com.amazon.music.page.api.model.PlaymodeEligibility] to [PlaymodeEligibility]
     */
    fun convertPlaymodeEligibility(playmodeEligibility: com.amazon.music.page.api.model.PlaymodeEligibility): PlaymodeEligibility

    /**
     * Converts search [com.amazon.music.search.PlaymodeEligibility] to [PlaymodeEligibility]
     */
    fun convertPlaymodeEligibility(playmodeEligibility: com.amazon.music.search.PlaymodeEligibility): PlaymodeEligibility

    /**
     * Converts the map of [ParentalControls] to a map of [ContentAccessType] to explicit flag.
     */
    fun convertExplicitMap(parentalControlsMap: Map<String, ParentalControls>): Map<ContentAccessType, Boolean>
    
    /**
     * Converts brush [AssetQuality] list to V2 [com.amazon.music.models.AssetQuality] list.
     */
    fun convertAssetQuality(museAssetQualityList: List<AssetQuality>): List<com.amazon.music.models.AssetQuality>
    
    /**
     * Converts page api [com.amazon.music.page.api.model.AssetQuality] list to V2 [com.amazon.music.models.AssetQuality] list.
     */
    fun convertAssetQualityPage(pageAssetQualityList: List<com.amazon.music.page.api.model.AssetQuality>): List<com.amazon.music.models.AssetQuality>
}
