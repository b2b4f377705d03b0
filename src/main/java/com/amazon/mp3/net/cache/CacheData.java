package com.amazon.mp3.net.cache;

import android.os.SystemClock;

/**
 * A piece of cached data that provides access to the data itself as well as
 * the time stamp of when it was added to the cache.
 */
public class CacheData<T> {
    private T mData;
    private long mTimeStamp;

    /**
     * Constructor
     * 
     * @param data The cached data
     */
    public CacheData(T data) {
        // Stamps come from uptimeMillis, which restarts at boot and pauses in deep sleep, so they
        // compare only with SystemClock.uptimeMillis() readings from the same boot.
        this(data, SystemClock.uptimeMillis());
    }

    /**
     * Constructor
     * 
     * @param data The cached data
     * @param timeStamp The time stamp of when the data was added to the cache
     */
    public CacheData(T data, long timeStamp) {
        mData = data;
        mTimeStamp = timeStamp;
    }

    /**
     * Get the cached data itself
     * 
     * @return The cached data itself
     */
    public T getData() {
        return mData;
    }

    /**
     * Get the time stamp of when the data was added to the cache
     * 
     * @return The time stamp of when the data was added to the cache
     */
    public long getTimeStamp() {
        return mTimeStamp;
    }
}
