/*
 * Maps the library's UserDownloadState to the seven states an operation reports. The two queue
 * states collapse into Queued and the three deletion states into Canceled. The when lists every
 * case without an else branch, so it must be extended when UserDownloadState gains a value.
 */
package com.amazon.video.sdk.download

import com.amazon.avod.userdownload.UserDownloadState

/**
 * Where an active download operation stands.
 */
enum class DownloadOperationState {
    Queued,
    Waiting,
    Paused,
    Downloading,
    Completed,
    Canceled,
    Error;

    companion object {
        fun fromUserDownloadState(state: UserDownloadState): DownloadOperationState = when (state) {
            UserDownloadState.QUEUEING, UserDownloadState.QUEUED -> Queued
            UserDownloadState.WAITING -> Waiting
            UserDownloadState.PAUSED -> Paused
            UserDownloadState.DOWNLOADING -> Downloading
            UserDownloadState.DOWNLOADED -> Completed
            UserDownloadState.ERROR -> Error
            UserDownloadState.DELETE_REQUESTED, UserDownloadState.DELETING, UserDownloadState.DELETED -> Canceled
        }
    }
}
