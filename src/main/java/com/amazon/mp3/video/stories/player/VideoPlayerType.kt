/*
 * Selects the backing player implementation; ExoPlayer is the only option.
 */
package com.amazon.mp3.video.stories.player

enum class VideoPlayerType {
    EXOPLAYER,
}
