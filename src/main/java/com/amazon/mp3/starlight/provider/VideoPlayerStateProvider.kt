/*
 * Holds whether captions are on, off by default.
 */
package com.amazon.mp3.starlight.provider

data class VideoPlayerStateProvider(var isCaptionsEnabled: Boolean = false)
