/*
 * Answers what the app may do on this device, for callers anywhere in the app. Every boolean
 * configuration flag passes through the private flag helper into ConfigUtil, and every gated
 * feature asks its Feature constant. A few capabilities combine conditions with && or ||, in an
 * order that skips the later lookups once the answer is settled. The two device checks without a
 * Context parameter, memory and Fire tablet, fetch the application context and answer false when
 * it is null. The one instance field caches the likes answer; everything else is delegated or
 * recomputed on each call.
 */
package com.amazon.mp3.capability;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.Spatializer;
import android.os.Build;
import android.os.Environment;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.config.ConfigUtil;
import com.amazon.mp3.featuregate.Feature;
import com.amazon.mp3.weblab.Weblab;
import com.amazon.music.account.AccountManagerSingleton;
import com.amazon.music.account.User;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.platform.data.WeblabTreatment;
import com.amazon.music.platform.locator.Providers;
import com.amazon.music.platform.providers.WeblabProvider;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * What this device and build can do, and which features are switched on.
 *
 * Device checks (memory, storage, Fire OS, spatial audio) ask the system. Features that have a
 * gate in {@link Feature} follow that gate. The rest are flags of the app configuration, read by
 * the method's name (for example "isLyricsSupported"), with the default given here when the
 * configuration holds no value or none is registered yet.
 */
public class Capabilities {

    /** Heap class (MB) at or below which the app keeps its caches small. */
    private static final int MEMORY_CONSTRAINED_HEAP_MB = 64;

    /**
     * Null until isLikesEverywhereEnabled(boolean) first reads the flag; afterwards it holds the
     * last answer read, kept per Capabilities instance rather than shared between instances.
     */
    private Boolean mCachedLikesEverywhere;

    /**
     * Every boolean configuration lookup below goes through here; the key is the flag's name in
     * the app configuration, and defaultValue comes back when no value is present, e.g.
     * flag("isLyricsSupported", true) stays true until the configuration says otherwise.
     */
    private static boolean flag(final String key, final boolean defaultValue) {
        return ConfigUtil.getBoolean(key, defaultValue);
    }

    /**
     * Callers check the result for null and then answer false instead of touching the context.
     */
    private static Context context() {
        return AmazonApplication.getContext();
    }

    /** Memory class of the app's heap, in MB. */
    public static int getHeapSize(final Context context) {
        final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getSystemService can return null; the fallback of 64 then makes isMemoryConstrainted
        // answer true, because 64 <= 64.
        return am != null ? am.getMemoryClass() : MEMORY_CONSTRAINED_HEAP_MB;
    }

    public boolean isMemoryConstrainted() {
        final Context context = context();
        // With no application context the device is reported as not constrained; a heap class of
        // 64 counts as constrained, 96 or 128 does not.
        return context != null && getHeapSize(context) <= MEMORY_CONSTRAINED_HEAP_MB;
    }

    /** Name of the app's folder under a storage root ("<root>/<dir>/temp/..."). */
    public String getStorageDir() {
        // A constant, not a configuration value.
        return "amazonmp3";
    }

    public String getPlatformName() {
        return PlatformNameProvider.getPlatformName();
    }

