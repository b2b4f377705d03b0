/*
 * Turns autoplay events into video story metrics: each event runs its handler first and only then
 * updates a state manager, so handlers read the state as it was before the event. From that state
 * it reports startup latency, played duration and the content's rendering type.
 */
package com.amazon.mp3.video.stories

import com.amazon.mp3.video.stories.metrics.EntityRenderingType

class VideoStoryAutoPlayEventHandler(private val autoPlayMetricsReporter: AutoPlayMetricsReporter) {

    private val autoPlayStateManager = AutoPlayStateManager()

    fun handleAutoPlayEvent(event: AutoPlayEvent) {
        when (event) {
            AutoPlayEvent.PAUSE -> handlePauseEvent()
            AutoPlayEvent.PLAY -> handlePlayEvent()
            AutoPlayEvent.PLAYBACK_STARTED -> handleAutoPlayStartedEvent()
            else -> {}
        }

        autoPlayStateManager.updateState(event)
    }

    private fun handleAutoPlayStartedEvent() {
        if (autoPlayStateManager.isNewPlayback) {
            // Elapsed time from the stored request time to this start event, e.g. requested at
            // 1000 ms and started at 1450 ms reports 450.
            val ipdms = System.currentTimeMillis() - autoPlayStateManager.playbackRequestedTime
            autoPlayMetricsReporter.reportVideoStoryIPDMSMetrics(ipdms)
        }
    }

    private fun handlePauseEvent() {
        if (autoPlayStateManager.isPlaying) {
            val timeElapsed =
                    System.currentTimeMillis() - autoPlayStateManager.playbackRequestedTime
            autoPlayMetricsReporter.reportVideoStoryAutoPlayDurationMetrics(
                timeElapsed
            )
        }
        if (autoPlayStateManager.shouldPlay) {
            // A pause where playback was wanted reports AUTO_PLAY if it was playing, otherwise
            // THUMBNAIL.
            val entityRenderingType = if (autoPlayStateManager.isPlaying) {
                EntityRenderingType.AUTO_PLAY
            } else {
                EntityRenderingType.THUMBNAIL
            }

            autoPlayMetricsReporter.reportVideoStoryContentViewMetrics(entityRenderingType)
        }
    }

    private fun handlePlayEvent() {
        val initialPlaybackRequestTime = autoPlayStateManager.initialPlaybackStartedTime

        if (initialPlaybackRequestTime != null) {
            if (autoPlayStateManager.isPlaying) {
                val timeElapsed = System.currentTimeMillis() - initialPlaybackRequestTime
                autoPlayMetricsReporter.reportVideoStoryAutoPlayDurationMetrics(
                    timeElapsed,
                    true
                )
            }
        }

        // Cleared on every play event, so the duration since the initial start is reported at most
        // once per stored time.
        autoPlayStateManager.initialPlaybackStartedTime = null
    }
}
