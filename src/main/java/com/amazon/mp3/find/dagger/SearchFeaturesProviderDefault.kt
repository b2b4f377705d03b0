/*
 * Answers the search module's questions about which features are on for the current user, device
 * and account. It reads app capabilities, feature gates, subscription state, connectivity and car
 * mode on every access rather than caching them. Many properties derive from the private
 * browseMode, which builds a fresh BrowseMode each time it is read, so a value can change between
 * two calls. The profile provider is looked up once, at construction, and may be null.
 * featureFlags folds many of the same checks into a list of string names, while the remaining
 * methods hand off metadata parsing, localized strings and podcast deeplinks to app utilities.
 */
package com.amazon.mp3.find.dagger

import android.content.Context
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.account.details.AccountDetailUtil
import com.amazon.mp3.activity.settings.SettingsActivity
import com.amazon.mp3.auto.carmode.CarModeUtility
import com.amazon.mp3.capability.FeatureFlagsProvider
import com.amazon.mp3.featuregate.PCAEvaluator
import com.amazon.mp3.find.util.AlexaUtil
import com.amazon.mp3.search.SearchItemUtils
import com.amazon.mp3.util.ChildUserUtil
import com.amazon.mp3.util.ConnectivityUtil
import com.amazon.mp3.util.PlatformUtil
import com.amazon.mp3.util.ScreenUtil
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.music.account.AccountManagerSingleton
import com.amazon.music.account.FireOSSonicRushFeature
import com.amazon.music.alps.gating.AlpsFeatureGating
import com.amazon.music.find.featuregating.FindFeatureGating
import com.amazon.music.find.model.EntityMetaData
import com.amazon.music.find.model.search.SearchLibrarySource
import com.amazon.music.find.providers.SearchFeaturesProvider
import com.amazon.music.metrics.mts.event.types.uiinteraction.ViewType
import com.amazon.music.platform.data.PCAProfile
import com.amazon.music.platform.find.common.EntityType
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.locator.getOriginalClassName
import com.amazon.music.platform.providers.ProfileProvider
import com.amazon.music.search.SearchContentTier
import com.amazon.music.skyfire.core.network.CapabilitiesInfo
import com.amazon.music.subscription.BrowseMode
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.NavigationMetadata
import com.amazon.podcast.deeplinks.Deeplinks
import com.amazon.podcast.featuregating.PodcastFeatureGating

/**
 *
 * Default implementation of the SearchFeaturesProvider
 */
