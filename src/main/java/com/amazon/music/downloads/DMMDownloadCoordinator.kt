package com.amazon.music.downloads

/**
 * The service that downloads items for DMM: items are started, paused, resumed and canceled by
 * their [DownloadItemInfo], and their progress and outcome come back through a registered
 * [DMMDownloadListener], keyed by [DownloadItemInfo.id].
 */
interface DMMDownloadCoordinator {

    /**
     * Told of the progress and outcome of the coordinator's downloads.
     */
    interface DMMDownloadListener {
        fun downloadComplete(paramID: String, reason: ErrorReason, fileName: String)

        /**
         * @param percentComplete from 0 to 100
         */
        fun progressUpdate(paramID: String, percentComplete: Float)

        fun downloadPaused(paramID: String, reason: ErrorReason)

        fun downloadResumed(paramID: String, reason: ErrorReason)
    }

    fun download(downloadItemInfo: DownloadItemInfo)

    fun pause(downloadItemInfo: DownloadItemInfo)

    fun resume(downloadItemInfo: DownloadItemInfo)

    fun cancelDownload(downloadItemInfo: DownloadItemInfo)

    fun registerListener(listener: DMMDownloadListener)
}
