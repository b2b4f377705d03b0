package com.amazon.mp3.util

import androidx.collection.LruCache
import com.amazon.music.platform.data.eligibility.PlaymodeEligibility
import java.lang.ref.WeakReference

/**
 * Utility class that converts eligibility JSON to PlaymodeEligibility object.
 */
object EligibilityConverterUtil {
    private const val CACHE_SIZE = 36 // Maximum number of eligibilities to store in cache
    /**
     * Values are weakly held, so an entry can outlive its object. The LRU limit still caps the map
     * at 36 JSON keys either way.
     */
    private val cachePlaymodeEligibility = LruCache<String, WeakReference<PlaymodeEligibility>>(CACHE_SIZE)

    /**
     * Method that converts JSON string to PlaymodeEligibility object, caching the result.
     * @param jsonString The JSON string to convert.
     * @return The PlaymodeEligibility object.
     */
    @JvmStatic
    fun getPlaymodeEligibilityFromJson(jsonString: String?): PlaymodeEligibility? {
        // Null or blank input is neither parsed nor cached.
        if(jsonString.isNullOrBlank()) {
            return null
        }

        val weakReference = cachePlaymodeEligibility.get(jsonString)
        var cachedEligibility: PlaymodeEligibility?
        if(weakReference != null) {
            cachedEligibility = weakReference.get()
            // A cleared reference falls through to a fresh parse, which replaces the stale entry.
            if(cachedEligibility != null) {
                return cachedEligibility
            }
        }
        val playmodeEligibility = PlaymodeEligibility.getPlaymodeEligibilityFromJson(jsonString)
        // A failed parse is not cached, so the same bad JSON is parsed again on every call.
        if (playmodeEligibility != null) {
            cachedEligibility = playmodeEligibility
            cachePlaymodeEligibility.put(jsonString, WeakReference(cachedEligibility))
        }
        return playmodeEligibility
    }
}
