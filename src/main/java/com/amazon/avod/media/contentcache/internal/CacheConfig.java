package com.amazon.avod.media.contentcache.internal;

import amazon.android.config.ConfigType;
import amazon.android.config.ConfigurationValue;
import com.amazon.avod.media.MediaQuality;
import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.framework.config.MediaConfigBase;

/**
 * Settings of the content caches (server-configurable).
 */
public class CacheConfig extends MediaConfigBase {
    public static final CacheConfig INSTANCE = new CacheConfig();

    private final ConfigurationValue<Boolean> mShouldCacheLiveContentSessions =
            newBooleanConfigValue("contentCache_shouldCacheLiveContentSessions", true, ConfigType.SERVER);
    private final ConfigurationValue<Boolean> mShouldUseCacheDirectoryFileSize =
            newBooleanConfigValue("contentCache_shouldUseCacheDirectoryFileSize", false, ConfigType.SERVER);
    private final ConfigurationValue<Boolean> mShouldUseAuxCacheTTL =
            newBooleanConfigValue("contentCache_shouldUseAuxCacheTTL", false, ConfigType.SERVER);

    private final ConfigurationValue<Boolean> mIsLiveCachePeriodicExpiryCheckEnabled =
            newBooleanConfigValue("contentCache_isLiveCachePeriodicExpiryCheckEnabled", true, ConfigType.SERVER);
    private final ConfigurationValue<Boolean> mIsRecordExpiryValidationEnabled =
            newBooleanConfigValue("contentCache_isRecordExpiryValidationEnabled", true, ConfigType.SERVER);
    private final ConfigurationValue<Boolean> mIsEPrivacyConsentValidationEnabled =
            newBooleanConfigValue("contentCache_isEPrivacyConsentValidationEnabled", true, ConfigType.SERVER);
    private final ConfigurationValue<Boolean> mShareOfflineKeyId =
            newBooleanConfigValue("contentCache_shareOfflineKeyId", true, ConfigType.SERVER);
    private final ConfigurationValue<Boolean> mShouldAllowEvictionDuringPlayback =
            newBooleanConfigValue("contentCache_shouldAllowEvictionDuringPlayback", false, ConfigType.SERVER);
    private final ConfigurationValue<Long> mTimeToLiveMinutes =
            newLongConfigValue("contentCache_timeToLiveMinutes", 24 * 60, ConfigType.SERVER);
    private final ConfigurationValue<Long> mLiveTimeToLiveMinutes =
            newLongConfigValue("contentCache_liveTimeToLiveMinutes", 30, ConfigType.SERVER);
    private final ConfigurationValue<Long> mAuxTimeToLiveMinutes =
            newLongConfigValue("contentCache_auxTimeToLiveMinutes", 60, ConfigType.SERVER);
    private final ConfigurationValue<Long> mCacheMetricsIntervalMinutes =
            newLongConfigValue("contentCache_cacheMetricsReportIntervalMinutes", 60, ConfigType.SERVER);
    private final ConfigurationValue<Long> mExpirationCheckMinutes =
            newLongConfigValue("contentCache_expirationCheckFrequencyMinutes", 60, ConfigType.SERVER);
    private final ConfigurationValue<Long> mLiveExpirationCheckMinutes =
            newLongConfigValue("contentCache_liveExpirationCheckFrequencyMinutes", 5, ConfigType.SERVER);
    private final ConfigurationValue<Integer> mMaxNumberOfTries =
            newIntConfigValue("contentCache_maxNumberOfTries", 3, ConfigType.SERVER);
    private final ConfigurationValue<Long> mDurationToCacheSeconds =
            newLongConfigValue("contentCache_durationToCacheSeconds", 30, ConfigType.SERVER);
    private final ConfigurationValue<MediaQuality> mQualityToCache =
            newEnumConfigValue("contentCache_qualityToCache", MediaQuality.MEDIUM, MediaQuality.class, ConfigType.SERVER);
    private final ConfigurationValue<Integer> mMaxNumberOfRecords =
            newIntConfigValue("contentCache_maxNumberOfRecords", 10, ConfigType.SERVER);
    private final ConfigurationValue<Long> mMaxCacheSizeMb =
            newLongConfigValue("contentCache_maxCacheSizeMb", 500, ConfigType.SERVER);
    private final ConfigurationValue<Long> mMinFreeDiskSpaceMb =
            newLongConfigValue("contentCache_minFreeDiskSpaceMb", 500, ConfigType.SERVER);

