package com.amazon.avod.media.contentcache.internal;

import amazon.android.config.ConfigType;
import amazon.android.config.ConfigurationValue;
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

    CacheConfig() {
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
