/*
 * Pairs a download state with a progress value. Progress affects equality only while DOWNLOADING
 * or ERROR_DOWNLOADING.
 */
package com.amazon.music.views.library.models

import com.amazon.music.views.library.models.base.BaseViewModel

class DownloadStateModel(
    val downloadState: DownloadState,
    val downloadProgress: Int
) : BaseViewModel(null) {

    enum class DownloadState {
        NO_STATE,
        DOWNLOADING,
        DOWNLOADED,
        ERROR_DOWNLOADING,
        QUEUING,
        AVAILABLE_FOR_DOWNLOAD,
        ERROR_SYNC,
        ERROR_DOWNLOAD_RETURN,
        REDOWNLOAD
    }

    /**
     * With matching states, progress matters only for those two states. Two DOWNLOADED models at
     * 10 and 90 are equal, while two DOWNLOADING models at 10 and 90 are not.
     */
    override fun equals(other: Any?): Boolean {
        if (other is DownloadStateModel
            && other.downloadState == downloadState
            && ((downloadState != DownloadState.DOWNLOADING && downloadState != DownloadState.ERROR_DOWNLOADING)
                || other.downloadProgress == downloadProgress)
        ) {
            return true
        }
        return false
    }

    /**
     * Hashes the state alone, so models that are equal despite different progress still share a
     * hash.
     */
    override fun hashCode(): Int {
        return downloadState.hashCode()
    }
}
