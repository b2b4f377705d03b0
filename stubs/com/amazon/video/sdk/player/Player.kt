// Stand-in for the video player SDK (maker's SDK, which the registry doesn't serve): only what the app calls.
package com.amazon.video.sdk.player

import com.amazon.video.sdk.player.error.PlaybackError
import com.amazon.video.sdk.player.videopreviewasset.VideoPreviewAssetFeature
import com.amazon.video.sdk.stream.StreamFeature

/** Plays one content at a time and tells its listeners of each change. */
interface Player {
    val videoPreviewAssetFeature: VideoPreviewAssetFeature
    var playbackRate: Float
    var renderingConfig: RenderingConfig
    val isVideoTrackRecreationSupported: Boolean
    val contentState: ContentState
    val contentError: PlaybackError?
    val playbackState: PlaybackState
    val streamFeature: StreamFeature
    fun play()
    fun pause()
    fun seek(position: Long)
    fun <E : PlayerEvent?> on(event: Class<E>, callback: EventListener<E>)
    fun <E : PlayerEvent?> off(event: Class<E>, callback: EventListener<E>)
    fun start(content: ContentConfig, renderingConfig: RenderingConfig)
    fun destroy()
}

/** A feature volume can be set through. */
interface VolumeFeature {
    var volume: Float
}

/** Ad breaks of the content. */
interface AdPlaybackFeature
