/*
 * Answers each named flag with a fixed value and keeps no state, so every call gives the same
 * result. None of these methods is final, so a subclass changes a flag by overriding it. The two
 * keyed lookups throw FeatureFlagUnavailableException for every key, so a caller that uses them on
 * a default provider must be ready to catch it.
 */
package com.amazon.music.featureflag;

/**
 * The answers used when no configuration overrides a flag: the marketplace-independent features
 * are on, experimental ones off, and tuning numbers take their usual values. Keyed flags are only
 * held by a configuration, so here they are unavailable.
 */
public abstract class DefaultFeatureFlagProvider implements FeatureFlagProvider {

    @Override
    public boolean canAccessUnlimited() {
        return true;
    }

    @Override
    public boolean canAccessPrime() {
        return true;
    }

    @Override
    public boolean canAccessNightwing() {
        return false;
    }

    @Override
    public boolean canAccessKatana() {
        return false;
    }

    @Override
    public boolean canAccessStore() {
        return false;
    }

    @Override
    public boolean canAccessLyrics() {
        return true;
    }

    @Override
    public boolean canAccessVideos() {
        return true;
    }

    @Override
    public boolean primeBadgingRequired() {
        return true;
    }

    @Override
    public boolean canAccessRecommendationForPrime() {
        return true;
    }

    @Override
    public boolean canAccessRecommendationForUnlimited() {
        return true;
    }

    @Override
    public boolean isAppDisplayLangSettingEnabled() {
        return false;
    }

    @Override
    public boolean isINLanguageExpansionSupported() {
        return false;
    }

    @Override
    public boolean isMarketPlaceCheckForLyricsSupported() {
        return true;
    }

    @Override
    public boolean shouldSuppressIvyCatalogNonTrackAlbumFiltering() {
        return false;
    }

    @Override
    public boolean isMerchEnabled() {
        return false;
    }

    @Override
    public boolean areIvyRefinementPillsEnabled() {
        return false;
    }

    @Override
    public boolean supportsLanguagePreferences() {
        return false;
    }

    @Override
    public boolean supportsInAppMessaging() {
        return true;
    }

    @Override
    public boolean isDynamicMessagingSupported() {
        return true;
    }

    @Override
    public boolean isBehavioralAdsNotificationSupported() {
        return false;
    }

    @Override
    public boolean isVideoLandingPageEnabled() {
        return false;
    }

    @Override
    public boolean isWazeIntegrationEnabled() {
        return false;
    }

    /**
     * The tuning numbers are plain constants with no range check here; their meaning and units lie
     * with the code that reads them.
     */
    @Override
    public int getAppRatingNoIncidentThreshold() {
        return 8;
    }

    @Override
    public int getHybridQueueBatchSize() {
        return 50;
    }

    @Override
    public int getHybridQueueLookaheadWindowSize() {
        return 10;
    }

    @Override
    public int getPageLatencySamplingRate() {
        return 10;
    }

    @Override
    public boolean getBooleanForKey(final String key) {
        // Throws for every key, null included, because the key is only used in the message and is
        // never looked up.
        throw new FeatureFlagUnavailableException("No configuration holds the flag " + key);
    }

    @Override
    public int getIntForKey(final String key) {
        // As with the boolean lookup, there is no default int for any key, so a caller can't
        // mistake a missing flag for 0.
        throw new FeatureFlagUnavailableException("No configuration holds the flag " + key);
    }
}
