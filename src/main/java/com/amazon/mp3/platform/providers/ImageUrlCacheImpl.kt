/*
 * Maps image IDs to URLs in one in-memory cache that every instance shares.
 */
package com.amazon.mp3.platform.providers

import android.util.LruCache
import com.amazon.music.platform.data.image.ImageUrlCache

class ImageUrlCacheImpl : ImageUrlCache {
    companion object {
        /**
         * Holds at most 50 entries, evicting the least recently used.
         */
        private val cache = LruCache<String, String>(50)
    }

    override fun getUrl(id: String): String? = cache.get(id)

    override fun putUrl(id: String, url: String) {
        cache.put(id, url)
    }
}
