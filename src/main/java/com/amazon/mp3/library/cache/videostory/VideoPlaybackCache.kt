package com.amazon.mp3.library.cache.videostory

import java.util.Date
import java.util.LinkedHashMap

/**
 * Utility to store all the data we need to playback a video story including the template and the
 * playback urls contained with it
 */
class VideoPlaybackCache(private val maxCacheSize: Int) {
    /**
     * Insertion order is kept, so the first key is the oldest put. Reads never reorder entries,
     * and re-putting an existing key keeps its old position.
     */
    private var videoPlaybackCache = LinkedHashMap<String, CachedData>()

    /**
     * Adds an entry to the cache for a newly fetched playback url and template.
     * When the cache is full, the oldest entry is evicted first.
     */
    fun put(
        data: CachedData,
        key: String
    ) {
        // maxCacheSize must be at least 1, since with 0 the empty map's first() throws.
        // Overwriting an existing key at capacity evicts nothing.
        if (!videoPlaybackCache.containsKey(key) && videoPlaybackCache.size >= maxCacheSize) {
            videoPlaybackCache.remove(videoPlaybackCache.keys.first())
        }
        videoPlaybackCache[key] = data
    }

    /**
     * Fetches an entry from the cache via its key. An expired entry is removed
     * from the cache but still returned.
     */
    operator fun get(key: String): CachedData? {
        // The item is read before the expiry check, so an expired entry is returned once and a
        // later get gives null.
        val item = videoPlaybackCache[key]
        if (isExpired(key)) {
            videoPlaybackCache.remove(key)
        }

        return item
    }

    /**
     * Removes all expired keys from the cache
     */
    fun removeExpiredKeys() {
        // Keys are collected first because removing during iteration over keys throws
        // ConcurrentModificationException.
        val expiredKeys = mutableListOf<String>()

        for (key in videoPlaybackCache.keys) {
            if (isExpired(key)) {
                expiredKeys.add(key)
            }
        }

        for (expiredKey in expiredKeys) {
            videoPlaybackCache.remove(expiredKey)
        }
    }

    /**
     * Returns true if the key is inside of the map and its entry has expired, false otherwise
     */
    private fun isExpired(key: String): Boolean {
        val currentData = videoPlaybackCache[key]
        return if (currentData == null) {
            false
        } else {
            val expiredTime = currentData.expiredTime
            expiredTime <= Date()
        }
    }

    fun getKeyListFromAsin(asin: String) : List<String>? {
        for((key, value) in videoPlaybackCache) {
            // Example: key "c1_A_B" with asin "B" gives ["A", "B"]. The asin itself stays in the
            // list, and only the first matching key in insertion order is used.
            val tokens = key.split("_").toMutableList()
            if (tokens.contains(asin)) {
                tokens.removeAt(0) // Remove the first element, the cacheId, since we only care
                                   // about the tracklist associated with it
                return tokens
            }
        }
        return null
    }

    companion object {
        const val DEFAULT_VIDEO_STORY_CACHE_TTL_SECONDS: Int = 600
    }
}
