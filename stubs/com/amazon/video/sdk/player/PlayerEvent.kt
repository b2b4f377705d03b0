// Stand-in for the video player SDK (maker's SDK, which the registry doesn't serve): only what the app calls.
package com.amazon.video.sdk.player

import com.amazon.video.sdk.player.error.PlaybackError
import com.amazon.video.sdk.player.timeline.TimeData
import com.amazon.video.sdk.player.timeline.Timeline

enum class PlaybackState {
    Playing,
    Paused
}

enum class ContentState {
    Unloaded,
    Waiting,
    Ready,
    Error
}

/** What a player tells its listeners. */
sealed class PlayerEvent {
    data class PlaybackStateChange(val playbackState: PlaybackState) : PlayerEvent()
    data class ContentStateChange(val contentState: ContentState) : PlayerEvent()
    data class TimeDataChange(val timeData: TimeData) : PlayerEvent()
    data class PlayerError(val playbackError: PlaybackError) : PlayerEvent()
    data class ContentError(val playbackError: PlaybackError) : PlayerEvent()
    data class TimelineChange(val timeline: Timeline) : PlayerEvent()
    object TimelineEnded : PlayerEvent()
}

interface EventListener<E> {
    fun on(event: E)
}