    CacheConfig() {
    }

    public boolean isLiveCachePeriodicExpiryCheckEnabled() {
        return mIsLiveCachePeriodicExpiryCheckEnabled.getValue();
    }

    /** @return whether a record past its time to live is evicted when it is looked up */
    public boolean isRecordExpiryValidationEnabled() {
        return mIsRecordExpiryValidationEnabled.getValue();
    }

    /** @return whether a record is only served to a lookup with the consent it was cached under */
    public boolean isEPrivacyConsentValidationEnabled() {
        return mIsEPrivacyConsentValidationEnabled.getValue();
    }

    /** @return whether the records share the first offline key id one of them has */
    public boolean getShareOfflineKeyId() {
        return mShareOfflineKeyId.getValue();
    }

    public boolean shouldAllowEvictionDuringPlayback() {
        return mShouldAllowEvictionDuringPlayback.getValue();
    }

    public TimeSpan getTimeToLive() {
        return TimeSpan.fromMinutes(mTimeToLiveMinutes.getValue());
    }

    public TimeSpan getLiveTimeToLive() {
        return TimeSpan.fromMinutes(mLiveTimeToLiveMinutes.getValue());
    }

    /** @return the time to live of content with ads inserted */
    public TimeSpan getTimeToLiveForAuxillaryEnabledContents() {
        return TimeSpan.fromMinutes(mAuxTimeToLiveMinutes.getValue());
    }

    public TimeSpan getTimeIntervalToReportCacheMetrics() {
        return TimeSpan.fromMinutes(mCacheMetricsIntervalMinutes.getValue());
    }

    public TimeSpan getExpirationCheckFrequency() {
        return TimeSpan.fromMinutes(mExpirationCheckMinutes.getValue());
    }

    public TimeSpan getLiveExpirationCheckFrequency() {
        return TimeSpan.fromMinutes(mLiveExpirationCheckMinutes.getValue());
    }

    public int getMaxNumberOfTries() {
        return mMaxNumberOfTries.getValue();
    }

    /** @return how much of a title's start is cached */
    public TimeSpan getDurationToCache() {
        return TimeSpan.fromSeconds(mDurationToCacheSeconds.getValue());
    }

    /** @return the highest quality cached */
    public MediaQuality getQualityToCache() {
        return mQualityToCache.getValue();
    }

    public int getMaxNumberOfRecords() {
        return mMaxNumberOfRecords.getValue();
    }

    public long getMaxCacheSizeMb() {
        return mMaxCacheSizeMb.getValue();
    }

    /** @return the free space left on the disk below which nothing more is cached */
    public long getMinFreeDiskSpaceMb() {
        return mMinFreeDiskSpaceMb.getValue();
    }

    /** @return whether live cache sessions are kept running in the {@link LiveCache} */
    public boolean shouldCacheLiveContentSessions() {
        return mShouldCacheLiveContentSessions.getValue();
    }

    /** @return whether a cached item's size is measured from its storage directory */
    public boolean shouldUseCacheDirectoryFileSize() {
        return mShouldUseCacheDirectoryFileSize.getValue();
    }

    /** @return whether content with ads inserted is cached too (kept for the aux cache's time to live) */
    public boolean shouldUseAuxCacheTTL() {
        return mShouldUseAuxCacheTTL.getValue();
    }
}
