package com.amazon.mp3.playback.harley

import com.amazon.mp3.download.DownloadQualityPreferences

/**
 * Properties of the download coordinator.
 */
abstract class DownloadProperties {
    /**
     * Indicate the time interval between progress notifications.
     */
    abstract val downloadProgressNotificationInterval: Long

    /**
     * The root file path of the purchased download content.
     *
     * @return File path of purchased content download directory
     */
    abstract val purchasedContentDownloadDirectory: String?

    /**
     * The root file path of the downloaded 'catalog' content.
     *
     * @return File path of catalog content download directory
     */
    abstract val catalogContentDownloadDirectory: String?

    /**
     * Indicate file path for additional storage of downloaded catalog items.
     *
     * @return Downloaded catalog items storage directory
     */
    abstract val additionalDownloadStoragePathForCatalog: String?

    /**
     * Indicates whether purchased content should be stored on disk using a friendly name.
     */
    abstract val shouldStorePurchasedContentWithFriendlyName: Boolean

    /**
     * Indicate how many MB we can use for download.
     */
    abstract val maximumStorageSize: Long

    /**
     * @return the required free space in MB.
     */
    abstract val minimumFreeSpace: Long

    /**
     * @return the maximum total cache size in MB
     */
    abstract val maximumCacheSize: Long

    /**
     * @return indicates the download quality preference.
     */
    abstract val downloadQualityPreference: DownloadQualityPreferences?

    /**
     * @return the maximum number of concurrent downloads
     */
    abstract var maxNumConcurrentDownload: Int

    /**
     * Sizes are in MB and are printed with an " MB" suffix. For example, a maximumStorageSize of
     * 2048 prints "maximumStorageSize: 2048 MB". Null directories print as "null". The quality
     * preference appears under the label "downloadQualitySetting", not its property name. The
     * string ends with a period.
     */
    override fun toString(): String {
        // Each abstract getter is called here, so the subclass's values are read at print time.
        return ("downloadProgressNotificationInterval: " + downloadProgressNotificationInterval
                + ", purchasedContentDownloadDirectory: " + purchasedContentDownloadDirectory
                + ", catalogContentDownloadDirectory: " + catalogContentDownloadDirectory
                + ", additionalDownloadStoragePathForCatalog: " + additionalDownloadStoragePathForCatalog
                + ", shouldStorePurchasedContentWithFriendlyName: " + shouldStorePurchasedContentWithFriendlyName
                + ", maximumStorageSize: " + maximumStorageSize + " MB"
                + ", minimumFreeSpace: " + minimumFreeSpace + " MB"
                + ", maximumCacheSize: " + maximumCacheSize + " MB"
                + ", downloadQualitySetting : " + downloadQualityPreference
                + ", maxNumConcurrentDownload: " + maxNumConcurrentDownload
                + ".")
    }
}
