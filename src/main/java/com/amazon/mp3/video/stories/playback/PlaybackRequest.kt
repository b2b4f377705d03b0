/*
 * Holds one video story playback request: what to play and from which index, how playback was
 * started, resource and video type, and metrics context, plus termination reason, resume reason
 * and status, which can change after creation.
 */
package com.amazon.mp3.video.stories.playback

import DrateNo.v1_0.VideoStoryContent

import Touch.PlaybackTemplateInterface.v1_0.PlaybackTemplate

import com.amazon.mp3.video.stories.VideoPlaybackState
import com.amazon.mp3.video.stories.VideoResourceType
import com.amazon.mp3.video.stories.VideoType
import com.amazon.music.metrics.mts.event.types.ResumeReason
import com.amazon.music.metrics.mts.event.types.TerminationReason

/**
 * As a data class, equals, hashCode and copy cover every constructor property, private and var
 * ones included, so changing a var also changes equality and hash.
 */
data class PlaybackRequest(
    private var videoItem: PlaybackTemplate?,
    val content: VideoStoryContent?,
    // Start with specified index.
    val startingIndex: Int,
    private val blockRef: String?,
    private val isDirectedPlay: Boolean,
    val isShufflePlay: Boolean,
    val isAlexaInitiatedPlay: Boolean,
    // Type of resource to use.
    private val resourceType: VideoResourceType,
    val metricsContext: Map<String, String>,
    val asin: String?,
    val sourceCollectionID: String?,
    private val entityId: String?,
    private val entityIdType: String?,
    private val entityType: String?,
    private val videoType: VideoType,
    var terminationReason: TerminationReason?,
    var resumeReason: ResumeReason?,
    var playbackStatus: VideoPlaybackState?,
)
