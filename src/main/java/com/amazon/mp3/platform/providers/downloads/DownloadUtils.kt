/*
 * Maps download states from two source enums onto the platform DownloadState that listeners
 * receive: the library view model's state and the downloader's own state. Both overloads fall back
 * to NO_STATE for any value that is not listed.
 */
package com.amazon.mp3.platform.providers.downloads

import com.amazon.music.platform.download.DownloadState
import com.amazon.music.views.library.models.DownloadStateModel

object DownloadUtils {

    /**
     * For the view-model state the mapping is mostly one to one by name.
     */
    fun convertToDownloadState(state: DownloadStateModel.DownloadState): DownloadState {
        return when (state) {
            DownloadStateModel.DownloadState.DOWNLOADING -> DownloadState.DOWNLOADING
            DownloadStateModel.DownloadState.DOWNLOADED -> DownloadState.DOWNLOADED
            DownloadStateModel.DownloadState.ERROR_DOWNLOADING -> DownloadState.ERROR_DOWNLOADING
            // The view model's QUEUING and the platform's QUEUED are treated as the same state.
            DownloadStateModel.DownloadState.QUEUING -> DownloadState.QUEUED
            DownloadStateModel.DownloadState.AVAILABLE_FOR_DOWNLOAD -> DownloadState.AVAILABLE_FOR_DOWNLOAD
            DownloadStateModel.DownloadState.ERROR_SYNC -> DownloadState.ERROR_SYNC
            DownloadStateModel.DownloadState.ERROR_DOWNLOAD_RETURN -> DownloadState.ERROR_DOWNLOAD_RETURN
            DownloadStateModel.DownloadState.REDOWNLOAD -> DownloadState.REDOWNLOAD
            else -> DownloadState.NO_STATE
        }
    }

    /**
     * For the downloader state several values are merged. For example, PAUSED_USER and
     * PAUSED_POLICY both give PAUSED, so a caller cannot tell which pause reason applied.
     */
    fun convertToDownloadState(state: com.amazon.music.downloads.DownloadState): DownloadState {
        return when (state) {
            com.amazon.music.downloads.DownloadState.DOWNLOADING -> DownloadState.DOWNLOADING
            com.amazon.music.downloads.DownloadState.DOWNLOADED -> DownloadState.DOWNLOADED
            com.amazon.music.downloads.DownloadState.QUEUED -> DownloadState.QUEUED
            // Both an in-progress and a finished cancellation are reported as CANCELLED.
            com.amazon.music.downloads.DownloadState.CANCELED, com.amazon.music.downloads.DownloadState.CANCELING
            -> DownloadState.CANCELLED
            com.amazon.music.downloads.DownloadState.PAUSED_POLICY ,
            com.amazon.music.downloads.DownloadState.PAUSED_USER,
            com.amazon.music.downloads.DownloadState.PAUSED_PRIORITY,
            com.amazon.music.downloads.DownloadState.PAUSING -> DownloadState.PAUSED
            // Downloader errors map to ERROR_DOWNLOADING, which MediaDownloadEventsObserver treats
            // as terminal.
            com.amazon.music.downloads.DownloadState.ERROR -> DownloadState.ERROR_DOWNLOADING
            // UNKNOWN is listed explicitly but gives the same result as the else branch.
            com.amazon.music.downloads.DownloadState.UNKNOWN -> DownloadState.NO_STATE
            else -> DownloadState.NO_STATE
        }
    }
}