class SearchFeaturesProviderDefault(
    private val context: Context,
) : SearchFeaturesProvider, CapabilitiesInfo {

    companion object {
        /**
         * Returned by currentProfileMusicDirectedId both when PCA is off and when no profile can
         * be read, so callers cannot tell those two cases apart from the value.
         */
        private const val UNDEFINED_MUSIC_DIRECTED_ID = "undefined"

        /** CappabilitiesInfo feature flags */
        private const val INCLUDE_VIDEO = "includeVideo"
        /**
         * Each of these names is emitted only by featureFlags, one per passing check; they are
         * plain strings, so renaming one changes what the receiver of the list sees.
         */
        private const val INCLUDE_LIVE_STREAM = "includeLiveStream"
        private const val INCLUDE_UHD = "includeUHD"
        private const val INCLUDE_SPATIAL_AUDIO = "includeSpatialAudio"
        private const val INCLUDE_MERCH = "includeMerch"
        private const val INCLUDE_PODCAST = "includePodcast"
        private const val IS_CHILD_USER = "isChildUser"

        private const val IS_SONIC_RUSH_ENABLED = "isSonicRushEnabled"
        /**
         * The four content tier names are mutually exclusive in featureFlags: each call adds at
         * most one of them.
         */
        private const val CONTENT_TIER_FREE = "contentTierFree"
        private const val CONTENT_TIER_KATANA = "contentTierKatana"
        private const val CONTENT_TIER_PRIME = "contentTierPrime"
        private const val CONTENT_TIER_MUSIC_SUBSCRIPTION = "contentTierMusicSubscription"
        private const val IS_FIREOS = "isFireOS"
        private const val IS_FIREOS_SONIC_RUSH_ENABLED = "isFireOSSonicRushEnabled"
    }

    /** Logger */
    private val TAG = SearchFeaturesProviderDefault::class.java.simpleName

    /** Profile Provider */
    private val profileProvider = Providers.providerInstances
        .get(getOriginalClassName(ProfileProvider::class)!!) as? ProfileProvider

    /**
     * Returns whether spatial audio is enabled.
     */
    fun isSpatialAudioEnabled(): Boolean =
        AmazonApplication.getCapabilities().isSpatialAudioEnabled(context)

    override val areIvyRefinementPillsEnabled: Boolean
        get() = AmazonApplication.getCapabilities().areIvyRefinementPillsEnabled()

    /**
     * Quality filters have no switch of their own; they follow the spatial audio capability, so
     * turning that off also hides these filters.
     */
    override val areQualityFiltersEnabled: Boolean
        get() = isSpatialAudioEnabled()

    /**
     * Returns whether search results should be cached.
     */
    override val isSearchResultsCachingEnabled: Boolean get() =
        AmazonApplication.getCapabilities().isSearchResultsCachingEnabled()

    /**
     * Returns whether the explicit language filter is enabled.
     */
    override val isExplicitLanguageFilterEnabled: Boolean get() =
        AmazonApplication.getCapabilities().isExplicitLanguageFilterEnabled()

    override val isChildDirected: Boolean get() {
        // Uses the same check that adds the isChildUser name in featureFlags, so the property and
        // the flag agree as long as both call ChildUserUtil.
        return ChildUserUtil.isChildUser(context)
    }

    /** Uses the wonky PCA evaluation strategy
     *  to determine if the current profile is the default profile
     *
     *  the logic is as follows:
     *   - if PCA is enabled
     *      - if the profileProvider is not null and returns a defined profile
     *        return the value of isDefault
     *      - otherwise false
     *   - otherwise return null
     */
    override val isDefaultProfile: Boolean? get() {
        // A new PCAEvaluator is built on every read, so the result follows the current gate; the
        // profile provider is consulted only when that gate is on.
        return if (PCAEvaluator(context).isEnabled()) {
            val currentProfile: PCAProfile? = profileProvider?.currentProfile()
            currentProfile?.isDefault ?: false
        } else {
            null
        }
    }

    /** Uses the wonky PCA evaluation strategy
     *  to retrieve the profile music directed ID
     *
     *  the logic is as follows:
     *   - if PCA is enabled
     *      - if the profileProvider is not null and returns a defined profile
     *        return the profile music directed ID
     *      - otherwise return "undefined"
     *   - otherwise return "undefined"
     */
    override val currentProfileMusicDirectedId: String get() {
        return if (PCAEvaluator(context).isEnabled()) {
            val currentProfile = profileProvider?.currentProfile()
            currentProfile?.musicDirectedId ?: UNDEFINED_MUSIC_DIRECTED_ID
        } else {
            UNDEFINED_MUSIC_DIRECTED_ID
        }
    }

    /**
     * All three must hold: the videos capability, a browse mode of SONIC_RUSH, HAWKFIRE or KATANA,
     * and the video search gate. For example, PRIME mode yields false even with both switches on.
     */
    override val isVideosEnabled: Boolean get() =
        AmazonApplication.getCapabilities().isVideosEnabled && isVideoSearchSupported(browseMode) && FindFeatureGating.VIDEO_SEARCH_ENABLED.isEnabled

    /**
     * Stricter than isVideosEnabled because SONIC_RUSH is not accepted here, so in that mode
     * videos can be searched but video playlists cannot.
     */
    override val isVideoPlaylistEnabled: Boolean get() =
        AmazonApplication.getCapabilities().isVideosEnabled && isVideoPlaylistSearchSupported(browseMode) && FindFeatureGating.VIDEO_PLAYLIST_SEARCH_ENABLED.isEnabled

    fun isMusicVideosEnabled(): Boolean =
        AmazonApplication.getCapabilities().isMusicVideosEnabled

    override val isPodcastEnabled: Boolean get() =
        PodcastFeatureGating.PODCAST.isEnabled

    fun isWoodstockEnabled(): Boolean =
        AmazonApplication.getCapabilities().isWoodstockEnabled

    override val isKatana: Boolean get() =
        UserSubscriptionUtil.getUserSubscription().isKatana

    /**
     * The free tier is taken from isNightwingOnly, and featureFlags checks it last among the
     * tiers.
     */
    override val isFreeTierCustomer: Boolean get() =
        UserSubscriptionUtil.isNightwingOnly()

    fun isPrime(): Boolean =
        UserSubscriptionUtil.getUserSubscription().isPrimeOnly

    fun isHawkfire(): Boolean =
        UserSubscriptionUtil.getUserSubscription().isHawkfireAllDevices

    fun isHawkfireKatana(): Boolean =
        UserSubscriptionUtil.isHawkfireKatana()

    override val isUserInHawkfireMarketplace: Boolean get() =
        AccountDetailUtil.get(context).isUserInHawkfireMarketplace

    override val searchContentTier: SearchContentTier get() {
        // KATANA has no branch of its own and falls through to else, so it maps to UNLIMITED just
        // like HAWKFIRE, as does any other unlisted mode.
        return when (browseMode) {
            BrowseMode.Mode.PRIME -> SearchContentTier.PRIME
            BrowseMode.Mode.SONIC_RUSH -> SearchContentTier.SONIC_RUSH
            BrowseMode.Mode.HAWKFIRE -> SearchContentTier.UNLIMITED
            BrowseMode.Mode.NIGHTWING -> SearchContentTier.NIGHTWING_ONDEMAND_PLAYABLE
            else -> SearchContentTier.UNLIMITED
        }
    }

    override val isUpsellToUnlimitedOnTopHitsTurnedOn: Boolean get() {
        // browseMode builds a new BrowseMode on each read, so it is read once here and compared
        // three times. The upsell applies only outside HAWKFIRE, KATANA and SONIC_RUSH, inside the
        // Hawkfire marketplace and outside car mode. For example, a PRIME user in that marketplace
        // who is not in car mode gets true.
        val userSubscription = browseMode
        return userSubscription != BrowseMode.Mode.HAWKFIRE &&
                userSubscription != BrowseMode.Mode.KATANA &&
                userSubscription != BrowseMode.Mode.SONIC_RUSH &&
                AccountDetailUtil.get(context).isUserInHawkfireMarketplace &&
                !CarModeUtility.isInCarMode()
    }

    /**
     * Returns the view type of the current screen.
     */
    override val viewType: ViewType get() =
        ScreenUtil.getScreenViewType(context)

    /**
     * Offline means no connection of any kind; librarySource below switches to the device library
     * from this same check.
     */
    override val isOffline: Boolean get() =
        !ConnectivityUtil.hasAnyInternetConnection(context)

    override val isInCarMode: Boolean get() =
        CarModeUtility.isInCarMode()

    /**
     * Needs both the app capability and the ALPS top-results gate for live event search.
     */
    override val isLiveEventEnabled: Boolean get() =
        AmazonApplication.getCapabilities().isLiveEventEnabled && isLiveEventSearchEnabled()

    override val librarySource: SearchLibrarySource get() =
        if (isOffline) SearchLibrarySource.DEVICE else SearchLibrarySource.CLOUD

    override val shouldSuppressIvyCatalogNonTrackAlbumFiltering: Boolean
        get() = AmazonApplication.getCapabilities().shouldSuppressIvyCatalogNonTrackAlbumFiltering()

    override val isFireOS: Boolean get() =
        PlatformUtil.isFireOS()

    override val isAlexaSearchFindBrowseEnabled get() = AlexaUtil.isAlexaSearchFindBrowseEnabled()

    override val isAlexaSearchOrdinalPlaybackEnabled get() = AlexaUtil.isAlexaSearchOrdinalPlaybackEnabled()

    /**
     * Related entities are requested only in SONIC_RUSH, or in NIGHTWING when the free
     * related-entity gate is on, and never in car mode.
     */
    override val shouldRequestRelatedEntities: Boolean
        get() = isRelatedEntitySearchSupported(browseMode) && !isInCarMode

    /**
     * Both community playlist switches are forced off in car mode, whatever the capability says.
     */
    override val isCommunityPlaylistEnabled: Boolean get() =
        AmazonApplication.getCapabilities().isCommunityPlaylistEnabled && !isInCarMode

    override val isTopHitsCommunityPlaylistEnabled: Boolean get() =
        AmazonApplication.getCapabilities().isTopHitsCommunityPlaylistEnabled && !isInCarMode

    override val isLanguageOfPerformanceEnabled: Boolean get() =
        FindFeatureGating.LANGUAGE_OF_PERFORMANCE_BADGING.isEnabled

    override val isTrueLikesAndFollowsEnabled: Boolean get() =
        AmazonApplication.getCapabilities().isTrueLikesAndFollowsEnabled

    override val isBundesligaAccessible: Boolean get() {
        // Returns false on every read, regardless of any capability or gate.
        return false
    }

    override fun shouldRequestPlaymodeEligibility(entity: EntityType): Boolean =
        isRelatedEntitySearchSupported(browseMode) && when (entity) {
            EntityType.ALBUM,
            EntityType.TRACK,
            EntityType.PLAYLIST,
            EntityType.COMMUNITY_PLAYLIST -> true
            else -> false
        }

    fun isMerchEnabled(): Boolean =
        AmazonApplication.getCapabilities().isMerchEnabled

    fun isFireOSSonicRushEnabled(): Boolean =
        FireOSSonicRushFeature().isEnabled

    override fun isLibrarySource(source: String): Boolean =
        source == "cirrus" || source == "cirrus-local"

    override fun getEntityInfoFromContentMetaData(
        contentMetadata: ContentMetadata?
    ): EntityMetaData? = contentMetadata?.let { SearchItemUtils.getEntityInfoFromContentMetaData(it) }

    override fun getEntityInfoFromNavigationMetaData(
        navigationMetadata: NavigationMetadata?
    ): EntityMetaData? = navigationMetadata?.let { SearchItemUtils.getEntityInfoFromNavigationMetaData(it) }

    /**
     * Resolves an Android string resource id against the held context, so the text follows that
     * context's configuration.
     */
    override fun getLocalizedString(id: Int): String = context.getString(id)

    override fun featureFlags(): List<String> = buildList {
        // Builds the list fresh on each call, in a fixed order. Live stream and spatial audio are
        // withheld on FireOS even when enabled, while FireOS itself is reported through isFireOS.
        // The tier names form one else-if chain in the priority KATANA, Hawkfire, Prime, free. A
        // user for whom both isKatana and isHawkfire hold gets only contentTierKatana, and a user
        // matching none gets no tier name.
        if (isMusicVideosEnabled()) {
            add(INCLUDE_VIDEO)
        }
        if (isPodcastEnabled) {
            add(INCLUDE_PODCAST)
        }
        if (isWoodstockEnabled() && !PlatformUtil.isFireOS()) {
            add(INCLUDE_LIVE_STREAM)
        }
        // spatial audio on fireOS is not supported for now
        if (isSpatialAudioEnabled() && !PlatformUtil.isFireOS()) {
            add(INCLUDE_SPATIAL_AUDIO)
        }
        if (isHawkfireKatana()) {
            add(INCLUDE_UHD)
        }
        if (isMerchEnabled()) {
            add(INCLUDE_MERCH)
        }
        if (ChildUserUtil.isChildUser(context)) {
            add(IS_CHILD_USER)
        }
        // The development mode name depends on a settings check and is written as a literal rather
        // than a companion constant.
        if (SettingsActivity.shouldEnableFindLandingPageDevelopmentMode(context)) {
            add("enableFindLandingPageDevelopmentMode")
        }
        if (isKatana) {
            add(CONTENT_TIER_KATANA)
        } else if (isHawkfire()) {
            add(CONTENT_TIER_MUSIC_SUBSCRIPTION)
        } else if (isPrime()) {
            add(CONTENT_TIER_PRIME)
        } else if (isFreeTierCustomer) {
            add(CONTENT_TIER_FREE)
        }
        // Added unconditionally, so every list contains this name whatever the user's tier or
        // device.
        add("useBrushV3CategoryPages")

        if (AmazonApplication.getCapabilities().isSonicRushEnabled) add(IS_SONIC_RUSH_ENABLED)

        if (isFireOS) add(IS_FIREOS)
        // Not nested under the isFireOS check, so the two FireOS names are added independently of
        // each other.
        if (isFireOSSonicRushEnabled()) add(IS_FIREOS_SONIC_RUSH_ENABLED)
    }

    /**
     * Both podcast URLs are built by Deeplinks from the given ids and titles; the episode variant
     * accepts a null podcast id and passes it through as given.
     */
    override fun getPodcastShowContentUrl(
        podcastId: String,
        title: String
    ): String = Deeplinks.podcastForSearch(podcastId, title)

    override fun getPodcastEpisodeContentUrl(
        podcastId: String?,
        episodeId: String,
        podcastTitle: String,
        episodeTitle: String
    ): String = Deeplinks.episodeForSearch(
        podcastId,
        episodeId,
        podcastTitle,
        episodeTitle
    )

    /** Find helpers */
    private val browseMode: BrowseMode.Mode
        get() = BrowseMode(
            AccountManagerSingleton.get(),
            FeatureFlagsProvider.getFeatureFlagProvider()
        ).browseMode

    /** Feature gate helpers */
    private fun isRelatedEntitySearchSupported(mode: BrowseMode.Mode): Boolean {
        // Any mode other than SONIC_RUSH and NIGHTWING, including HAWKFIRE and KATANA, gets no
        // related entity search.
        return when (mode) {
            BrowseMode.Mode.SONIC_RUSH -> true
            BrowseMode.Mode.NIGHTWING -> FindFeatureGating.RELATED_ENTITY_SEARCH_FREE.isEnabled
            else -> false
        }
    }

    private fun isVideoSearchSupported(mode: BrowseMode.Mode): Boolean {
        return when (mode) {
            BrowseMode.Mode.SONIC_RUSH,
            BrowseMode.Mode.HAWKFIRE,
            BrowseMode.Mode.KATANA -> true
            else -> false
        }
    }

    private fun isVideoPlaylistSearchSupported(mode: BrowseMode.Mode): Boolean {
        return when (mode) {
            BrowseMode.Mode.HAWKFIRE,
            BrowseMode.Mode.KATANA -> true
            else -> false
        }
    }

    private fun isLiveEventSearchEnabled(): Boolean =
        AlpsFeatureGating.LIVE_EVENT_SEARCH_TOP_RESULTS.isEnabled
}
