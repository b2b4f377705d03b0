package com.amazon.mp3.video.stories.playback

import com.amazon.mp3.video.stories.VideoResourceType
import com.amazon.mp3.video.stories.VideoType
import com.amazon.mp3.video.stories.metrics.VideoStoryMetricsContext
import com.amazon.music.events.types.EntityIdType
import com.amazon.music.events.types.EntityType

/**
 * The basic unit of video.
 */
data class VideoStoryPlaybackItem(
    val asin: String,
    private val title: String,
    private val videoPid: String,
    private val entityId: String,
    private val entityIdType: EntityIdType,
    private val entityType: EntityType,
    private val videoType: VideoType,
    private val coverImageUrl: String,
    private val isShufflePlay: Boolean,
    private val isAlexaInitiatedPlayback: Boolean,
    private val resourceType: VideoResourceType,
    var url: String,
    private var metricsContext: VideoStoryMetricsContext?,
    private var isDirectedPlay: Boolean,
    private var sourceCollectionID: String?
)
