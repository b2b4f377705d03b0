package com.amazon.music.find.cache

/**
 * Raised when a cache can't be built or found.
 */
class CacheException(message: String) : RuntimeException(message)
