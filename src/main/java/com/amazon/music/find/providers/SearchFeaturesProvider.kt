package com.amazon.music.find.providers

import com.amazon.music.find.model.EntityMetaData
import com.amazon.music.find.model.search.SearchLibrarySource
import com.amazon.music.metrics.mts.event.types.uiinteraction.ViewType
import com.amazon.music.platform.find.common.EntityType
import com.amazon.music.search.SearchContentTier
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.NavigationMetadata

/**
 * Provider to handle features/filters/info that search mobile needs from other services/components.
 */
interface SearchFeaturesProvider {

    /**
     * Get the music directed profile id for this profile
     */
    val currentProfileMusicDirectedId: String

    /**
     * Get the view type.
     */
    val viewType: ViewType

    /**
     * Get the library source for the device.
     */
    val librarySource: SearchLibrarySource

    /**
     * Takes a path rather than reading the fixed librarySource property, so callers can check any
     * given path against it.
     */
    fun isLibrarySource(path: String): Boolean

    /**
     * @return if community playlists are enabled
     */
    val isCommunityPlaylistEnabled: Boolean

    /**
     * @return if videos are enabled
     */
    val isVideosEnabled: Boolean

    /**
     * @return if video playlists are enabled
     */
    val isVideoPlaylistEnabled: Boolean

    /**
     * @return if community playlists are enabled in top hits
     */
    val isTopHitsCommunityPlaylistEnabled: Boolean

    /**
     * Defines when searchresults caching is enabled.
     */
    val isSearchResultsCachingEnabled: Boolean

    /**
     * Defines when related entities (artist & albums) should be requested.
     */
    val shouldRequestRelatedEntities: Boolean

    /**
     * Determine which search content tier the user belongs to
     */
    val searchContentTier: SearchContentTier

    /**
     * @return True if quality filters (clear vs hifi vs uhd) should be enabled.
     */
    val areQualityFiltersEnabled: Boolean

    /**
     * @return if the user is in a Hawkfire marketplace.
     */
    val isUserInHawkfireMarketplace: Boolean

    /**
     * @return if Bundesliga content is accessible.
     */
    val isBundesligaAccessible: Boolean

    val areIvyRefinementPillsEnabled: Boolean

    val isPodcastEnabled: Boolean

    /**
     * Both the show id and the title are required here.
     */
    fun getPodcastShowContentUrl(podcastShowId: String, podcastTitle: String): String

    /**
     * The show id is nullable here, unlike in getPodcastShowContentUrl. The episode id and both
     * titles are always required.
     */
    fun getPodcastEpisodeContentUrl(podcastShowId: String?, podcastEpisodeId: String, podcastShowTitle: String, podcastEpisodeTitle: String): String

    /**
     * @return if the current profile is a Child Profile
     */
    val isChildDirected: Boolean

    /**
     * @return if the app is in car mode
     */
    val isInCarMode: Boolean

    /**
     * @return if language of performance is enabled
     */
    val isLanguageOfPerformanceEnabled: Boolean

    /**
     * @return if explicit language filter is enabled for the current profile
     */
    val isExplicitLanguageFilterEnabled: Boolean

    /**
     * @return boolean if explicit language and child friendly content should be filtered
     */
    val filterByChildFriendlyContent: Boolean
        get() = isChildDirected && isExplicitLanguageFilterEnabled

    /**
     * @return boolean if explicit content should be filtered
     */
    val filterByExplicitLanguage: Boolean
        get() = (isChildDirected || isInCarMode) && isExplicitLanguageFilterEnabled

    /**
     * @return returns true if the currently active profile is a free tier customer
     */
    val isFreeTierCustomer: Boolean

    /**
     * @return if Ivy's logic to suppress non-album tracks when catalog results are present is enabled
     */
    val shouldSuppressIvyCatalogNonTrackAlbumFiltering: Boolean

    /**
     * Get the String from Resources
     */
    fun getLocalizedString(resourceId: Int): String

    /**
     * Both metadata lookups accept null input and may return null, so callers must handle a
     * missing EntityMetaData.
     */
    fun getEntityInfoFromNavigationMetaData(metadata: NavigationMetadata?): EntityMetaData?

    fun getEntityInfoFromContentMetaData(contentMetaData: ContentMetadata?): EntityMetaData?

    /**
     * @return boolean if currently active profile's profile is default
     */
    val isDefaultProfile: Boolean?

    /**
     * @return boolean if live event feature is enabled
     */
    val isLiveEventEnabled: Boolean

    /**
     * Determines whether or not this device is offline
     */
    val isOffline: Boolean

    /**
     * @return if upsell to unlimited on top hits turned on
     */
    val isUpsellToUnlimitedOnTopHitsTurnedOn: Boolean

    /**
     * @param entityType determines if we should or not request playmode eligibility for this entity type
     * @return True if eligibility for entity type is enabled.
     */
    fun shouldRequestPlaymodeEligibility(entityType: EntityType): Boolean

    /**
     *  @return if FindBrowse is enabled for alexa-search
     */
    val isAlexaSearchFindBrowseEnabled: Boolean

    /**
     * @return if the device runs Fire OS
     */
    val isFireOS: Boolean

    val isKatana: Boolean

    /**
     * @return is true_like enabled for a marketplace
     */
    val isTrueLikesAndFollowsEnabled: Boolean

    /**
     *  @return if ordinal based playback is enabled in alexa search
     */
    val isAlexaSearchOrdinalPlaybackEnabled: Boolean
}
