/*
 * Names the video story autoplay metric events, each carrying the string reported as its metric
 * value.
 */
package com.amazon.mp3.video.stories.metrics

internal enum class AutoPlayMetricsEvent(val metricValue: String) {
    EVENT_NAME_VIDEO_STORY_AUTOPLAY_IPDMS("videoStoryAutoPlayIPDMS"),
    EVENT_NAME_VIDEO_STORY_AUTOPLAY_DURATION("videoStoryAutoPlayDuration"),
    EVENT_NAME_VIDEO_STORY_AUTOPLAY_CONTENT_VIEW("videoStoryAutoPlayContentView")
}
