package com.amazon.mp3.net.cache;

import android.os.SystemClock;

/**
 * A cache of objects that each have a specific time out. That is to say, there
 * is a limited amount of time that an object can reside in the cache before it
 * is automatically removed and not returned upon request.
 */
public abstract class TimeoutCache<K,V> {
    private final long mCacheTimeout;

    /**
     * Constructor
     * 
     * @param cacheTimeout The time out that each cached object is constrained
     *            to. After this amount of time, an object is necessarily thrown
     *            out of the cache.
     */
    public TimeoutCache(long cacheTimeout) {
        this.mCacheTimeout = cacheTimeout;
    }

    /**
     * The amount of time that an object can reside in the cache before it is
     * thrown out.
     * 
     * @return The timeout
     */
    protected long getTimeout() {
        return mCacheTimeout;
    }

    /**
     * Inserts an object into the cache. The time stamp for the object will be
     * recorded. After the timeout period has expired, the object will be thrown
     * out of the cache.
     * 
     * @param id The ID of the object
     * @param object The object itself
     */
    public synchronized void put(K id, V object) {
        // The entry's age counts from this call, since CacheData(T) stamps it with the current
        // uptime.
        insert(id, new CacheData<V>(object));
    }

    /**
     * Get the cached object if it is still available. Returns null if there is
     * no cached object.
     * 
     * @param id The ID of the object
     */
    public synchronized V get(K id) {
        final CacheData<V> cacheData;
        final V data;
        data = null;
        cacheData = getCacheData(id);
        if (cacheData != null) {
            final long timeStamp;
            timeStamp = cacheData.getTimeStamp();
            // The comparison is strict. With a 600000 ms timeout and a stamp of 1000, a read at
            // 600999 hits and one at 601000 expires.
            if (SystemClock.uptimeMillis() - timeStamp < getTimeout()) {
                return cacheData.getData();
            } else {
                // Expired entries are removed only when they are read; unread ones stay in the
                // store.
                remove(id);
            }
        }
        return data;
    }

    /**
     * Retrieve an object from the cache. Does no time out calculation. That is
     * handled by the other get() method. If this returns a valid object, the
     * other get() method determines whether it has expired yet.
     * 
     * @param id The ID of the object
     * @return The object for the ID or null if there is none
     */
    protected abstract CacheData<V> getCacheData(K id);

    /**
     * Insert the object into the cache.
     * 
     * @param id The ID of the object
     * @param data The object (together with the timestamp) to insert
     */
    protected abstract void insert(K id, CacheData<V> data);

    /**
     * Remove the object associated with the id from the cache. Necessary for
     * when the object's time out has elapsed.
     * 
     * @param id The ID of the object
     */
    protected abstract void remove(K id);
}
