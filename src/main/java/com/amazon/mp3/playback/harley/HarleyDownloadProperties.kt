/*
 * Works out where downloads are stored and how they are limited: the catalog, purchased and
 * secondary directories, the space limits, the number of concurrent downloads and the quality
 * setting. Every value is computed once, as property initializers run in declaration order when
 * the object is built. SD card presence is read first and passed to the directory helpers, and it
 * is read again by getTotalSpaceMB for the three size limits. The companion helpers give the same
 * directory answers without an instance by creating their own file manager and checking the SD
 * card themselves.
 */
package com.amazon.mp3.playback.harley

import android.os.Build
import android.os.Environment

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.activity.GrantPermissionActivity
import com.amazon.mp3.activity.settings.SettingsUtil
import com.amazon.mp3.download.DownloadQualityPreferences
import com.amazon.mp3.download.generator.FileNameGenerator
import com.amazon.mp3.permission.DownloadStoragePermissionUtil
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.PlatformUtil
import com.amazon.mp3.util.StorageInfo
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.music.externalstorage.ExternalStorageNotSupportedException
import com.amazon.music.externalstorage.StorageLocation
import com.amazon.music.externalstorage.StorageLocation.DEVICE
import com.amazon.music.externalstorage.StorageLocation.SDCARD
import com.amazon.music.externalstorage.StorageLocationFileManager
import com.amazon.music.externalstorage.StorageLocationFileManager.Visibility
import com.amazon.music.externalstorage.StorageLocationPreference

import java.io.File
import java.io.FileNotFoundException

/**
 * A DownloadProperties that should be used for Harley.
 *
 * NOTE: Stores and determines storage locations for catalog and purchased content. The primary purpose of this class
 * is to configure where content gets dumped within the device's particular storage.
 */
