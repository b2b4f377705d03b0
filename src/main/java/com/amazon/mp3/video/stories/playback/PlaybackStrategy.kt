/*
 * Any strategy other than MutedAutoplayStrategy makes the controller play at full volume; this one
 * does.
 */
package com.amazon.mp3.video.stories.playback

import com.amazon.mp3.video.stories.metrics.MetricsEventHandler
import com.amazon.mp3.video.stories.metrics.PlaybackMetricsEventHandler

// Strategy for normal playback
class PlaybackStrategy(): BasePlaybackStrategy {
    private val normalPlaybackMetricsEventHandler : MetricsEventHandler = PlaybackMetricsEventHandler()
}
