package com.amazon.scrublib.models

/**
 * Why the transcript is loading: an ad region started, or playback was seeked.
 */
enum class TranscriptLoadingType {
    AD_START,
    PLAYBACK_SEEK
}
