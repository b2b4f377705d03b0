/*
 * Turns video playback lifecycle callbacks into MTS metrics events and hands them to the shared
 * metrics manager. Each public send method reads the asin, shuffle and Alexa flags, source
 * collection and metrics context from a PlaybackRequest. It adds fixed stream, video and
 * songs-selection values, plus network, subscription and explicit-filter state. It then builds the
 * event through VideoMetricsEventsFactory and routes it through one private sender that logs and
 * dispatches it. A single playback instance id is shared by every event and is replaced only after
 * a completed event is built, so initiated, rebuffer, resume and terminated events between
 * completions carry the same id.
 */
package com.amazon.mp3.video.stories.metrics

import android.content.Context

import com.amazon.mp3.elf.ExplicitLanguageManager
import com.amazon.mp3.util.Log
import com.amazon.mp3.video.stories.VideoType
import com.amazon.mp3.video.stories.playback.PlaybackRequest
import com.amazon.music.media.playback.util.StringUtils
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.MetricsManager
import com.amazon.music.metrics.mts.MTSEvent
import com.amazon.music.metrics.mts.event.EventTimeConverter
import com.amazon.music.metrics.mts.event.types.PlaybackEntityType
import com.amazon.music.metrics.mts.event.types.PlaybackPageType
import com.amazon.music.metrics.mts.event.types.PlaybackSourceType
import com.amazon.music.metrics.mts.event.types.ResumeReason
import com.amazon.music.metrics.mts.event.types.SelectionSourceType
import com.amazon.music.metrics.mts.event.types.TerminationReason
import com.amazon.music.metrics.util.RangeValidator

import java.util.UUID

/**
 * Handle Metrics for Video playback
 */
class VideoPlayerMetricsHandler(private val context: Context) {

    companion object {
        private const val TAG = "VideoStoryMetrics"
    }

    /**
     * Ties together all events of one playback; it starts random for each handler and is
     * reassigned only in sendVideoPlaybackCompletedEvent.
     */
    private var videoPlaybackInstanceId: UUID = UUID.randomUUID()
    /**
     * Resolved from MetricsHolder on first send rather than at construction, so creating the
     * handler does not touch the metrics manager.
     */
    private val metricsManager: MetricsManager by lazy {
        MetricsHolder.getManager()
    }

    /**
     * Send VideoPlaybackTerminatedEvent to metrics manager
     */
    fun sendVideoPlaybackTerminated(
            eventName: String,
            initialPlaybackDelayMilliseconds: Long,
            progressInMillis: Long,
            playbackDurationMilliseconds: Long,
            trackLengthMilliseconds: Long,
            errorMessage: String,
            terminationReason: TerminationReason,
            playbackRequest: PlaybackRequest,
            videoType: VideoType,
            mediaPlayerName: String
    ) {
        // A null asin or source collection becomes an empty string, and the page type is always
        // AUTOMOTIVE_OS_BROWSE_HOME. The seconds value comes from getDurationSeconds, which
        // replaces an out-of-range playback duration with the progress. Unlike completion,
        // termination keeps the current instance id.
        val event = VideoMetricsEventsFactory.createVideoPlaybackTerminatedEvent(
                eventName,
                initialPlaybackDelayMilliseconds,
                playbackRequest.asin ?: "",
                videoPlaybackInstanceId,
                PlaybackPageType.AUTOMOTIVE_OS_BROWSE_HOME,
                trackLengthMilliseconds,
                playbackDurationMilliseconds,
                getDurationSeconds(playbackDurationMilliseconds, progressInMillis),
                progressInMillis,
                terminationReason,
                errorMessage,
                mediaPlayerName,
                videoType.toString(),
                PlaybackSourceType.STREAM,
                VideoMetricsUtil.getResourceType(),
                PlaybackEntityType.VIDEO,
                SelectionSourceType.SONGS,
                VideoMetricsUtil.getContentSubscriptionMode(),
                VideoMetricsUtil.getNetworkProvider(context).metricsName,
                playbackRequest.isShufflePlay,
                playbackRequest.isAlexaInitiatedPlay,
                playbackRequest.sourceCollectionID ?: "",
                ExplicitLanguageManager.isExplicitFilterEnabled()
        )
        // The request's metrics context is copied after the event is built, so the event carries
        // the caller's context; every send method repeats this step before dispatch.
        event.metricsContext = playbackRequest.metricsContext
        sendMetricsEvent(event)
    }

