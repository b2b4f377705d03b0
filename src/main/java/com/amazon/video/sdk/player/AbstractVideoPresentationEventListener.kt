package com.amazon.video.sdk.player

import com.amazon.avod.media.error.MediaErrorCode
import com.amazon.avod.media.playback.PlaybackDataSource
import com.amazon.avod.media.playback.VideoPresentation
import com.amazon.avod.media.playback.VideoPresentationEventListener

/**
 * A listener that takes no notice of any event: listeners delegate to it for the events they
 * don't handle themselves.
 */
object AbstractVideoPresentationEventListener : VideoPresentationEventListener {
    override fun onPrepared(presentation: VideoPresentation?, playbackDataSource: PlaybackDataSource?) = Unit

    override fun onStarted(presentation: VideoPresentation?, playbackDataSource: PlaybackDataSource?) = Unit

    override fun onCompletion(presentation: VideoPresentation?) = Unit

    override fun onError(presentation: VideoPresentation?, errorCode: MediaErrorCode?) = Unit

    override fun onTerminated() = Unit
}
