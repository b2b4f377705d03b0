/*
 * Stands in for a download coordinator whose methods only log their arguments and return fixed
 * answers: null for the init error and current properties, false for the DRM license and removal
 * checks, and 1 for a config update. Only the offline availability check does real work, treating
 * a non-DRM identifier as a file path. No state is kept between calls, so they can be made in any
 * order.
 */
package com.amazon.mp3.download

import com.amazon.digitalmusicplayback.PlayerAudioQuality
import com.amazon.digitalmusicplayback.StorageInitError
import com.amazon.digitalmusicplayback.TrackQualityEntry
import com.amazon.mp3.library.provider.source.local.DeleteListener
import com.amazon.mp3.playback.harley.DownloadProperties
import com.amazon.mp3.util.Log
import com.amazon.music.downloads.DMMDownloadCoordinator
import com.amazon.music.downloads.DownloadItemInfo

import java.io.File

/** Download coordinator that does nothing but log the calls made to it */
object NoOpDownloadCoordinatorWrapper : DownloadCoordinatorWrapperInterface {

    private val TAG = NoOpDownloadCoordinatorWrapper::class.java.simpleName

    override fun pause(downloadItemInfo: DownloadItemInfo) {
        Log.info(TAG, "Pause issued with $downloadItemInfo")
    }

    override fun getInitError(): StorageInitError? {
        Log.info(TAG, "Called getInitErrors")
        return null
    }

    override fun isOfflineDRMLicenseAvailable(): Boolean {
        Log.info(TAG, "Called isOfflineDRMLicenseAvailable")
        return false
    }

    override fun removeAllDRMDownloads(): Boolean {
        Log.info(TAG, "Called removeAllDRMDownloads")
        return false
    }

    override fun resume(downloadItemInfo: DownloadItemInfo) {
        Log.info(TAG, "Resume issued with $downloadItemInfo")
    }

    override fun cancelDownload(downloadItemInfo: DownloadItemInfo) {
        Log.info(TAG, "Cancel issued with $downloadItemInfo")
    }

    override fun download(downloadItemInfo: DownloadItemInfo) {
        Log.info(TAG, "Download issued with $downloadItemInfo")
    }

    override fun registerListener(listener: DMMDownloadCoordinator.DMMDownloadListener) {
        Log.info(TAG, "Registering listener")
    }

    /**
     * The delete listener is never invoked here, so a caller waiting on it gets no callback.
     */
    override fun removeDownload(asin: String, deleteListener: DeleteListener?) {
        Log.info(TAG, "Remove download issued for ASIN $asin")
    }

    /**
     * DRM tracks always report as unavailable offline; otherwise the identifier is used as a file
     * path, so an existing readable file gives true and a missing or unreadable one gives false.
     */
    override fun isTrackAvailableOffline(identifier: String, isDrm: Boolean): Boolean {
        //if we are a DRM track, we can't do this now.
        //otherwise determine based on file existence.
        if (isDrm) return false

        val file = File(identifier)

        return file.exists() && file.canRead()
    }

    override fun setDownloadOnWifiOnly(value: Boolean) {
        Log.info(TAG, "Set DownloadOnWifiOnly to $value")
    }

    /**
     * Returns 1 without storing the given properties, so getCurrentDownloadProperties still
     * returns null afterwards.
     */
    override fun updateConfigOnCurrentThread(downloadProperties: DownloadProperties): Long {
        Log.info(TAG, "Updating DownloadCoordinatorConfig to $downloadProperties")
        return 1L
    }

    override fun getCurrentDownloadProperties(): DownloadProperties? {
        Log.info(TAG, "Current download properties: null.")
        return null
    }

    /**
     * Reports UNKNOWN quality with an empty string for any identifier, passing the DRM flag
     * through unchanged.
     */
    override fun getDownloadedItem(identifier: String, isDrm: Boolean): HarleyDownloadedItem {
        Log.info(TAG, "Track downloaded quality: null.")
        return HarleyDownloadedItem(TrackQualityEntry(PlayerAudioQuality.UNKNOWN,""), isDrm)
    }
}
