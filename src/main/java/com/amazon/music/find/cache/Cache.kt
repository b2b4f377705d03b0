package com.amazon.music.find.cache

import android.os.SystemClock

import com.amazon.music.find.performance.TimestampSupplier

/**
 * Public API to the Cache.
 *
 * @param Key unique key to lookup the cache entry
 * @param Value value stored in the cache entry
 */
interface Cache<Key : Any, Value : Any> {
  /**
   * Returns the number of entries in the cache
   *
   * @return size as an integer
   */
  fun size(): Int
  /**
   * Returns a map of the entries stored in this cache
   *
   * @return the contents of this cache
   */
  fun toMap(): Map<in Key, Value>
  fun get(key: Key): Value?
  fun get(key: Key, loader: () -> Value, callback: ((isCacheHit: Boolean, value: Value?) -> Unit)? = null): Value?
  fun put(key: Key, value: Value)
  fun remove(key: Key)
  fun removeAll()
  /**
   * Drops only entries already past an expiry limit, while removeAll drops every entry.
   */
  fun invalidate()

  class Builder<Key : Any, Value : Any> {
    private var mTimestampSupplier: TimestampSupplier?= null
    private var mAccessExpireTimeMilliseconds: Long?= null
    private var mWriteExpireTimeMilliseconds: Long?= null
    private var mMaxCacheSize: Long?= null
    // Used when no timestamp supplier is set; measures elapsed realtime in milliseconds
    private val mDefaultTimestampSupplier = object : TimestampSupplier {
      override fun now(): Long {
        return SystemClock.elapsedRealtime()
      }

      override fun getUnits(): String = "milliseconds"

      override fun toMilliseconds(interval: Long): Long {
        return interval
      }
    }
    fun withTimestampSupplier(timestampSupplier: TimestampSupplier) = this.also {
      mTimestampSupplier = timestampSupplier
    }
    fun withAccessExpireTimeMilliseconds(accessExpireTimeMilliseconds: Long) = this.also {
      mAccessExpireTimeMilliseconds = accessExpireTimeMilliseconds
    }
    fun withWriteExpireTimeMilliseconds(writeExpireTimeMilliseconds: Long) = this.also {
      mWriteExpireTimeMilliseconds = writeExpireTimeMilliseconds
    }
    fun withMaxCacheSize(size: Long) = this.also {
      mMaxCacheSize = size
    }
    // Unset limits pass as null, which the cache treats as no expiry or no size cap; zero or
    // negative values do the same.
    fun build(): Cache<Key, Value> = SynchronizedCache(mAccessExpireTimeMilliseconds, mWriteExpireTimeMilliseconds, mMaxCacheSize, mTimestampSupplier ?: mDefaultTimestampSupplier)
  }


}
