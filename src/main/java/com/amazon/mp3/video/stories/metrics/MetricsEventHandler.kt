package com.amazon.mp3.video.stories.metrics

/**
 * The metrics handler a video story playback strategy holds: one for normal playback, one for
 * muted autoplay.
 */
interface MetricsEventHandler
