package com.amazon.mp3.library.cache.videostory

import java.util.Date

/**
 * Simple interface to help in helping to abstract out different types of content to be cached
 */
interface CachedData {
    /**
     * VideoPlaybackCache treats an entry as expired once this time is at or before now.
     */
    val expiredTime: Date
}
