/*
 * Implements the Player interface so that it does nothing and reports fixed values: play, pause,
 * seek, start and destroy have empty bodies, listener registration keeps no callbacks, and state
 * reads give an unloaded content state, a paused playback state and no error. Nested classes give
 * the same kind of fixed answers for time data, the playable range, the timeline, streams, volume
 * and video preview assets, each created once per player in a field. Calls may come in any order,
 * since none of them alters what the player reports.
 */
package com.amazon.music.media.playback.player

import com.amazon.video.sdk.player.AdPlaybackFeature
import com.amazon.video.sdk.player.ContentConfig
import com.amazon.video.sdk.player.ContentState
import com.amazon.video.sdk.player.EventListener
import com.amazon.video.sdk.player.Player
import com.amazon.video.sdk.player.PlaybackState
import com.amazon.video.sdk.player.PlayerEvent
import com.amazon.video.sdk.player.RenderingConfig
import com.amazon.video.sdk.player.RenderingConfigData
import com.amazon.video.sdk.player.SurfaceHandlingMode
import com.amazon.video.sdk.player.VolumeFeature
import com.amazon.video.sdk.player.error.PlaybackError
import com.amazon.video.sdk.player.playlist.PlaylistFeature
import com.amazon.video.sdk.player.timeline.PlayableRange
import com.amazon.video.sdk.player.timeline.TimeData
import com.amazon.video.sdk.player.timeline.TimeUnit
import com.amazon.video.sdk.player.timeline.Timeline
import com.amazon.video.sdk.player.timeline.TimelineItem
import com.amazon.video.sdk.player.videopreviewasset.VideoPreviewAssetEvent
import com.amazon.video.sdk.player.videopreviewasset.VideoPreviewAssetEventListener
import com.amazon.video.sdk.player.videopreviewasset.VideoPreviewAssetFeature
import com.amazon.video.sdk.stream.AudioStreamGroup
import com.amazon.video.sdk.stream.AudioStreamMatcher
import com.amazon.video.sdk.stream.StreamFeature
import com.amazon.video.sdk.stream.TimedTextConfig
import com.amazon.video.sdk.stream.TimedTextStreamGroup
import com.amazon.video.sdk.stream.TimedTextStreamMatcher
import com.amazon.video.sdk.stream.VideoStreamGroup

/**
 * No Op implementation of Prime Video Feature Player Interface
 * PlayerSdk will be initialized with this object.
 */
class NoOpPrimeVideoFeaturePlayer : Player {
    override val videoPreviewAssetFeature: VideoPreviewAssetFeature = NoOpVideoPreviewAssetFeature()
    /**
     * Keeps whatever is assigned, but no other member reads it, so setting a rate has no effect on
     * the playback state.
     */
    override var playbackRate: Float = 0f
    /**
     * Starts as audio-only surface handling; the renderingConfig passed to start is not stored
     * here, so only direct assignment changes it.
     */
    override var renderingConfig: RenderingConfig = RenderingConfigData(SurfaceHandlingMode.AUDIO_ONLY)
    override val isVideoTrackRecreationSupported: Boolean = false
    override fun play() {}
    override fun pause() {}
    override fun seek(position: Long) {}
    /**
     * Callbacks are dropped, so no event ever reaches a listener, and calling off for a callback
     * that was never added does nothing.
     */
    override fun <E : PlayerEvent?> on(event: Class<E>, callback: EventListener<E>) {}
    override fun <E : PlayerEvent?> off(event: Class<E>, callback: EventListener<E>) {}
    override fun start(content: ContentConfig, renderingConfig: RenderingConfig) {}
    override fun destroy() {}
    /**
     * Stays Unloaded because start does nothing with the content it receives.
     */
    override val contentState: ContentState = ContentState.Unloaded
    override val contentError: PlaybackError? = null
    override val playbackState: PlaybackState = PlaybackState.Paused
    override val streamFeature: StreamFeature = NoOpStreamFeature()
    private val timeline: Timeline = NoOpTimeline()
    private val volumeFeature: VolumeFeature = NoOpVolumeFeature()
    private val currentTime: TimeData = NoOpTimeData()
    private val adPlaybackFeature: AdPlaybackFeature = AdPlaybackFeatureImpl()
    private val playlistFeature: PlaylistFeature = NoOpPlaylistFeature()

    /**
     * Being inner, each instance holds a reference to its enclosing player; it declares no members
     * of its own.
     */
    inner class AdPlaybackFeatureImpl : AdPlaybackFeature

    /**
     * With the defaults, the position and the timeline item index are both 0 in content
     * milliseconds, and the range runs from 0 to 0.
     */
    class NoOpTimeData(
        override val unit: TimeUnit = TimeUnit.CONTENT_MILLIS,
        override val currentPosition: Long = 0L,
        override val currentTimelineItemIndex: Long = 0L,
        override val playableRange: PlayableRange = NoOpPlayableRange()
    ) : TimeData

    class NoOpPlayableRange(
        override val end: Long = 0L,
        override val start: Long = 0L,
        private val unit: TimeUnit = TimeUnit.CONTENT_MILLIS
    ) : PlayableRange

    class NoOpTimeline(override val items: List<TimelineItem> = emptyList()) : Timeline

    class NoOpStreamFeature(
        override val audioStreamPreferences: List<AudioStreamMatcher> = emptyList(),
        private val audioStreams: AudioStreamGroup? = null,
        private var timedTextStreamPreferences: List<TimedTextStreamMatcher> = emptyList(),
        override val timedTextStreams: TimedTextStreamGroup? = null,
        private val videoStreams: VideoStreamGroup? = null
    ) : StreamFeature {
        /**
         * The config is discarded, so timedTextStreams keeps the value given to the constructor,
         * which is null by default.
         */
        override fun setTimedTextConfig(timedTextConfig: TimedTextConfig) {}
    }

    class NoOpVolumeFeature : VolumeFeature {
        // Writes are ignored; the volume always reads as 0.
        override var volume: Float = 0f
            set(value) {}
    }

    /**
     * All three calls are empty, so a preview request never produces an event and listeners passed
     * to on are not kept.
     */
    class NoOpVideoPreviewAssetFeature : VideoPreviewAssetFeature {
        override fun <E : VideoPreviewAssetEvent?> off(event: Class<E>, callback: VideoPreviewAssetEventListener<E>) {}
        override fun <E : VideoPreviewAssetEvent?> on(event: Class<E>, callback: VideoPreviewAssetEventListener<E>) {}
        override fun requestVideoPreviewAsset(currentVideoPosition: Long) {}
    }
}