open class HarleyDownloadProperties @JvmOverloads constructor(
        val storageLocationFileManager: StorageLocationFileManager = StorageLocationFileManager.create(AmazonApplication.getContext(), Environment.DIRECTORY_MUSIC),
        numAvailableProcessor: Int = Runtime.getRuntime().availableProcessors(),
        private val storageInfo: StorageInfo = StorageInfo.getInstance()) : DownloadProperties() {


    override val downloadProgressNotificationInterval: Long = 500

    /**
     * Read by the initializers below, including the size limits through getTotalSpaceMB, so it
     * must stay declared above them; if moved below, they would see false. It is never refreshed,
     * so an SD card inserted or removed later is not reflected.
     */
    private var isSdCardAvailable = checkIsSdCardAvailable()

    /** Download directory for purchased content */
    override val purchasedContentDownloadDirectory: String = getPurchasedDownloadDirectory(storageLocationFileManager, isSdCardAvailable)

    /** Download directory for subscription content */
    override val catalogContentDownloadDirectory: String = getCatalogDownloadDirectory(storageLocationFileManager, isSdCardAvailable)

    /** Additional path for download, if needed */
    private val additionalPath = getAdditionalDownloadStoragePathForCatalog(storageLocationFileManager, isSdCardAvailable)

    /** Additional path for subscription content, if needed */
    override val additionalDownloadStoragePathForCatalog: String = if (additionalPath == catalogContentDownloadDirectory) "" else additionalPath

    /** Store purchased content with its friendly name */
    override val shouldStorePurchasedContentWithFriendlyName: Boolean = true

    /** the maximum number of downloads that are allowed to run simultaneously */
    override var maxNumConcurrentDownload = if (numAvailableProcessor > 2) 2 else 1

    /** All of the max constraints are derived from the total space available on the device. */
    override val minimumFreeSpace = getMinFreeSpaceToLeave()

    /**
     * The download cap is the whole total space of the preferred location, or 0 if that cannot be
     * read.
     */
    override val maximumStorageSize = getMaxStorageSize()

    /**
     * The streaming cache cap has the same value as maximumStorageSize, and both come from
     * separate calls to getTotalSpaceMB.
     */
    override val maximumCacheSize = getMaxCacheSize()

    /** Download quality pref selection */
    override val downloadQualityPreference = getUserApplicableDownloadQualitySelected()

    private fun getPurchasedDownloadDirectory(storageLocationFileManager: StorageLocationFileManager,
                                              isSdCardAvailable: Boolean): String {
        // The purchased directory nests under the catalog directory, so it follows the same device
        // or SD card choice.
        val catalogDownloadDirectory: String = getCatalogDownloadDirectory(storageLocationFileManager, isSdCardAvailable)

        // An empty catalog path stays empty, so no relative "Purchased" path is built from it. For
        // example, "/a/Music" becomes "/a/Music" + DIR_SEPARATOR + "Purchased".
        return if (catalogDownloadDirectory.length > 0) {
            catalogDownloadDirectory + FileNameGenerator.DIR_SEPARATOR + "Purchased"
        } else {
            catalogDownloadDirectory
        }
    }

    private fun getUserApplicableDownloadQualitySelected(): DownloadQualityPreferences {
        // The stored setting entry is mapped to the enum through fromEntryValue before the
        // subscription check below.
        var selected = SettingsUtil.getDownloadQualityPreference(AmazonApplication.getContext()).let { DownloadQualityPreferences.fromEntryValue(it) }

        // Users without a Katana subscription fall back from AUTO to HIGH.
        if ((selected === DownloadQualityPreferences.AUTO) && (!UserSubscriptionUtil.getUserSubscription().isKatana)) {
            selected = DownloadQualityPreferences.HIGH
        }
        Log.info(TAG, "Setting the download quality preference selected by user ${selected.convertToQualitySetting()}")
        return selected
    }

    private fun getMinFreeSpaceToLeave(): Long {
        try {
            // 10% of the total space, capped at MIN_FREE_SPACE_LEFT
            val maxAllowedUsage = getTotalSpaceMB() * 10 / 100

            // Integer division truncates and the result is the smaller of the two values. With
            // 4000 MB total, 10% is 400, which is below 500, so 400 is used. With 64000 MB total,
            // 10% is 6400, so 500 is used.
            return if (MIN_FREE_SPACE_LEFT > maxAllowedUsage) {
                Log.info(TAG, "Configuring to stop downloads when $maxAllowedUsage MBs remain")
                maxAllowedUsage
            } else {
                Log.warning(TAG, "Configuring to stop downloads when $MIN_FREE_SPACE_LEFT MBs remain")
                MIN_FREE_SPACE_LEFT
            }

        } catch (fnfe: FileNotFoundException) {
            Log.error(TAG, fnfe.message)
            Log.error(TAG, "Could not determine total space. Configuring to stop downloads when 0 MBs is remaining")

            // Returning 0 means downloads are not stopped for low free space.
            return 0
        }
    }

    private fun getMaxCacheSize(): Long  {
        try {
            val maxSize = getTotalSpaceMB()
            Log.info(TAG, "Setting streaming cache size max up to $maxSize MBs.")
            return maxSize
        } catch (fnfe: FileNotFoundException) {
            Log.error(TAG, fnfe.message)
            Log.error(TAG, "Could not determine total space. Setting streaming cache size max to 0 MB.")

            return 0
        }
    }

    private fun getMaxStorageSize(): Long {
        try {
            val maxSize = getTotalSpaceMB()
            Log.info(TAG, "Setting download size max to $maxSize MBs")
            return maxSize
        } catch (fnfe: FileNotFoundException) {
            Log.error(TAG, fnfe.message)
            Log.error(TAG, "Could not determine total space. Setting max download size max to 0 MB.")

            return 0
        }
    }

    /**
     * Measures the PUBLIC directory of the preferred location rather than the private download
     * directories returned by the companion helpers.
     */
    @Throws(FileNotFoundException::class)
    private fun getTotalSpaceMB(): Long {
        val harleyLocation = getPreferredStorageLocation(isSdCardAvailable)
        val downloadDir = storageLocationFileManager.getStorageDirectory(harleyLocation, Visibility.PUBLIC)

        var totalSpace: Long? = storageInfo.getTotalSpaceFromPathMB(downloadDir)
        // A reading of 0 for the device location is retried with the internal storage total. An SD
        // card location has no such retry.
        if(totalSpace != null && totalSpace == 0L && StorageLocation.DEVICE == harleyLocation) {
            Log.info(TAG, "Trying to determine available internal storage space using fallback mechanism.")
            totalSpace = storageInfo.getTotalInternalStorageMB()
        }

        if(totalSpace != null && totalSpace == 0L) {
            // This only adds the permission state to the log to help explain a 0 result. It does
            // not change the value.
            val isPermissionGranted = GrantPermissionActivity.areAllGranted(AmazonApplication.getContext(),
                                                                            DownloadStoragePermissionUtil.PERMISSIONS_FOR_DOWNLOAD)
            Log.error(TAG, "could not get total space for path: ${downloadDir.path}, exists: ${downloadDir.exists()} and permission for storage is granted: $isPermissionGranted")
        }

        if(totalSpace != null && totalSpace == 0L) {
            Log.error(TAG, "Could not determine total space. Returning 0 MB.")
        }

        Log.warning(TAG, "Total space in storage is $totalSpace MB.")
        // A 0 result is returned as is. Callers then use it directly as a limit, or as the 10%
        // base in getMinFreeSpaceToLeave.
        return totalSpace!!
    }

    private fun getPreferredStorageLocation(isSdCardAvailable: Boolean): StorageLocation {
        // Without an SD card, the stored preference is ignored and the device is used.
        return if(!isSdCardAvailable) {
                    StorageLocation.DEVICE
                } else {
                    StorageLocationPreference(AmazonApplication.getContext()).preferredStorageLocation
                }
    }

    companion object {
        private val TAG = HarleyDownloadProperties::class.java.simpleName

        /** Free space in MB to leave at most when stopping downloads */
        private const val MIN_FREE_SPACE_LEFT = 500L

        fun getCatalogDownloadDirectory(storageLocationFileManager: StorageLocationFileManager =
                                                StorageLocationFileManager.create(AmazonApplication.getContext(), Environment.DIRECTORY_MUSIC),
                                        isSdCardAvailable: Boolean = checkIsSdCardAvailable()): String {
            // Without an SD card and above LOLLIPOP_MR1, the device private directory is requested
            // explicitly. In every other case, the file manager's preferred private directory is
            // used.
            val downloadDir: File? = if(!isSdCardAvailable && !PlatformUtil.isVersionOrLower(Build.VERSION_CODES.LOLLIPOP_MR1)) {
                storageLocationFileManager.getStorageDirectory(StorageLocation.DEVICE, StorageLocationFileManager.Visibility.PRIVATE)
            } else {
                storageLocationFileManager.getPreferredStorageDirectory(StorageLocationFileManager.Visibility.PRIVATE)
            }

            // A null directory yields "", which getPurchasedDownloadDirectory passes through
            // unchanged.
            return downloadDir?.absolutePath ?: ""
        }

        fun getAdditionalDownloadStoragePathForCatalog(storageLocationFileManager: StorageLocationFileManager =
                                                                   StorageLocationFileManager.create(AmazonApplication.getContext(), Environment.DIRECTORY_MUSIC),
                                                       isSdCardAvailable: Boolean = checkIsSdCardAvailable()): String {
            // With an SD card present, this returns the private directory of the location that is
            // not preferred. A DEVICE preference gives the SD card path, and an SDCARD preference
            // gives the device path. The instance blanks the result when it equals the catalog
            // directory.
            if (isSdCardAvailable) {
                try {
                    val downloadDir = storageLocationFileManager.getStorageDirectory(SDCARD, Visibility.PRIVATE)
                    // A null SD card directory, no SD card, or any of the three caught exceptions
                    // all end in "".
                    if (downloadDir != null) {
                        // The when has no else branch, so it must cover every StorageLocation
                        // value; adding a value would stop this from compiling.
                        return when (StorageLocationPreference(AmazonApplication.getContext()).preferredStorageLocation) {
                            DEVICE    -> downloadDir.absolutePath
                            SDCARD    -> storageLocationFileManager.getStorageDirectory(DEVICE, Visibility.PRIVATE).absolutePath
                        }
                    }
                } catch (eex: ExternalStorageNotSupportedException) {
                    Log.error(TAG, eex.message)
                } catch (fnfe: FileNotFoundException) {
                    Log.error(TAG, fnfe.message)
                } catch (ise: IllegalStateException) {
                    Log.error(TAG, ise.message)
                }
            }

            return ""
        }

        private fun checkIsSdCardAvailable(): Boolean {
            // Each call queries the platform capabilities again. Each default argument in the
            // companion helpers repeats this query.
            val sdCardAvailable = AmazonApplication.getCapabilities().secondaryStoragePresent(AmazonApplication.getContext())
            Log.debug(TAG, "Sd card availability: $sdCardAvailable")
            return sdCardAvailable
        }
    }
}
