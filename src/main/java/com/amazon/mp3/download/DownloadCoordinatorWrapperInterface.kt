package com.amazon.mp3.download

import com.amazon.digitalmusicplayback.StorageInitError
import com.amazon.mp3.library.provider.source.local.DeleteListener
import com.amazon.mp3.playback.harley.DownloadProperties
import com.amazon.music.downloads.DMMDownloadCoordinator

/**
 * Adapts Harley's DownloadCoordinator to a service we use "internally"
 * in DDM.
 */
interface DownloadCoordinatorWrapperInterface : DMMDownloadCoordinator {

    /**
     * Returns the properties last accepted by updateConfigOnCurrentThread, or those given at
     * construction. A failed or rejected update leaves them unchanged. Null means no properties
     * are known.
     */
    fun getCurrentDownloadProperties(): DownloadProperties?

    /**
     * Returns the most important storage init error of the DownloadCoordinator,
     * or null if there is none.
     */
    fun getInitError(): StorageInitError?

    /**
     * Removes the download of the given ASIN.
     */
    fun removeDownload(asin: String, deleteListener: DeleteListener?)

    /**
     * Removes all DRM downloads from the catalog storage locations.
     * Waits for the removal with a CountDownLatch.
     */
    fun removeAllDRMDownloads() : Boolean

    /**
     * Returns true if the given track is available for offline playback, false otherwise.
     * Blocks the calling thread. Only DRM tracks are looked up in the DownloadCoordinator.
     */
    @Deprecated("Don't use this", ReplaceWith("getDownloadedItem(identifier, isDrm).isAvailableOffline()"))
    fun isTrackAvailableOffline(identifier : String, isDrm : Boolean)  : Boolean


    /**
     * Returns an object that provides information on the subject identifier.
     */
    fun getDownloadedItem(identifier : String, isDrm : Boolean)  : HarleyDownloadedItem

    /**
     * Returns a boolean indicating whether or not the system is capable of playing back DRM content.
     */
    fun isOfflineDRMLicenseAvailable()  : Boolean

    /**
     * If set to true DDM only downloads content while the device is connected to WIFI.
     */
    fun setDownloadOnWifiOnly(value: Boolean)

    /**
     * Updates the config of DDM to the given config and waits for the result:
     * 0 on success, 2 when downloads are in progress, 1 otherwise.
     */
    fun updateConfigOnCurrentThread(downloadProperties: DownloadProperties) : Long
}
