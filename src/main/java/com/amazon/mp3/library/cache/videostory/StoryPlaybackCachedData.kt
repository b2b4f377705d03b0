/*
 * Holds a video story's template and playback URLs, with an expiry fixed at construction as the
 * fetch time plus a TTL in seconds.
 */
package com.amazon.mp3.library.cache.videostory

import CoreInterface.v1_0.Template
import com.amazon.mp3.video.stories.VideoStoriesUtil
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class StoryPlaybackCachedData : CachedData {
    var template: Template? = null
    var playbackUrls: List<String> = ArrayList()
    val fetchTime: Date = Date()

    override val expiredTime: Date

    init {
        // With the 600-second default, an entry fetched at 12:00:00 expires at 12:10:00.
        val ttlSeconds = VideoStoriesUtil.getTTlForVideoStoriesCacheEntry()
            ?: VideoPlaybackCache.DEFAULT_VIDEO_STORY_CACHE_TTL_SECONDS

        val calendar = Calendar.getInstance()
        calendar.time = fetchTime

        calendar.add(Calendar.SECOND, ttlSeconds)

        expiredTime = calendar.time
    }

    companion object
}
