// Stand-in for com.android.volley.CacheStateManager: the registry's Volley (1.2.1) has no such class.
// Reads, checks and drops entries of a Volley Cache by cache key.
package com.android.volley;

public class CacheStateManager {

    private final Cache cache;

    public CacheStateManager(Cache cache) {
        this.cache = cache;
    }

    /** The entry stored under the key, expired or not; null when there is none. */
    public Cache.Entry getCacheEntry(String cacheKey) {
        return cache.get(cacheKey);
    }

    /** True when there is no entry under the key or its time to live has passed. */
    public boolean hasCacheExpired(String cacheKey) {
        Cache.Entry entry = cache.get(cacheKey);
        return entry == null || entry.isExpired();
    }

    /** Removes the entry under the key; false when there was none. */
    public boolean invalidateCacheEntry(String cacheKey) {
        if (cache.get(cacheKey) == null) {
            return false;
        }
        cache.remove(cacheKey);
        return true;
    }
}
