package com.amazon.mp3.video.stories.playback

/**
 * How the video player plays a story: normally, or muted as autoplay.
 */
interface BasePlaybackStrategy
