package com.amazon.mp3.video.stories

/**
 * Kind of video being played; its name goes into the video playback metrics.
 */
enum class VideoType {
    VIDEO_STORY
}
