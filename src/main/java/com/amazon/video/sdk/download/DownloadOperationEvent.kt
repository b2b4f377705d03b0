package com.amazon.video.sdk.download

import com.amazon.video.sdk.player.error.PlaybackError

/**
 * The download event represents the occurrence of a change in a currently active download operation.
 */
sealed class DownloadOperationEvent {
    /**
     * Only this event exposes its value publicly. The other events keep theirs private, but they
     * still count in equals and toString.
     */
    data class DownloadProgress(val percentComplete: Double): DownloadOperationEvent()
    data class DownloadOperationStateChange(private val newState: DownloadOperationState): DownloadOperationEvent()
    data class DownloadOperationError(private val error: PlaybackError): DownloadOperationEvent()
    data class DownloadedContentReadyForPlayback(private val downloadedContent: DownloadedContent): DownloadOperationEvent()
}
