/*
 * Lists the states a download can report, marked serializable for kotlinx serialization.
 */
package com.amazon.music.platform.download

import kotlinx.serialization.Serializable

@Serializable
enum class DownloadState {
    NO_STATE, DOWNLOADING, DOWNLOADED, ERROR_DOWNLOADING, QUEUED, CANCELLED, PAUSED, AVAILABLE_FOR_DOWNLOAD,
    ERROR_SYNC, ERROR_DOWNLOAD_RETURN, REDOWNLOAD
}
