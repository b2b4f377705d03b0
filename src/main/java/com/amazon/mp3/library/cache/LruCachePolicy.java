/*
 * Caches values per source string in an access-ordered map capped at mSize entries, with an
 * optional SoftCachePolicy as a second tier. When an insert pushes a source map over the cap, its
 * least recently used entry is evicted and, if the soft tier is enabled, copied there. get falls
 * back to the soft tier and moves hits back into the source map. backgroundCache empties every
 * source map, moving entries to the soft tier when enabled. mSources is locked for the source
 * table, and each per-source map is locked on itself.
 */
package com.amazon.mp3.library.cache;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class LruCachePolicy<K, V> implements CachePolicy<K, V> {

    /**
     * The cap applies to each source separately, not to the total; the constructor overwrites this
     * default.
     */
    private int mSize = 200;
    private boolean mSoftCacheEnabled;
    private SoftCachePolicy<K, V> mSoftCache = new SoftCachePolicy<K, V>();

    /**
     * Source maps are created on the first put for a source, so get and remove on an unknown
     * source find nothing here.
     */
    private HashMap<String, LruHashMap<K, V>> mSources = new HashMap<String, LruHashMap<K, V>>();

    public LruCachePolicy(int size, boolean enableSoftCache) {
        mSize = size;
        mSoftCacheEnabled = enableSoftCache;
    }

    @Override
    public void clear() {
        synchronized (mSources) {
            mSources.clear();
        }
        mSoftCache.clear();
    }

    @Override
    public boolean contains(String source, K key) {
        LruHashMap<K, V> sourceCache = getSourceCache(source);
        if (sourceCache != null && sourceCache.containsKey(key)) {
            return true;
        }

        // Then, check if it's in the soft cache.
        return mSoftCache.contains(source, key);
    }

    @Override
    public V get(String source, K key) {
        LruHashMap<K, V> sourceCache = getSourceCache(source);
        V element = null;

        if (sourceCache != null) {
            // An access-ordered LinkedHashMap reorders entries on get, so even this read needs the
            // map's lock.
            synchronized (sourceCache) {
                element = sourceCache.get(key);
            }
        }

        if (element == null) {
            element = mSoftCache.get(source, key);

            if (element != null) {
                // A soft-tier hit is moved back only if the source map already exists, and that
                // put may evict the map's eldest entry into the soft tier.
                if (sourceCache != null) {
                    synchronized (sourceCache) {
                        sourceCache.put(key, element);
                    }
                }
            }
        }

        return element == null ? mSoftCache.get(source, key) : element;
    }

    @Override
    public void put(String source, K key, V element) {
        LruHashMap<K, V> sourceCache;

        // Looking up and creating under one lock makes two first puts for the same source share a
        // single map.
        synchronized (mSources) {
            sourceCache = mSources.get(source);
            if (sourceCache == null) {
                sourceCache = new LruHashMap<K, V>(source, this);
                mSources.put(source, sourceCache);
            }
        }

        synchronized (sourceCache) {
            sourceCache.put(key, element);
        }
    }

    @Override
    public void remove(String source, K key) {
        LruHashMap<K, V> sourceCache = getSourceCache(source);

        if (sourceCache != null) {
            synchronized (sourceCache) {
                sourceCache.remove(key);
            }
        }

        // The key is removed from both tiers so that contains and get no longer find it.
        mSoftCache.remove(source, key);
    }

    @Override
    public void backgroundCache() {
        HashMap<String, LruHashMap<K, V>> sources;
        synchronized (mSources) {
            // Copying the table lets the loop run without holding the mSources lock.
            sources = new HashMap<String, LruHashMap<K, V>>(mSources);
        }
        for (Map.Entry<String, LruHashMap<K, V>> sourceCache : sources.entrySet()) {
            String source = sourceCache.getKey();
            LruHashMap<K, V> cache = sourceCache.getValue();
            HashMap<K, V> cacheCopy;

            // Make a "copy" of the cache.
            synchronized (cache) {
                cacheCopy = new HashMap<K, V>(cache);
                // Cleared entries are not passed to onElementRemoved; with the soft tier disabled
                // they are simply dropped.
                cache.clear();
            }

            if (mSoftCacheEnabled) {
                // Put everything from the cache into the soft cache.
                for (Map.Entry<K, V> entry : cacheCopy.entrySet()) {
                    mSoftCache.put(source, entry.getKey(), entry.getValue());
                }
            }
        }
    }

    protected Iterator<V> iterator(String source) {
        LruHashMap<K, V> sourceCache  = getSourceCache(source);
        // Returns null for an unknown source; the iterator is over the live map, not a copy.
        return sourceCache == null ? null : sourceCache.values().iterator();
    }

    private LruHashMap<K, V> getSourceCache(String source) {
        synchronized (mSources) {
            return mSources.get(source);
        }
    }

    /**
     * Hook called only on size eviction, after any copy to the soft tier; remove and
     * backgroundCache do not call it.
     */
    protected void onElementRemoved(String source, K key, V element) {}

    private static final class LruHashMap<K1, V1> extends LinkedHashMap<K1, V1> {
        private String mSourceId;
        private transient LruCachePolicy<K1, V1> mCachePolicy;

        public LruHashMap(String sourceId, LruCachePolicy<K1, V1> cachePolicy) {
            // num of initial buckets: 64, loading factor: 0.75, access-order: true
            super(64, (float) 0.75, true);

            mSourceId = sourceId;
            mCachePolicy = cachePolicy;
        }

        @Override
        protected boolean removeEldestEntry(Map.Entry<K1, V1> eldest) {
            // The check runs after insertion, so the map holds at most mSize entries. Example:
            // with mSize 200, adding the 201st entry evicts the eldest and leaves 200. With mSize
            // 0 or less, the new entry is itself the eldest and is evicted at once.
            if (size() > mCachePolicy.mSize) {
                if (mCachePolicy.mSoftCacheEnabled) {
                    mCachePolicy.mSoftCache.put(mSourceId, eldest.getKey(), eldest.getValue());
                }

                mCachePolicy.onElementRemoved(mSourceId, eldest.getKey(), eldest.getValue());
                return true;
            }

            return false;
        }
    }
}
