package com.amazon.mp3.voice

/**
 * Voice UI models.
 */
data class StreamInfo(val streamUrl: String, val streamToken: String)
