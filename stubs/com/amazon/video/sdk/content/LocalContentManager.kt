// Stand-in for the video player SDK (maker's SDK, which the registry doesn't serve): only what the app calls.
package com.amazon.video.sdk.content

import com.amazon.avod.media.TimeSpan
import com.amazon.video.sdk.player.ContentConfig
import com.amazon.video.sdk.stream.AudioStreamMatcher
import java.io.File

enum class CachePriority {
    HIGH
}

data class CacheConfigData(val priority: CachePriority, val timeToLive: TimeSpan)

interface CacheContentConfig {
    val contentConfig: ContentConfig
    val cacheConfig: CacheConfigData
    val audioStreamPreferences: List<AudioStreamMatcher>?
}

data class CacheContentConfigData(
    override val contentConfig: ContentConfig,
    override val cacheConfig: CacheConfigData,
    override val audioStreamPreferences: List<AudioStreamMatcher>?
) : CacheContentConfig

/** Keeps content ready ahead of playback. */
interface LocalContentManager {
    fun cache(cacheContentConfigList: List<CacheContentConfig>)
}

interface LocalContentManagerConfig {
    val cacheDuration: TimeSpan
    val allocationBytes: Long
}

data class LocalContentManagerConfigData(
    override val allocationBytes: Long,
    val cacheDirectory: File?,
    override val cacheDuration: TimeSpan
) : LocalContentManagerConfig

/**
 * Remembers what it was asked to cache, by title, until its time to live has passed; with no bytes
 * allocated it keeps nothing.
 */
internal class StandInLocalContentManager(private val config: LocalContentManagerConfig) : LocalContentManager {
    private val cached = LinkedHashMap<String, Long>()

    @Synchronized
    override fun cache(cacheContentConfigList: List<CacheContentConfig>) {
        val now = System.currentTimeMillis()
        cached.values.removeAll { it < now }
        if (config.allocationBytes <= 0L) {
            return
        }
        cacheContentConfigList.forEach {
            cached[it.contentConfig.titleId] = now + it.cacheConfig.timeToLive.totalMilliseconds
        }
    }
}
