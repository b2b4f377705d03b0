/*
 * Names the video playback metric events, each paired with the string its metric reports.
 */
package com.amazon.mp3.video.stories

enum class VideoPlaybackMetricEvent(val metricValue: String) {
    VIDEO_STREAMING_INITIATED("videoStreamingInitiated"),
    VIDEO_STREAMING_RESUMED("videoStreamingResumed"),
    VIDEO_STREAMED("videoStreamed"),
    VIDEO_STREAMING_TERMINATED("videoStreamingTerminated")
}
