package com.amazon.music.featureflag;

/**
 * Answers which features the app offers to the signed-in customer. A flag that cannot be read
 * throws {@link FeatureFlagUnavailableException}.
 */
public interface FeatureFlagProvider {

    boolean canAccessUnlimited();

    boolean canAccessPrime();

    boolean canAccessNightwing();

    boolean canAccessKatana();

    boolean canAccessStore();

    boolean canAccessLyrics();

    boolean canAccessVideos();

    boolean primeBadgingRequired();

    boolean canAccessRecommendationForPrime();

    boolean canAccessRecommendationForUnlimited();

    boolean isAppDisplayLangSettingEnabled();

    boolean isINLanguageExpansionSupported();

    boolean isMarketPlaceCheckForLyricsSupported();

    boolean shouldSuppressIvyCatalogNonTrackAlbumFiltering();

    boolean isMerchEnabled();

    boolean areIvyRefinementPillsEnabled();

    boolean supportsLanguagePreferences();

    boolean supportsInAppMessaging();

    boolean isDynamicMessagingSupported();

    boolean isBehavioralAdsNotificationSupported();

    boolean isVideoLandingPageEnabled();

    boolean isWazeIntegrationEnabled();

    int getAppRatingNoIncidentThreshold();

    int getHybridQueueBatchSize();

    int getHybridQueueLookaheadWindowSize();

    int getPageLatencySamplingRate();

    /**
     * @throws FeatureFlagUnavailableException when no value is held for the key
     */
    boolean getBooleanForKey(String key);

    /**
     * @throws FeatureFlagUnavailableException when no value is held for the key
     */
    int getIntForKey(String key);
}