    /**
     * Send VideoPlaybackStreamingInitiatedEvent to metrics manager
     */
    fun sendVideoStreamingInitiatedEvent(
            eventName: String,
            playbackRequest: PlaybackRequest,
            initialPlaybackDelayMilliseconds: Long,
            videoType: VideoType,
            mediaPlayerName: String
    ) {
        // Uses the current instance id, so a start after a completion gets the fresh id created
        // there, while a start after a termination reuses the old one.
        val event = VideoMetricsEventsFactory.createVideoPlaybackInitiatedEvent(
                eventName,
                playbackRequest.asin ?: "",
                videoPlaybackInstanceId,
                initialPlaybackDelayMilliseconds,
                mediaPlayerName,
                videoType.toString(),
                SelectionSourceType.SONGS,
                ExplicitLanguageManager.isExplicitFilterEnabled(),
                VideoMetricsUtil.getNetworkProvider(context).metricsName,
                VideoMetricsUtil.getContentSubscriptionMode(),
                VideoMetricsUtil.getResourceType(),
                PlaybackSourceType.STREAM,
                PlaybackEntityType.VIDEO,
                playbackRequest.isShufflePlay,
                playbackRequest.isAlexaInitiatedPlay,
                playbackRequest.sourceCollectionID ?: ""
        )
        event.metricsContext = playbackRequest.metricsContext
        sendMetricsEvent(event)
    }

    /**
     * Send VideoCompletedEvent to metrics manager
     */
    fun sendVideoPlaybackCompletedEvent(
            eventName: String,
            playbackRequest: PlaybackRequest,
            trackProgressMilliSeconds: Long,
            playbackDurationMilliseconds: Long,
            trackLengthMilliseconds: Long,
            videoType: VideoType,
            mediaPlayerName: String
    ) {
        // Duration seconds use the same fallback as termination: with 8000 ms played and 6000 ms
        // progress, the 6000 ms progress is converted instead.
        val event = VideoMetricsEventsFactory.createVideoPlaybackCompletedEvent(
                eventName,
                videoPlaybackInstanceId,
                playbackRequest.asin ?: "",
                playbackDurationMilliseconds,
                trackLengthMilliseconds,
                trackProgressMilliSeconds,
                getDurationSeconds(playbackDurationMilliseconds, trackProgressMilliSeconds),
                mediaPlayerName,
                videoType.toString(),
                VideoMetricsUtil.getContentSubscriptionMode(),
                PlaybackEntityType.VIDEO,
                PlaybackSourceType.STREAM,
                SelectionSourceType.SONGS,
                ExplicitLanguageManager.isExplicitFilterEnabled(),
                VideoMetricsUtil.getResourceType(),
                VideoMetricsUtil.getNetworkProvider(context).metricsName,
                playbackRequest.sourceCollectionID ?: "",
                playbackRequest.isAlexaInitiatedPlay,
                playbackRequest.isShufflePlay
        )
        // The id is replaced only after the event is built, so this completion still reports the
        // finished playback's id and later events start under a new one.
        videoPlaybackInstanceId = UUID.randomUUID()
        event.metricsContext = playbackRequest.metricsContext
        sendMetricsEvent(event)
    }

