package com.amazon.mp3.library.cache.likes

import android.content.Context
import java.util.concurrent.ConcurrentHashMap

/**
 * In-memory cache of the customer's like state per track ASIN: true for liked, false for known not
 * liked, no entry when unknown. One cache serves the whole process.
 */
class LikesStateCacheManager private constructor() {

    private val likeStates = ConcurrentHashMap<String, Boolean>()

    /** The cached like state, or null when none is cached. */
    operator fun get(asin: String?): Boolean? = asin?.let { likeStates[it] }

    fun add(asin: String, isLiked: Boolean) {
        likeStates[asin] = isLiked
    }

    fun addMap(likeStatesByAsin: Map<String, Boolean>) {
        likeStates.putAll(likeStatesByAsin)
    }

    fun contains(asin: String?): Boolean = asin != null && likeStates.containsKey(asin)

    fun isEmpty(): Boolean = likeStates.isEmpty()

    fun clear() {
        likeStates.clear()
    }

    companion object {
        private val instance = LikesStateCacheManager()

        /** The context is accepted for callers that have one; the cache lives in memory. */
        fun getInstance(@Suppress("UNUSED_PARAMETER") context: Context? = null): LikesStateCacheManager = instance
    }
}
