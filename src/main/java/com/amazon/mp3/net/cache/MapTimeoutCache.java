/*
 * Keeps timeout-cache entries in memory, in an LruHashMap built with 128 as its argument, while
 * TimeoutCache decides expiry and calls insert, getCacheData and remove; each method locks this
 * instance, the same lock TimeoutCache's put and get already hold.
 */
package com.amazon.mp3.net.cache;

import com.amazon.mp3.util.LruHashMap;

import java.util.Map;

/**
 * An in memory implementation of a time out cache
 */
public class MapTimeoutCache<K,V> extends TimeoutCache<K,V> {
    private final Map<K, CacheData<V>> mMap;

    public MapTimeoutCache(long cacheTimeout) {
        super(cacheTimeout);
        mMap = new LruHashMap<K, CacheData<V>>(128);
    }

    @Override
    protected synchronized void insert(K id, CacheData<V> data) {
        mMap.put(id, data);
    }

    @Override
    protected synchronized CacheData<V> getCacheData(K id) {
        return mMap.get(id);
    }

    @Override
    protected synchronized void remove(K id) {
        mMap.remove(id);
    }

}
