/*
 * Keeps key-value entries in a map guarded by one lock, with two lists ordered oldest first by
 * last access and last write time. Reads and writes restamp an entry and binary-search it back
 * into its place in those lists. Expiry walks each enabled list from the head, and size eviction
 * drops the head of the access list. Put expires stale entries before it stores and evicts
 * afterwards.
 */
package com.amazon.music.find.cache

import com.amazon.music.find.performance.TimestampSupplier

import java.util.Comparator
import java.util.LinkedHashMap

class SynchronizedCache<Key : Any, Value : Any> internal constructor(
      private val accessExpireTimeMilliseconds: Long?,
      private val writeExpireTimeMilliseconds: Long?,
      private val maxCacheSize: Long?,
      private val timestampSupplier: TimestampSupplier)
  : Cache<Key, Value> {

  /**
   * On a miss, including one caused by expiry, the loader result is stored via put before the
   * callback reports false; on a hit the callback gets true and the cached value.
   */
  override fun get(key: Key, loader: () -> Value, callback: ((isCacheHit: Boolean, value: Value?) -> Unit)?): Value? {
    val cacheHit = get(key)
    if (cacheHit == null) {
      return loader().also {
        put(key, it)
        callback?.invoke(false, it)
      }
    } else {
      callback?.invoke(true, cacheHit)
      return cacheHit
    }
  }

  /**
   * Times are mutable so an entry can be restamped in place; the same object sits in the map and
   * in the queues.
   */
  data class CacheEntry<Key : Any, Value : Any>(val key: Key, var value: Value, var lastAccessedTime: Long, var lastWriteTime: Long)

  class CacheEntryLastAccessTimeComparator<Key : Any, Value : Any> : Comparator<CacheEntry<Key, Value>> {
    override fun compare(o1: SynchronizedCache.CacheEntry<Key, Value>?, o2: SynchronizedCache.CacheEntry<Key, Value>?): Int {
      return when {
        o1 != null && o2 != null -> o1.lastAccessedTime.compareTo(o2.lastAccessedTime)
        else -> 0
      }
    }
  }

  class CacheEntryLastWriteTimeComparator<Key : Any, Value : Any> : Comparator<CacheEntry<Key, Value>> {
    override fun compare(o1: SynchronizedCache.CacheEntry<Key, Value>?, o2: SynchronizedCache.CacheEntry<Key, Value>?): Int {
      return when {
        o1 != null && o2 != null -> o1.lastWriteTime.compareTo(o2.lastWriteTime)
        else -> 0
      }
    }
  }

  private val mCacheEntriesLock = Any()
  private val mCacheEntries : MutableMap<Key, CacheEntry<Key, Value>> = LinkedHashMap()
  /**
   * The access queue holds every live entry even when access expiry is off, because size eviction
   * reads its head; the write queue is filled only when write expiry is on.
   */
  private val mAccessQueue : MutableList<CacheEntry<Key, Value>> = mutableListOf()
  private val mWriteQueue : MutableList<CacheEntry<Key, Value>> = mutableListOf()

  /**
   * A null or non-positive limit turns the matching feature off.
   */
  private val mExpiresAfterAccess = accessExpireTimeMilliseconds != null && accessExpireTimeMilliseconds > 0
  private val mExpiresAfterWrite = writeExpireTimeMilliseconds != null && writeExpireTimeMilliseconds > 0
  private val mEvictBySize = maxCacheSize != null && maxCacheSize > 0

  private val mCacheEntriesLastsAccessTimeComparator = CacheEntryLastAccessTimeComparator<Key, Value>()
  private val mCacheEntriesLastsWriteTimeComparator = CacheEntryLastWriteTimeComparator<Key, Value>()

  override fun toMap(): Map<in Key, Value> {
    return mCacheEntries.values.associate { it.key to it.value }
  }

  override fun size(): Int {
    return mCacheEntries.size
  }

  override fun get(key: Key): Value? {
    synchronized(mCacheEntriesLock) {
      mCacheEntries[key]?.let { cacheEntry ->
        if (isExpired(cacheEntry)) {
          // An expired hit triggers a sweep over all enabled queues, so other stale entries go
          // too.
          expireEntries()
          return null
        } else {
          recordRead(cacheEntry)
          return cacheEntry.value
        }
      }
      return null
    }
  }

  override fun put(key: Key, value: Value) {
    synchronized(mCacheEntriesLock) {
      // Sweeping first means an expired entry under this key is dropped and replaced by a new one
      // rather than restamped.
      expireEntries()
      val cacheEntry = mCacheEntries[key]
      if (cacheEntry != null) {
        recordRead(cacheEntry)
        recordWrite(cacheEntry)
        cacheEntry.value = value
      } else {
        val timeNow = timestampSupplier.now()
        CacheEntry(key, value, timeNow, timeNow).run {
          recordRead(this)
          recordWrite(this)
          mCacheEntries[key] = this
        }
      }
      evictEntries()
    }
  }

  override fun remove(key: Key) {
    synchronized(mCacheEntriesLock) {
      expireEntries()
      mCacheEntries.remove(key)?.let {
        mAccessQueue.remove(it)
        if (mExpiresAfterWrite) {
          mWriteQueue.remove(it)
        }
      }
    }
  }

  override fun removeAll() {
    synchronized(mCacheEntriesLock) {
      mCacheEntries.clear()
      mWriteQueue.clear()
      mAccessQueue.clear()
    }
  }

  override fun invalidate() {
    synchronized(mCacheEntriesLock) {
      expireEntries()
    }
  }

  private fun expireEntries() {
    val queues = listOfNotNull(
        if (mExpiresAfterAccess) mAccessQueue else null,
        if (mExpiresAfterWrite) mWriteQueue else null)
    queues.forEach { queue ->
      val iterator = queue.iterator()
      while (iterator.hasNext()) {
        val entry = iterator.next()
        // Queues are sorted oldest first, so the first unexpired entry ends the walk for that
        // queue.
        if (!isExpired(entry)) {
          break
        } else {
          mCacheEntries.remove(entry.key)
          iterator.remove()
          // The entry also leaves the other queue, so no list keeps an entry the map has dropped.
          if (queue !== mAccessQueue) mAccessQueue.remove(entry)
          if (queue !== mWriteQueue) mWriteQueue.remove(entry)
        }
      }
    }
  }

  private fun recordRead(cacheEntry: CacheEntry<Key, Value>) {
    cacheEntry.lastAccessedTime = timestampSupplier.now()
    reshuffleQueue(mAccessQueue, cacheEntry, mCacheEntriesLastsAccessTimeComparator)
  }

  private fun recordWrite(cacheEntry: CacheEntry<Key, Value>) {
    if (mExpiresAfterWrite) {
      cacheEntry.lastWriteTime = timestampSupplier.now()
      reshuffleQueue(mWriteQueue, cacheEntry, mCacheEntriesLastsWriteTimeComparator)
    }
  }

  private fun evictEntries() {
    if (!mEvictBySize) {
      return
    } else {
      maxCacheSize?.let {
        var previousSize = mCacheEntries.size
        // With a limit of 2 and 3 entries, one pass drops the access-queue head and the loop ends
        // at size 2.
        while (mCacheEntries.size > it) {
          val head = mAccessQueue.firstOrNull()
          head?.let { entry ->
            mCacheEntries.remove(entry.key)
            mWriteQueue.remove(entry)
            mAccessQueue.remove(entry)
          }
          // If a pass removed nothing, for example because the access queue is empty, the loop
          // stops instead of spinning.
          if (previousSize == mCacheEntries.size) {
            return
          }
          previousSize = mCacheEntries.size
        }
      }
    }
  }

  private fun isExpired(entry: CacheEntry<Key, Value>) : Boolean {
    val timeNow = timestampSupplier.now()
    return (accessExpireTimeMilliseconds?.takeIf { mExpiresAfterAccess }?.let {
      // Each enabled limit is checked on its own: with a 5000 ms access limit, an entry last read
      // at 1000 is expired at 7000 because 6000 exceeds 5000.
      timestampSupplier.toMilliseconds(timeNow - entry.lastAccessedTime) > it
    } ?: false) || (writeExpireTimeMilliseconds?.takeIf { mExpiresAfterWrite }?.let {
      timestampSupplier.toMilliseconds(timeNow - entry.lastWriteTime) > it
    } ?: false)
  }

  private fun reshuffleQueue(queue: MutableList<CacheEntry<Key, Value>>, cacheEntry: CacheEntry<Key, Value>, comparator: Comparator<CacheEntry<Key, Value>>) {
    queue.remove(cacheEntry)
    // A negative result -(i+1) becomes insertion point i, so -3 gives 2; when an equal timestamp
    // is found, its index is used and the entry goes in there.
    var result = queue.binarySearch(cacheEntry, comparator).let {
      if (it < 0) {
        -1 * (it + 1)
      } else {
        it
      }
    }
    queue.add(result, cacheEntry)
  }
}
