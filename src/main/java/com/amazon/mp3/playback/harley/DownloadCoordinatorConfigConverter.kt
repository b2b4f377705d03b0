/*
 * Turns the app's download properties into the engine's download coordinator config in a single
 * pass. Each property is copied straight across in the constructor's positional order, and only
 * the quality preference is converted.
 */
package com.amazon.mp3.playback.harley

import com.amazon.digitalmusicplayback.DownloadCoordinatorConfig
import com.amazon.mp3.download.DownloadQualityPreferences

/**
 * Builds the harley [DownloadCoordinatorConfig] from the app's [DownloadProperties]. A missing
 * quality preference falls back to HIGH, as DownloadQualityPreferences.fromEntryValue does.
 */
object DownloadCoordinatorConfigConverter {
    /**
     * Keeps no state and reads the properties once per call, so a changed property reaches the
     * engine only through a new call and a new config.
     */
    fun getConfigFromDownloadProperties(downloadProperties: DownloadProperties): DownloadCoordinatorConfig {
        // The arguments are positional, so their order must match the constructor's parameters.
        // Swapping two values of the same type, such as two of the sizes, would still compile but
        // would mix them up.
        return DownloadCoordinatorConfig(
            downloadProperties.downloadProgressNotificationInterval,
            downloadProperties.purchasedContentDownloadDirectory,
            downloadProperties.catalogContentDownloadDirectory,
            downloadProperties.additionalDownloadStoragePathForCatalog,
            downloadProperties.shouldStorePurchasedContentWithFriendlyName,
            downloadProperties.maximumStorageSize,
            downloadProperties.minimumFreeSpace,
            downloadProperties.maximumCacheSize,
            (downloadProperties.downloadQualityPreference ?: DownloadQualityPreferences.HIGH).convertToQualitySetting(),
            downloadProperties.maxNumConcurrentDownload
        )
    }
}
