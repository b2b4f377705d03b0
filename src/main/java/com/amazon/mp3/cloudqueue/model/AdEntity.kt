package com.amazon.mp3.cloudqueue.model

import com.amazon.mp3.cloudqueue.PlaybackActionCapability

/**
 * An audio ad in the cloud queue: its media, click-through and metrics fields, and what each
 * playback action may do while it plays (keyed by action name: NEXT, PREVIOUS, CASTING, ...).
 */
data class AdEntity(
    val adName: String?,
    val adAudioUrl: String?,
    val adImageUrl: String?,
    val adClickUrl: String?,
    val blockRef: String,
    val productName: String?,
    val durationInSeconds: Long,
    val metricsContext: Map<String, String>,
    val playbackActionCapabilities: Map<String, PlaybackActionCapability>
) {
    fun getPlaybackActionCapability(action: String): PlaybackActionCapability? =
        playbackActionCapabilities[action]
}
