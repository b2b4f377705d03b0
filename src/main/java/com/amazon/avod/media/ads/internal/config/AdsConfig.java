/*
 * Holds one lazily built instance whose fields each bind a server-typed configuration key to a
 * default value. Getters read that value on every call. Duration getters turn the stored
 * millisecond counts into TimeSpan values, and the safe-list getter parses a comma separated
 * string into a set, so callers never handle the raw keys or units.
 */
package com.amazon.avod.media.ads.internal.config;

import amazon.android.config.ConfigType;
import amazon.android.config.ConfigurationValue;

import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.framework.config.MediaConfigBase;
import com.google.common.base.Splitter;
import com.google.common.collect.ImmutableSet;

import java.util.Set;

import javax.annotation.Nonnull;

/**
 * Server-driven settings of ad playback: caching of ad media, tracking beacons and the live
 * tracking (TEVS) requests.
 */
public class AdsConfig extends MediaConfigBase {
    /**
     * Initialization-on-demand holder: the JVM builds INSTANCE when getInstance first touches this
     * class, and class initialization is thread-safe, so no locking is needed and no second
     * instance can appear.
     */
    private static final class SingletonHolder {
        private static final AdsConfig INSTANCE = new AdsConfig();
    }

    public static AdsConfig getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The default of 30000 ms becomes a 30 second TimeSpan in getPreloadDownloadTimeout.
     */
    private final ConfigurationValue<Long> mPreloadDownloadTimeoutMillis =
            newLongConfigValue("ads.preloadDownloadTimeoutMillis", 30000L, ConfigType.SERVER);
    private final ConfigurationValue<Boolean> mIsSSAIEnabled =
            newBooleanConfigValue("ads.isSSAIEnabled", false, ConfigType.SERVER);
    /**
     * The default is computed in long arithmetic: 50 × 1024 × 1024 = 52,428,800 bytes.
     */
    private final ConfigurationValue<Long> mCacheMaxSizeBytes =
            newLongConfigValue("ads.cacheMaxSizeBytes", 50L * 1024 * 1024, ConfigType.SERVER);
    private final ConfigurationValue<Boolean> mPrimePreRollCacheEnabled =
            newBooleanConfigValue("ads.primePreRollCacheEnabled", false, ConfigType.SERVER);
    private final ConfigurationValue<Boolean> mReportTEVSEmptyAvails =
            newBooleanConfigValue("ads.reportTEVSEmptyAvailsResponse", false, ConfigType.SERVER);
    /** Comma separated title ids whose empty TEVS responses are always reported. */
    private final ConfigurationValue<String> mSafeListedTitleIdsForTEVSReporting =
            newStringConfigValue("ads.safeListedTitleIdsForTEVSReporting", "", ConfigType.SERVER);
    private final ConfigurationValue<Long> mGPAIDFetchTimeOutMillis =
            newLongConfigValue("ads.gpaidFetchTimeOutMillis", 1000L, ConfigType.SERVER);
    private final ConfigurationValue<Boolean> mIsTrackingEnabled =
            newBooleanConfigValue("ads.isTrackingEnabled", true, ConfigType.SERVER);
    private final ConfigurationValue<Boolean> mRefreshTrackingUriForLive =
            newBooleanConfigValue("ads.refreshTrackingUriForLive", true, ConfigType.SERVER);
    private final ConfigurationValue<Boolean> mRefreshTrackingUriOnEmsg =
            newBooleanConfigValue("ads.refreshTrackingUriOnEmsg", false, ConfigType.SERVER);
    private final ConfigurationValue<Boolean> mDeinitOnPlaybackStop =
            newBooleanConfigValue("ads.deinitOnPlaybackStop", true, ConfigType.SERVER);
    private final ConfigurationValue<Long> mTEVSRequestFrequencyMillis =
            newLongConfigValue("ads.tevsRequestFrequencyMillis", 30000L, ConfigType.SERVER);
    private final ConfigurationValue<String> mUserAgent =
            newStringConfigValue("ads.userAgent", "Mozilla/5.0 (Linux; Android)", ConfigType.SERVER);
    /**
     * The default is 1 and is handed out unchanged by getBeaconRetries; the request retries below
     * use the same default.
     */
    private final ConfigurationValue<Integer> mBeaconRetries =
            newIntConfigValue("ads.beaconRetries", 1, ConfigType.SERVER);
    private final ConfigurationValue<Long> mLiveBeaconTimeoutMillis =
            newLongConfigValue("ads.liveBeaconTimeoutMillis", 5000L, ConfigType.SERVER);
    private final ConfigurationValue<Integer> mRequestRetries =
            newIntConfigValue("ads.requestRetries", 1, ConfigType.SERVER);
    private final ConfigurationValue<Long> mRequestTimeoutMillis =
            newLongConfigValue("ads.requestTimeoutMillis", 10000L, ConfigType.SERVER);
    private final ConfigurationValue<Boolean> mBoltHttpClientEnabled =
            newBooleanConfigValue("ads.isBoltHttpClientEnabled", false, ConfigType.SERVER);

