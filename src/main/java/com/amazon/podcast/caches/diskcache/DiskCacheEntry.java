package com.amazon.podcast.caches.diskcache;

import SOACacheInterface.v1_0.WriteCacheElement;

/**
 * One kind of cached content kept on disk by PodcastDiskCache. The file name is the key prefix
 * and the key string; DiskCacheItem starts from the initial value and falls back to the default.
 */
public interface DiskCacheEntry {
    String getCacheKeyString();

    String getKeyPrefix();

    WriteCacheElement getInitialValue();

    WriteCacheElement getDefaultValue();

    void clear();
}
