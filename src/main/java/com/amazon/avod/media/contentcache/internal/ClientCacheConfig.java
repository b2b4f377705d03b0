package com.amazon.avod.media.contentcache.internal;

/**
 * The limit a client app sets on the content cache's size on disk, on top of the server's.
 */
public class ClientCacheConfig {
    private final long mMaxCacheSizeMb;

    /**
     * @param maxCacheSizeMb the most the cache may hold on disk, in megabytes
     */
    public ClientCacheConfig(final long maxCacheSizeMb) {
        mMaxCacheSizeMb = maxCacheSizeMb;
    }

    public long getMaxCacheSizeMb() {
        return mMaxCacheSizeMb;
    }
}
