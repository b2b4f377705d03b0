// Stand-in for the video player SDK (maker's SDK, which the registry doesn't serve): only what the app calls.
package com.amazon.video.sdk.player

import com.amazon.video.sdk.player.error.PlaybackError
import com.amazon.video.sdk.player.timeline.PlayableRange
import com.amazon.video.sdk.player.timeline.TimeData
import com.amazon.video.sdk.player.timeline.TimeUnit
import com.amazon.video.sdk.player.videopreviewasset.VideoPreviewAssetEvent
import com.amazon.video.sdk.player.videopreviewasset.VideoPreviewAssetEventListener
import com.amazon.video.sdk.player.videopreviewasset.VideoPreviewAssetFeature
import com.amazon.video.sdk.stream.AudioStreamMatcher
import com.amazon.video.sdk.stream.StreamFeature
import com.amazon.video.sdk.stream.TimedTextConfig
import com.amazon.video.sdk.stream.TimedTextStream
import com.amazon.video.sdk.stream.TimedTextStreamGroup
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A player with no decoder: it keeps the content, play and position state a real player would and
 * tells its listeners of each change, in the order load, ready, playing.
 */
class PlayerImpl(config: PlayerConfig) : Player {
    private val listeners = HashMap<Class<*>, MutableList<EventListener<*>>>()
    private var content: ContentConfig? = null
    private var position = 0L

    override val videoPreviewAssetFeature: VideoPreviewAssetFeature = PreviewFeature()
    override var playbackRate: Float = 1f
    override var renderingConfig: RenderingConfig = RenderingConfigData(SurfaceHandlingMode.AUDIO_ONLY)
    override val isVideoTrackRecreationSupported: Boolean = config.additionalPlayerConfigs.videoTrackRecreationEnabled
    override var contentState: ContentState = ContentState.Unloaded
        private set
    override val contentError: PlaybackError? = null
    override var playbackState: PlaybackState = PlaybackState.Paused
        private set
    override val streamFeature: StreamFeature = Streams()

    /** The content started last, until it is unloaded. */
    val currentContent: ContentConfig?
        get() = content

    override fun start(content: ContentConfig, renderingConfig: RenderingConfig) {
        this.content = content
        this.renderingConfig = renderingConfig
        position = content.startPosition
        setContentState(ContentState.Waiting)
        setContentState(ContentState.Ready)
        play()
    }

    override fun play() {
        if (contentState == ContentState.Ready && playbackState != PlaybackState.Playing) {
            playbackState = PlaybackState.Playing
            emit(PlayerEvent.PlaybackStateChange(playbackState))
        }
    }

    override fun pause() {
        if (playbackState != PlaybackState.Paused) {
            playbackState = PlaybackState.Paused
            emit(PlayerEvent.PlaybackStateChange(playbackState))
        }
    }

    override fun seek(position: Long) {
        if (content == null) {
            return
        }
        this.position = position
        emit(PlayerEvent.TimeDataChange(Time(position)))
    }

    /** Stops and drops the current content; the player stays usable. */
    fun unload() {
        pause()
        content = null
        setContentState(ContentState.Unloaded)
    }

    override fun destroy() {
        unload()
        synchronized(listeners) { listeners.clear() }
    }

    override fun <E : PlayerEvent?> on(event: Class<E>, callback: EventListener<E>) {
        synchronized(listeners) { listeners.getOrPut(event) { CopyOnWriteArrayList() }.add(callback) }
    }

    override fun <E : PlayerEvent?> off(event: Class<E>, callback: EventListener<E>) {
        synchronized(listeners) { listeners[event]?.remove(callback) }
    }

    private fun setContentState(state: ContentState) {
        if (contentState != state) {
            contentState = state
            emit(PlayerEvent.ContentStateChange(state))
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun emit(event: PlayerEvent) {
        val targets = synchronized(listeners) { listeners[event.javaClass]?.toList() } ?: return
        targets.forEach { (it as EventListener<PlayerEvent>).on(event) }
    }

    private class Time(override val currentPosition: Long) : TimeData {
        override val unit: TimeUnit = TimeUnit.CONTENT_MILLIS
        override val currentTimelineItemIndex: Long = 0L
        override val playableRange: PlayableRange = object : PlayableRange {
            override val start: Long = 0L
            override val end: Long = currentPosition
        }
    }

    /** No caption tracks come with the content; the captions switch is still kept. */
    private class Streams : StreamFeature, TimedTextStreamGroup {
        private var timedTextConfig: TimedTextConfig? = null
        override val audioStreamPreferences: List<AudioStreamMatcher>? = null
        override val timedTextStreams: TimedTextStreamGroup = this
        override val streams: List<TimedTextStream> = emptyList()
        override var isShowingCaptions: Boolean = false
            private set

        override fun setTimedTextConfig(timedTextConfig: TimedTextConfig) {
            this.timedTextConfig = timedTextConfig
        }

        override fun showCaptions(show: Boolean) {
            isShowingCaptions = show
        }
    }

    /** No preview images are made: each request is answered with an empty preview. */
    private class PreviewFeature : VideoPreviewAssetFeature {
        private val listeners = CopyOnWriteArrayList<VideoPreviewAssetEventListener<VideoPreviewAssetEvent.VideoPreviewChange>>()

        @Suppress("UNCHECKED_CAST")
        override fun <E : VideoPreviewAssetEvent?> on(event: Class<E>, callback: VideoPreviewAssetEventListener<E>) {
            if (event == VideoPreviewAssetEvent.VideoPreviewChange::class.java) {
                listeners.add(callback as VideoPreviewAssetEventListener<VideoPreviewAssetEvent.VideoPreviewChange>)
            }
        }

        override fun <E : VideoPreviewAssetEvent?> off(event: Class<E>, callback: VideoPreviewAssetEventListener<E>) {
            listeners.removeAll { it === callback }
        }

        override fun requestVideoPreviewAsset(currentVideoPosition: Long) {
            listeners.forEach { it.on(VideoPreviewAssetEvent.VideoPreviewChange(null)) }
        }
    }
}
