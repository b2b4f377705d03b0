package com.amazon.music.downloads

/**
 * Representation where the tasks of DownloadCoordinator and DMMDownloader intersect. We use it
 * to maintain how close we are to fulfilling the downloadable item request.
 */
class DMMDownloadableItem(private val downloadItemInfo: DownloadItemInfo) : DownloadableItem {
    /**
     * All flags start false. Queued and processing are read by DMMDownloader.resume to choose
     * between resuming and restarting; paused and canceled have no getters in this class.
     */
    private var isCanceled = false
    private var isPaused = false
    private var isProcessing = false
    private var isQueued = false

    override fun getDownloadItemInfo(): DownloadItemInfo {
        return downloadItemInfo
    }

    override fun setPaused(isPaused: Boolean) {
        this.isPaused = isPaused
    }

    override fun setCanceled(isCanceled: Boolean) {
        this.isCanceled = isCanceled
    }

    override fun isQueued(): Boolean {
        return isQueued
    }

    override fun setQueued(isQueued: Boolean) {
        this.isQueued = isQueued
    }

    override fun isProcessing(): Boolean {
        return isProcessing
    }

    override fun setProcessing(isProcessing: Boolean) {
        this.isProcessing = isProcessing
    }
}