    /** True when a removable volume (SD card) is mounted beside the primary storage. */
    public boolean secondaryStoragePresent(final Context context) {
        // getExternalFilesDirs lists the primary volume first, so the loop starts at index 1;
        // entries are null for volumes that are not currently available, hence the null check
        // before each test.
        final File[] dirs = context.getExternalFilesDirs(null);
        for (int i = 1; dirs != null && i < dirs.length; i++) {
            // A volume counts only if it is both removable and mounted: a second volume that is
            // not removable, or an SD card whose state is not MEDIA_MOUNTED, does not count.
            if (dirs[i] != null && Environment.isExternalStorageRemovable(dirs[i])
                    && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dirs[i]))) {
                return true;
            }
        }
        return false;
    }

    public boolean isDeviceSDCapable(final Context context) {
        // The flag is tested first, so when it is off no storage volumes are scanned; with its
        // default of true the answer rests on secondaryStoragePresent alone.
        return flag("isDeviceSDCapable", true) && secondaryStoragePresent(context);
    }

    public boolean isFireOsDevice() {
        // Case-insensitive compare, so "amazon" and "AMAZON" also match.
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public boolean isFireOS(final Context context) {
        // Either the manufacturer matches or the package manager reports the Fire OS system
        // feature; the manufacturer test runs first and skips the package manager call when it
        // passes.
        return isFireOsDevice()
                || context.getPackageManager().hasSystemFeature("com.amazon.software.fireos");
    }

    public boolean isFireTablet() {
        final Context context = context();
        // The size bits of screenLayout are compared as numbers: SIZE_LARGE (3) and SIZE_XLARGE
        // (4) pass, SIZE_NORMAL (2) does not. A non-Amazon device or a null context answers false
        // before the resources are read.
        return isFireOsDevice() && context != null
                && (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** Native libraries ship for 64-bit ABIs only. */
    public boolean isCpuArchitectureSupported() {
        // On a device with only 32-bit ABIs this array is empty, so the answer is false.
        return Build.SUPPORTED_64_BIT_ABIS.length > 0;
    }

    public boolean isSpatialAudioEnabled(final Context context) {
        // Spatializer exists only from API 32 (S_V2), so the version test must come before
        // getSpatializer; the flag is tested first and skips both the version test and the audio
        // service when it is off.
        if (!flag("isSpatialAudioEnabled", true) || Build.VERSION.SDK_INT < Build.VERSION_CODES.S_V2) {
            return false;
        }
        final AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // A null AudioManager gives false; any immersive level other than NONE, such as
        // multichannel, counts as enabled.
        return am != null && am.getSpatializer().getImmersiveAudioLevel()
                != Spatializer.SPATIALIZER_IMMERSIVE_LEVEL_NONE;
    }

    public boolean isWakeWordEnabled(final Context context) {
        // All three must hold; canAccessWakeWord and the wake word flag both default to false, so
        // by default this is false without reaching the microphone check.
        return canAccessWakeWord() && flag("isWakeWordEnabled", false)
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_MICROPHONE);
    }

    public boolean isCrashHandlingEnabled(final Context context) {
        return flag("isCrashHandlingEnabled", true);
    }

    public boolean isAppRatingEnabled(final Context context) {
        // Both flags default to true; either one set to false turns rating off.
        return isAppRatingSupported() && flag("isAppRatingEnabled", true);
    }

    public boolean isSignOutSettingEnabled(final Context context) {
        return flag("isSignOutSettingEnabled", true);
    }

    public boolean isIngressPillsEnabled(final Context context) {
        return flag("isIngressPillsEnabled", false);
    }

    public boolean isStandaloneExperienceSupported(final Context context) {
        return flag("isStandaloneExperienceSupported", true);
    }

    public boolean shouldDisableLyrics(final Context context) {
        // Lyrics are disabled whenever isLyricsSupported is false, whatever shouldDisableLyrics
        // says; with lyrics supported, that second flag alone decides.
        return !isLyricsSupported() || flag("shouldDisableLyrics", false);
    }

    public boolean shouldForceRefreshButNotOverATC(final Context context) {
        return flag("shouldForceRefreshButNotOverATC", false);
    }

    public boolean supportsSecondaryLogin(final Context context) {
        return flag("supportsSecondaryLogin", false);
    }

    public boolean isDeveloperToolEnabled() {
        // Answered by the dev mode capabilities held by the application, not by this class's
        // configuration flags.
        return AmazonApplication.getDevModeCapabilities().isDeveloperToolEnabled();
    }

    /** The explicit filter is on when the device may filter and the user's account asks for it. */
    public boolean isExplicitLanguageFilterEnabled() {
        // Testing the supported flag first keeps the account cache from being read when the filter
        // cannot apply.
        if (!isExplicitLanguageFilterSupported()) {
            return false;
        }
        final User user = AccountManagerSingleton.get().getCachedUser();
        // No cached user means the filter is off.
        return user != null && user.isExplicitFilterEnabledOnDevice();
    }

    public boolean isAppDisplayLangSettingEnabled() {
        // Off by default: the supported flag defaults to true, but the setting flag defaults to
        // false.
        return isAppDisplayLanguageSupported() && flag("isAppDisplayLangSettingEnabled", false);
    }

    /** Voice-initiated playback uses the cloud queue only where the cloud queue plays at all. */
    public boolean isCloudQueueEnabledForAOM(final ControlSource controlSource) {
        // Both flags default to true; turning off isCloudQueuePlaybackEnabled also turns this off,
        // whatever its own flag says.
        return isCloudQueuePlaybackEnabled() && flag("isCloudQueueEnabledForAOM", true);
    }

    /** With useCache, the first answer is kept for the rest of the process. */
    public boolean isLikesEverywhereEnabled(final boolean useCache) {
        // With useCache false the flag is read again and the stored answer is replaced, so a later
        // cached call sees this fresher value; with useCache true the flag is read only when
        // nothing is stored yet.
        if (!useCache || mCachedLikesEverywhere == null) {
            mCachedLikesEverywhere = isLikesEverywhereEnabled();
        }
        // The field is non-null here, since a null field always triggers the read above.
        return mCachedLikesEverywhere;
    }

    public boolean shouldShowSRPageHeaders(final boolean useCache) {
        // Unlike the other gates, this passes useCache on to the Feature gate, which decides what
        // caching means for it.
        return Feature.SR_page_headers.isEnabled(useCache);
    }

    public WeblabTreatment getCastingIngressExperimentTreatment() {
        // Looked up from the platform provider registry on each call.
        final WeblabProvider provider = Providers.INSTANCE.get(WeblabProvider.class);
        // Falls back to treatment C when no WeblabProvider is registered; otherwise the
        // experiment's name is passed to the provider with true as the second argument.
        return provider == null ? WeblabTreatment.C : provider.getTreatment(
                Weblab.DM_MUSICACCESS_AMCONNECT_CASTING_INGRESS_ANDROID_EXPERIMENT.toString(), true);
    }

    /** Highlight words configured for a title; empty when none are configured. */
    public List<String> getAllAccessHighlightConfigurations(final String title) {
        final com.amazon.music.featuregating.configuration.Configuration config = ConfigUtil.getConfiguration();
        // A null configuration gives an empty immutable list; otherwise AllAccessTitleHighlight
        // looks the title up in that configuration.
        return config == null ? Collections.<String>emptyList() : new AllAccessTitleHighlight(config).getHighlightMap(title);
    }

    /** Edge, in pixels, of the artwork fetched ahead of display. */
    public int defaultPrefetchImageSize() {
        // Defaults to 500 when the configuration holds no value.
        return ConfigUtil.getInt("defaultPrefetchImageSize", 500);
    }

    public int getAppRatingNoIncidentThreshold() {
        // Defaults to 5 when not configured.
        return ConfigUtil.getInt("appRatingNoIncidentThreshold", 5);
    }

    /** Milliseconds during which further car detections are ignored. */
    public long getCarDetectionThrottleValue() {
        // The int setting widens to the long return type; the default of 30000 ms ignores further
        // detections for 30 seconds.
        return ConfigUtil.getInt("carDetectionThrottleValue", 30000);
    }

    public int getHybridQueueBatchSize() {
        // Defaults to 10 when not configured.
        return ConfigUtil.getInt("hybridQueueBatchSize", 10);
    }

    public int getHybridQueueLookaheadWindowSize() {
        // Defaults to 3 when not configured; read under a key separate from the batch size.
        return ConfigUtil.getInt("hybridQueueLookaheadWindowSize", 3);
    }

    /**
     * From here through shouldUpsellWithGoogleInAppBilling, each method asks only its Feature
     * gate; no configuration flag or device check is combined with it.
     */
    public boolean eligibilityBasedPlaybackIcon() {
        return Feature.eligibility_based_playback_icon.isEnabled();
    }

    public boolean isAlbumModerationSupported() {
        return Feature.album_moderation.isEnabled();
    }

    public boolean isAmpShowsEnabled() {
        return Feature.include_amp_shows.isEnabled();
    }

    public boolean isArtistFollowForVideoStoriesSupported() {
        return Feature.video_stories_artist_follow_supported.isEnabled();
    }

    public boolean isCarModePlayQueueEnabled() {
        return Feature.is_car_mode_play_queue_enabled.isEnabled();
    }

    public boolean isCarModePodcastEpisodeListEnabled() {
        return Feature.car_mode_podcast_episode_list.isEnabled();
    }

    public boolean isCarModeV2Enabled() {
        return Feature.car_mode_v2.isEnabled();
    }

    public boolean isCategoryPostEnabled() {
        // Gate only; isCategoryPostEnabledNonTriggering further down is a separate configuration
        // flag, so the two can disagree.
        return Feature.Category_Post_Launch.isEnabled();
    }

    public boolean isEntityModerationSupported() {
        return Feature.entity_moderation.isEnabled();
    }

    public boolean isFacetedNavigationEnabled() {
        return Feature.faceted_navigation_browse_home.isEnabled();
    }

    public boolean isFreeTierSkipsRemainingTooltipEnabled() {
        // A Feature gate, separate from the configuration flag
        // isFreeTierSkipLimitEducationalTooltipEnabled.
        return Feature.is_skips_remaining_tooltip_enabled.isEnabled();
    }

    public boolean isGPBLaunchedInTerritory() {
        // Independent of the isGoogleInAppBillingSupported configuration flag and of the upsell
        // gate below.
        return Feature.google_iab_launched_in_territory.isEnabled();
    }

    public boolean isHapticsOnPlaybackExperimentEnabled() {
        return Feature.haptics_on_playback.isEnabled();
    }

    public boolean isLocaleSupportedForUserInArcus() {
        return Feature.locale_supported.isEnabled();
    }

    public boolean isLyricsFeedbackSupported() {
        return Feature.is_lyrics_feedback_enabled.isEnabled();
    }

    public boolean isLyricsSharingEnabled() {
        return Feature.lyrics_sharing.isEnabled();
    }

    public boolean isLyricsSharingEngagementEnabled() {
        return Feature.lyrics_sharing_engagement.isEnabled();
    }

    public boolean isMusicVideosEnabled() {
        // Reads the same gate as isVideosEnabled, so the two always return the same value;
        // isMusicVideosSupported is a different, configuration-backed flag.
        return Feature.Music_Videos.isEnabled();
    }

    public boolean isPlaylistCreationPublicToggleEnabled() {
        return Feature.playlist_creation_public_toggle.isEnabled();
    }

    public boolean isPlaylistSongRecommendationWidgetEnabled() {
        return Feature.playlist_recommendations_widget.isEnabled();
    }

    public boolean isPlaylistsSortingEnabled() {
        return Feature.cfy_playlists_sorting.isEnabled();
    }

    public boolean isPrioritizeDownloadsSupported() {
        return Feature.prioritize_downloads.isEnabled();
    }

    public boolean isSonicRushEnabled() {
        // The gate answers this one; isSonicRushSupported reads a configuration flag instead.
        return Feature.sonic_rush.isEnabled();
    }

    public boolean isStageForegroundMemoryConfigEnabled() {
        return Feature.stage_foreground_memory_config.isEnabled();
    }

    public boolean isStageOverlayAutomatedSequencingEnabled() {
        return Feature.stage_overlay_automated_sequencing_config.isEnabled();
    }

    public boolean isStageTrimMemoryConfigEnabled() {
        return Feature.stage_trim_memory_config.isEnabled();
    }

    public boolean isTrackModerationSupported() {
        return Feature.track_moderation.isEnabled();
    }

    public boolean isVideoLandingPageEnabled() {
        return Feature.Video_Landing_Page.isEnabled();
    }

    public boolean isVideoStoriesEnabled() {
        return Feature.Video_Stories.isEnabled();
    }

    public boolean isVideoStoriesMutedAutoPlayEnabled() {
        return Feature.video_stories_muted_autoPlay.isEnabled();
    }

    public boolean isVideoStoriesV2Supported() {
        return Feature.video_stories_v2_supported.isEnabled();
    }

    public boolean isVideosEnabled() {
        // Same gate as isMusicVideosEnabled.
        return Feature.Music_Videos.isEnabled();
    }

    public boolean isYAImmerseEnabled() {
        return Feature.ya_immerse.isEnabled();
    }

    public boolean preFetchCarModeOnBluetoothDetection() {
        return Feature.car_mode_prefetch_bt_detection.isEnabled();
    }

    public boolean preFetchCarModeOnSettings() {
        return Feature.car_mode_prefetch_settings.isEnabled();
    }

    public boolean shouldPinPodcastsInFacetedNavigation() {
        return Feature.faceted_navigation_pin_podcasts_pill.isEnabled();
    }

    public boolean shouldPullEmpSkuFromDeeplink() {
        return Feature.pull_sku_from_deeplink.isEnabled();
    }

    public boolean shouldRemoveBMWV() {
        return Feature.remove_bluemoon_web_views.isEnabled();
    }

    public boolean shouldShowStoreIcon() {
        return Feature.store_icon.isEnabled();
    }

    public boolean shouldUpsellWithGoogleInAppBilling() {
        return Feature.upsell_with_google_iab.isEnabled();
    }

    /**
     * From here through supportsLocalizedCollation, each capability is one configuration flag
     * keyed by its method name that defaults to true, so it is on unless the configuration says
     * false.
     */
    public boolean canAccessCasting() {
        return flag("canAccessCasting", true);
    }

    public boolean canFreeTierUserFollowPlaylists() {
        return flag("canFreeTierUserFollowPlaylists", true);
    }

    public boolean hasWidgets() {
        return flag("hasWidgets", true);
    }

    public boolean isActivityFeedSupported() {
        return flag("isActivityFeedSupported", true);
    }

    public boolean isAlbumBadgingInLibrarySupported() {
        return flag("isAlbumBadgingInLibrarySupported", true);
    }

    public boolean isAlexaEnabled() {
        return flag("isAlexaEnabled", true);
    }

    public boolean isAppDisplayLanguageSupported() {
        // Also required by isAppDisplayLangSettingEnabled above.
        return flag("isAppDisplayLanguageSupported", true);
    }

    public boolean isAppRatingSupported() {
        // Also required by isAppRatingEnabled.
        return flag("isAppRatingSupported", true);
    }

    public boolean isArtistFollowSupported() {
        return flag("isArtistFollowSupported", true);
    }

    public boolean isBadgingInRecentsTrackSupported() {
        return flag("isBadgingInRecentsTrackSupported", true);
    }

    public boolean isBauhausADPEnabled() {
        return flag("isBauhausADPEnabled", true);
    }

    public boolean isBauhausInAppMessagingEnabled() {
        return flag("isBauhausInAppMessagingEnabled", true);
    }

    public boolean isBauhausLibraryArtistDPEnabled() {
        return flag("isBauhausLibraryArtistDPEnabled", true);
    }

    public boolean isBauhausLibraryEnabled() {
        return flag("isBauhausLibraryEnabled", true);
    }

    public boolean isBauhausPlaylistDetailEnabled() {
        return flag("isBauhausPlaylistDetailEnabled", true);
    }

    public boolean isBauhausTopAppBarEnabled() {
        return flag("isBauhausTopAppBarEnabled", true);
    }

    public boolean isCarModeSupported() {
        return flag("isCarModeSupported", true);
    }

    public boolean isCastingEnabled() {
        return flag("isCastingEnabled", true);
    }

    public boolean isCloudQueuePlaybackEnabled() {
        // Also required by isCloudQueueEnabledForAOM; isCloudQueueSupported below is a separate
        // key.
        return flag("isCloudQueuePlaybackEnabled", true);
    }

    public boolean isCloudQueueSupported() {
        return flag("isCloudQueueSupported", true);
    }

    public boolean isCompressedCoralRequestsSupported() {
        return flag("isCompressedCoralRequestsSupported", true);
    }

    public boolean isCustomerProfilePictureUploadSupported() {
        return flag("isCustomerProfilePictureUploadSupported", true);
    }

    public boolean isCustomerProfileSupported() {
        return flag("isCustomerProfileSupported", true);
    }

    public boolean isDownloadTrackButtonEnabled() {
        return flag("isDownloadTrackButtonEnabled", true);
    }

    public boolean isEligibilitySupported() {
        return flag("isEligibilitySupported", true);
    }

    public boolean isEnhancedPlaybackSupported() {
        return flag("isEnhancedPlaybackSupported", true);
    }

    public boolean isEntityPlaylistAutoPlaybackSupported() {
        return flag("isEntityPlaylistAutoPlaybackSupported", true);
    }

    public boolean isEntityPlaylistSupported() {
        return flag("isEntityPlaylistSupported", true);
    }

    public boolean isEqualizerSupported() {
        return flag("isEqualizerSupported", true);
    }

    public boolean isExplicitLanguageFilterSupported() {
        // Checked first by isExplicitLanguageFilterEnabled.
        return flag("isExplicitLanguageFilterSupported", true);
    }

    public boolean isFreeTierUserPlaylistEditingEnabled() {
        return flag("isFreeTierUserPlaylistEditingEnabled", true);
    }

    public boolean isInAppSurveySupported() {
        return flag("isInAppSurveySupported", true);
    }

    public boolean isKatanaSupported() {
        return flag("isKatanaSupported", true);
    }

    public boolean isLikesEverywhereEnabled() {
        // The uncached read behind isLikesEverywhereEnabled(boolean); calling this directly
        // neither reads nor updates the cached answer.
        return flag("isLikesEverywhereEnabled", true);
    }

    public boolean isLyricsSupported() {
        // When false, shouldDisableLyrics returns true.
        return flag("isLyricsSupported", true);
    }

    public boolean isMarketIdCheckedForLyricsSupport() {
        return flag("isMarketIdCheckedForLyricsSupport", true);
    }

    public boolean isMusicNeverStopsAllowed() {
        // isMusicNeverStopsAllowed and isMusicNeverStopsSupported default to true, while
        // isMusicNeverStopsEnabled defaults to false; the three keys are read independently.
        return flag("isMusicNeverStopsAllowed", true);
    }

    public boolean isMusicNeverStopsSupported() {
        return flag("isMusicNeverStopsSupported", true);
    }

    public boolean isMusicVideosSupported() {
        return flag("isMusicVideosSupported", true);
    }

    public boolean isMyLibraryV2Supported() {
        // Defaults to true, unlike isMyLibraryV2Enabled, which defaults to false.
        return flag("isMyLibraryV2Supported", true);
    }

    public boolean isNPSLikesSupported() {
        return flag("isNPSLikesSupported", true);
    }

    public boolean isOnDemandPlaylistsEnabled() {
        return flag("isOnDemandPlaylistsEnabled", true);
    }

    public boolean isOnlineMusicEnabled() {
        return flag("isOnlineMusicEnabled", true);
    }

    public boolean isPipEnabled() {
        return flag("isPipEnabled", true);
    }

    public boolean isPodcastEnabled() {
        return flag("isPodcastEnabled", true);
    }

    public boolean isPodcastsToggleButtonSupported() {
        return flag("isPodcastsToggleButtonSupported", true);
    }

    public boolean isPreviewCardsSupported() {
        return flag("isPreviewCardsSupported", true);
    }

    public boolean isPurchasedTabEnabled() {
        return flag("isPurchasedTabEnabled", true);
    }

    public boolean isPurchasedTrackPlaybackInKatanaQualitySupported() {
        return flag("isPurchasedTrackPlaybackInKatanaQualitySupported", true);
    }

    public boolean isQueueViewSupported() {
        return flag("isQueueViewSupported", true);
    }

    public boolean isRecentTracksSyncSupported() {
        return flag("isRecentTracksSyncSupported", true);
    }

    public boolean isRecentsSyncSupported() {
        return flag("isRecentsSyncSupported", true);
    }

    public boolean isRelatedEntitySearchEnabled() {
        return flag("isRelatedEntitySearchEnabled", true);
    }

    public boolean isRestartSigninFlowOptimizationEnabled() {
        return flag("isRestartSigninFlowOptimizationEnabled", true);
    }

    public boolean isRetailLopSyncSupported() {
        return flag("isRetailLopSyncSupported", true);
    }

    public boolean isSearchResultsCachingEnabled() {
        return flag("isSearchResultsCachingEnabled", true);
    }

    public boolean isSharingSupported() {
        return flag("isSharingSupported", true);
    }

    public boolean isShovelerAddToPlaylistSupported() {
        return flag("isShovelerAddToPlaylistSupported", true);
    }

    public boolean isShowTrackDetailsEnabled() {
        return flag("isShowTrackDetailsEnabled", true);
    }

    public boolean isSleepTimerEnabled() {
        return flag("isSleepTimerEnabled", true);
    }

    public boolean isSonicRushSupported() {
        // Configuration flag, independent of the isSonicRushEnabled gate.
        return flag("isSonicRushSupported", true);
    }

    public boolean isStoreSupported() {
        return flag("isStoreSupported", true);
    }

    public boolean isTrackDownloadFeatureAvailable() {
        return flag("isTrackDownloadFeatureAvailable", true);
    }

    public boolean isTrackLookupBrowseContentSelectorAllStreamable() {
        return flag("isTrackLookupBrowseContentSelectorAllStreamable", true);
    }

    public boolean isTrackPopularityBarSupported() {
        return flag("isTrackPopularityBarSupported", true);
    }

    public boolean isTrickPlaySupprted() {
        return flag("isTrickPlaySupprted", true);
    }

    public boolean isTrueLikesAndFollowsEnabled() {
        return flag("isTrueLikesAndFollowsEnabled", true);
    }

    public boolean isValviDexSupported() {
        return flag("isValviDexSupported", true);
    }

    public boolean isVideoPlaybackSupported() {
        return flag("isVideoPlaybackSupported", true);
    }

    public boolean isVideoTerritorySupported() {
        return flag("isVideoTerritorySupported", true);
    }

    public boolean isVisualRefreshSupported() {
        return flag("isVisualRefreshSupported", true);
    }

    public boolean shouldBrowseBeSupported() {
        return flag("shouldBrowseBeSupported", true);
    }

    public boolean shouldCloudBeSupported() {
        return flag("shouldCloudBeSupported", true);
    }

    public boolean shouldEnablePaginationForBauhausPages() {
        return flag("shouldEnablePaginationForBauhausPages", true);
    }

    public boolean shouldShowRecommendations() {
        return flag("shouldShowRecommendations", true);
    }

    public boolean shouldShowStations() {
        return flag("shouldShowStations", true);
    }

    public boolean shouldShowStationsRecommendations() {
        // A key separate from shouldShowStations; turning stations off does not turn this one off
        // here.
        return flag("shouldShowStationsRecommendations", true);
    }

    public boolean shouldShowStoreSetting() {
        return flag("shouldShowStoreSetting", true);
    }

    public boolean supportsLocalizedCollation() {
        return flag("supportsLocalizedCollation", true);
    }

    /**
     * From here to the end, each capability is a configuration flag keyed by its method name that
     * defaults to false, so it stays off until the configuration turns it on.
     */
    public boolean areIvyRefinementPillsEnabled() {
        return flag("areIvyRefinementPillsEnabled", false);
    }

    public boolean canAccessWakeWord() {
        // Required by isWakeWordEnabled before its own flag is read.
        return flag("canAccessWakeWord", false);
    }

    public boolean isAMConnectUXUpdateEnabled() {
        return flag("isAMConnectUXUpdateEnabled", false);
    }

    public boolean isAOMHindiSupportEnabled() {
        return flag("isAOMHindiSupportEnabled", false);
    }

    public boolean isAOMTextCapabilityEnabled() {
        return flag("isAOMTextCapabilityEnabled", false);
    }

    public boolean isAddToPlaylistShovelerEnabled() {
        return flag("isAddToPlaylistShovelerEnabled", false);
    }

    public boolean isAlexaEmpPlaybackEnabled() {
        return flag("isAlexaEmpPlaybackEnabled", false);
    }

    public boolean isAlexaSearchFindBrowseEnabled() {
        return flag("isAlexaSearchFindBrowseEnabled", false);
    }

    public boolean isAlexaSearchFindBrowseInCarModeEnabled() {
        return flag("isAlexaSearchFindBrowseInCarModeEnabled", false);
    }

    public boolean isAlexaSearchOrdinalPlaybackEnabled() {
        return flag("isAlexaSearchOrdinalPlaybackEnabled", false);
    }

    public boolean isAmazonAdsEnabled() {
        return flag("isAmazonAdsEnabled", false);
    }

    public boolean isAppToWebSSOEnabled() {
        return flag("isAppToWebSSOEnabled", false);
    }

    public boolean isAutoConnectEnabledForNonFamilyAccounts() {
        return flag("isAutoConnectEnabledForNonFamilyAccounts", false);
    }

    public boolean isAutoConnectExperimentEnabled() {
        return flag("isAutoConnectExperimentEnabled", false);
    }

    public boolean isBluetoothSearchEnabled() {
        return flag("isBluetoothSearchEnabled", false);
    }

    public boolean isCastingIngressExperimentEnabled() {
        return flag("isCastingIngressExperimentEnabled", false);
    }

    public boolean isCategoryPostEnabledNonTriggering() {
        // Configuration counterpart to the isCategoryPostEnabled gate; neither reads the other.
        return flag("isCategoryPostEnabledNonTriggering", false);
    }

    public boolean isCommunityPlaylistEnabled() {
        return flag("isCommunityPlaylistEnabled", false);
    }

    public boolean isExternalProviderEnabled() {
        return flag("isExternalProviderEnabled", false);
    }

    public boolean isFeatureOverrideEnabled() {
        return flag("isFeatureOverrideEnabled", false);
    }

    public boolean isFollowArtistsWidgetEnabled() {
        return flag("isFollowArtistsWidgetEnabled", false);
    }

    public boolean isFreeTierSkipLimitEducationalTooltipEnabled() {
        return flag("isFreeTierSkipLimitEducationalTooltipEnabled", false);
    }

    public boolean isGoogleInAppBillingSupported() {
        // Configuration flag, read separately from the Google billing gates above.
        return flag("isGoogleInAppBillingSupported", false);
    }

    public boolean isHyperloopCapabilityEnabled() {
        return flag("isHyperloopCapabilityEnabled", false);
    }

    public boolean isIoTSkipLimitSupported() {
        return flag("isIoTSkipLimitSupported", false);
    }

    public boolean isLibrarySyncApiDialing() {
        return flag("isLibrarySyncApiDialing", false);
    }

    public boolean isLiveEventEnabled() {
        return flag("isLiveEventEnabled", false);
    }

    public boolean isMerchEnabled() {
        return flag("isMerchEnabled", false);
    }

    public boolean isMusicNeverStopsEnabled() {
        // Off by default, even though the Allowed and Supported flags default on.
        return flag("isMusicNeverStopsEnabled", false);
    }

    public boolean isMyLibraryV2Enabled() {
        // Independent of isMyLibraryV2Supported; a caller wanting both must test both.
        return flag("isMyLibraryV2Enabled", false);
    }

    public boolean isPodcastRedhoodPlusUXEnabled() {
        return flag("isPodcastRedhoodPlusUXEnabled", false);
    }

    public boolean isPodcastTranscriptFeatureEnabled() {
        return flag("isPodcastTranscriptFeatureEnabled", false);
    }

    public boolean isReactNativeFindLandingPageEnabled() {
        return flag("isReactNativeFindLandingPageEnabled", false);
    }

    public boolean isRetailLopSyncNotificationEnabled() {
        return flag("isRetailLopSyncNotificationEnabled", false);
    }

    public boolean isSkyfireFindLandingFragmentEnabled() {
        return flag("isSkyfireFindLandingFragmentEnabled", false);
    }

    public boolean isSkyfireFindLandingPageGroupingsAndCategoriesEnabled() {
        return flag("isSkyfireFindLandingPageGroupingsAndCategoriesEnabled", false);
    }

    public boolean isSkyfireSearchFragmentEnabled() {
        return flag("isSkyfireSearchFragmentEnabled", false);
    }

    public boolean isTopHitsCommunityPlaylistEnabled() {
        return flag("isTopHitsCommunityPlaylistEnabled", false);
    }

    public boolean isTopVideoRecEnabled() {
        return flag("isTopVideoRecEnabled", false);
    }

    public boolean isWoodstockEnabled() {
        return flag("isWoodstockEnabled", false);
    }

    public boolean isXRayEnabled() {
        return flag("isXRayEnabled", false);
    }

    public boolean playlistFollowButtonChangeEnabled() {
        return flag("playlistFollowButtonChangeEnabled", false);
    }

    public boolean shouldForceRefreshBrowseTab() {
        return flag("shouldForceRefreshBrowseTab", false);
    }

    public boolean shouldHideArtistLink() {
        return flag("shouldHideArtistLink", false);
    }

    public boolean shouldOverrideAugmentedShuffleWithSfa() {
        return flag("shouldOverrideAugmentedShuffleWithSfa", false);
    }

    public boolean shouldShowBannerToImportPlaylists() {
        return flag("shouldShowBannerToImportPlaylists", false);
    }

    public boolean shouldSplitDBAccess() {
        return flag("shouldSplitDBAccess", false);
    }

    public boolean shouldSuppressIvyCatalogNonTrackAlbumFiltering() {
        return flag("shouldSuppressIvyCatalogNonTrackAlbumFiltering", false);
    }

    public boolean shouldUploadLogAfterCrash() {
        return flag("shouldUploadLogAfterCrash", false);
    }

    public boolean shouldUseDynamicMessagingForAdsSettingsOnDemandListeningUpsell() {
        return flag("shouldUseDynamicMessagingForAdsSettingsOnDemandListeningUpsell", false);
    }

    public boolean shouldUseGridView() {
        // Like the rest, it consults ConfigUtil anew on each call rather than storing the answer
        // in this class.
        return flag("shouldUseGridView", false);
    }
}
