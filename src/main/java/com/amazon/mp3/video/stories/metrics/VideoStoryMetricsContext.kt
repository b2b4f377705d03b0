package com.amazon.mp3.video.stories.metrics

/**
 * The metrics attributes that go with the playback of a video story, by attribute name.
 */
data class VideoStoryMetricsContext(val values: Map<String, String>)
