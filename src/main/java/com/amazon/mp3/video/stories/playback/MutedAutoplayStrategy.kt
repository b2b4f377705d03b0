/*
 * Marks playback as muted autoplay; the controller checks for this type and sets the player's
 * volume to zero.
 */
package com.amazon.mp3.video.stories.playback

import com.amazon.mp3.video.stories.metrics.MetricsEventHandler
import com.amazon.mp3.video.stories.metrics.MutedAutoplayMetricsEventHandler

class MutedAutoplayStrategy(): BasePlaybackStrategy {

    private val mutedAutoplayMetricsEventHandler : MetricsEventHandler = MutedAutoplayMetricsEventHandler()
}