    /**
     * Send VideoResumeEvent to metrics manager
     */
    fun sendVideoPlaybackResumedEvent(
            eventName: String,
            playbackRequest: PlaybackRequest,
            resumeReason: ResumeReason,
            resumePlaybackDelayMilliseconds: Long,
            trackProgressMilliSeconds: Long,
            videoType: VideoType
    ) {
        // Carries no duration, network, subscription or selection fields, only position, delay and
        // reason with the stream and video types.
        val event = VideoMetricsEventsFactory.createVideoPlaybackResumedEvent(
                eventName,
                playbackRequest.asin ?: "",
                videoPlaybackInstanceId,
                trackProgressMilliSeconds,
                resumePlaybackDelayMilliseconds,
                resumeReason,
                videoType.toString(),
                PlaybackSourceType.STREAM,
                PlaybackEntityType.VIDEO
        )
        event.metricsContext = playbackRequest.metricsContext
        sendMetricsEvent(event)
    }

    /**
     * Send metrics event
     */
    private fun sendMetricsEvent(event: MTSEvent) {
        // Class and event name are always logged; attributes are appended only when
        // StringUtils.shouldRedact() returns false.
        val eventDebugInfo = buildString {
            append(" - class: ${event.javaClass.simpleName}, ")
            append("eventName: ${event.eventName}")
            if (!StringUtils.shouldRedact()) append(", attributes: ${StringUtils.toString(event.eventAttributes)}")
        }
        Log.debug(TAG, eventDebugInfo)
        // Logging comes first, so the debug line is written even if handleEvent throws.
        metricsManager.handleEvent(event)
    }

    /**
     * Get playback duration
     */
    private fun getDurationSeconds(playbackDurationMilliseconds: Long, trackProgressMilliseconds: Long): Long =
            EventTimeConverter().convertToRoundedSeconds(getDurationMilliseconds(playbackDurationMilliseconds, trackProgressMilliseconds))

    // Falls back to the track progress when the playback duration lies outside [0, progress]
    private fun getDurationMilliseconds(playbackDurationMilliseconds: Long, trackProgressMilliseconds: Long): Long =
            if (!RangeValidator().withinRange(playbackDurationMilliseconds, 0L, trackProgressMilliseconds)) {
                // Example: a duration of 5000 with progress 3000 falls outside the range, so 3000
                // is returned; a negative duration is likewise replaced by the progress.
                trackProgressMilliseconds
            } else {
                // In range, for example 2000 with progress 3000, the measured duration is kept.
                playbackDurationMilliseconds
            }

    /**
     * Send rebuffer metrics event
     */
    fun sendVideoRebufferingRequiredEvent(
            rebufferGapInMilliseconds: Long,
            progressInMillis: Long,
            trackLengthMilliseconds: Long,
            playbackRequest: PlaybackRequest,
            mediaPlayerName: String,
            transferSpeed: Long,
            source: String,
            videoType: VideoType
    ) {
        // The asin goes to the factory as is, without the empty-string fallback the other events
        // apply. Rebuffer gap, progress, track length, source and transferSpeed are forwarded
        // unchanged, with no duration fallback.
        val event = VideoMetricsEventsFactory.createVideoStreamingRequiredRebufferingEvent(
                playbackRequest.asin,
                videoPlaybackInstanceId,
                mediaPlayerName,
                source,
                VideoMetricsUtil.getContentSubscriptionMode(),
                VideoMetricsUtil.getResourceType(),
                rebufferGapInMilliseconds,
                progressInMillis,
                trackLengthMilliseconds,
                PlaybackSourceType.STREAM,
                PlaybackEntityType.VIDEO,
                playbackRequest.sourceCollectionID ?: "",
                SelectionSourceType.SONGS,
                transferSpeed,
                playbackRequest.isShufflePlay,
                videoType.toString(),
                ExplicitLanguageManager.isExplicitFilterEnabled()
        )
        event.metricsContext = playbackRequest.metricsContext
        sendMetricsEvent(event)
    }
}