    /**
     * Private, so getInstance stays the only way to reach the settings.
     */
    private AdsConfig() {
    }

    @Nonnull
    public TimeSpan getPreloadDownloadTimeout() {
        // Reads the configuration value on each call instead of keeping a copy, so the TimeSpan
        // reflects whatever the configuration holds at that moment.
        return TimeSpan.fromMilliseconds(mPreloadDownloadTimeoutMillis.getValue());
    }

    public boolean isSSAIEnabled() {
        return mIsSSAIEnabled.getValue();
    }

    public long getCacheMaxSizeBytes() {
        return mCacheMaxSizeBytes.getValue();
    }

    public boolean getPrimePreRollCacheEnabled() {
        return mPrimePreRollCacheEnabled.getValue();
    }

    public boolean shouldReportTEVSEmptyAvailsResponse() {
        return mReportTEVSEmptyAvails.getValue();
    }

    @Nonnull
    public Set<String> getSafeListedTitleIdsForTEVSReporting() {
        // Builds a new set on each call. It splits on commas, trims each piece and drops empty
        // ones, so " a, b,,a " gives {a, b} with the duplicate collapsed, and the empty default
        // gives an empty set. ImmutableSet keeps the first-seen order and makes the result
        // read-only.
        return ImmutableSet.copyOf(Splitter.on(',').trimResults().omitEmptyStrings()
                .split(mSafeListedTitleIdsForTEVSReporting.getValue()));
    }

    @Nonnull
    public TimeSpan getGPAIDFetchTimeOut() {
        // The default of 1000 ms gives a one second TimeSpan.
        return TimeSpan.fromMilliseconds(mGPAIDFetchTimeOutMillis.getValue());
    }

    public boolean isTrackingEnabled() {
        return mIsTrackingEnabled.getValue();
    }

    public boolean shouldRefreshTrackingUriForLive() {
        return mRefreshTrackingUriForLive.getValue();
    }

    public boolean shouldRefreshTrackingUriOnEmsg() {
        return mRefreshTrackingUriOnEmsg.getValue();
    }

    public boolean shouldDeinitOnPlaybackStop() {
        return mDeinitOnPlaybackStop.getValue();
    }

    @Nonnull
    public TimeSpan getTEVSRequestFrequency() {
        // The default of 30000 ms yields a 30 second TimeSpan.
        return TimeSpan.fromMilliseconds(mTEVSRequestFrequencyMillis.getValue());
    }

    @Nonnull
    public String getUserAgent() {
        return mUserAgent.getValue();
    }

    public int getBeaconRetries() {
        return mBeaconRetries.getValue();
    }

    @Nonnull
    public TimeSpan getLiveBeaconTimeout() {
        // The default of 5000 ms gives five seconds.
        return TimeSpan.fromMilliseconds(mLiveBeaconTimeoutMillis.getValue());
    }

    public int getRequestRetries() {
        return mRequestRetries.getValue();
    }

    @Nonnull
    public TimeSpan getRequestTimeout() {
        // The default of 10000 ms gives ten seconds.
        return TimeSpan.fromMilliseconds(mRequestTimeoutMillis.getValue());
    }

    public boolean isBoltHttpClientEnabledForAds() {
        return mBoltHttpClientEnabled.getValue();
    }
}
