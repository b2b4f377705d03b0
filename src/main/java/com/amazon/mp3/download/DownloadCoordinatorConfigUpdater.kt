package com.amazon.mp3.download

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.account.credentials.AccountCredentialUtil
import com.amazon.mp3.playback.harley.DownloadProperties
import com.amazon.mp3.playback.harley.HarleyDownloadProperties
import com.amazon.mp3.util.Log

/**
 * An object that force updates DownloadCoordinatorConfig properties when some of getter function
 * outputs change which may change what the config should be.
 */
object DownloadCoordinatorConfigUpdater {
    private val TAG = DownloadCoordinatorConfigUpdater::class.java.simpleName

    /**
     * Refreshes the config so that it reflects the preferred storage location
     * stored in shared preferences.
     */
    fun updatePreferredStorageLocation(): Boolean {
        Log.info(TAG, "Changing preferred storage location to reflect what's in shared preference.")

        // False also covers a deferred update; a retry may still apply the change later.
        val configUpdateSuccessful = refresh()

        Log.info(TAG, "Changing preferred storage location successful: $configUpdateSuccessful.")
        return configUpdateSuccessful
    }

    /**
     * When SD card is enabled/disabled, Downloader needs to decide whether to use SD card storage
     * path.
     */
    fun changeSDCardAvailability(): Boolean {
        Log.info(TAG, "Changing SD card Availability.")

        val configUpdateSuccessful = refresh()

        Log.info(TAG, "Changing SD card Availability to successful: $configUpdateSuccessful.")
        return configUpdateSuccessful
    }

    /**
     * Returns false without retrying when the user is signed out or storage permission is missing.
     * Return codes other than 0 and 2 also give false with no retry.
     */
    private fun refresh(
        harleyDownloadProperties: DownloadProperties = HarleyDownloadProperties(),
        shouldRetry: Boolean = true,
    ): Boolean {
        var configUpdateSuccessful = false

        if (AccountCredentialUtil.get().isSignedIn && MusicDownloader.getInstance(
                AmazonApplication.getContext()
            ).hasStoragePermissions()
        ) {
            when (DownloadCoordinatorProvider.downloadCoordinatorWrapper
                .updateConfigOnCurrentThread(harleyDownloadProperties)) {
                // Config update succeeded
                0L -> configUpdateSuccessful = true
                // Config update failed because downloads are ongoing
                2L -> {
                    Log.info(
                        TAG,
                        "Refreshing Download Coordinator Config failed because downloads are in progress."
                    )
                    // The retry's result never reaches the original caller, which has already
                    // received false.
                    if (shouldRetry) {
                        Log.info(TAG, "Will retry when ongoing download completes.")
                        MusicDownloader.getInstance(AmazonApplication.getContext())
                            .enqueueEndOfDownloadCollectionTask {
                                // Passes shouldRetry = true again, so each attempt that hits
                                // ongoing downloads queues another one. The same properties object
                                // is reused.
                                refresh(harleyDownloadProperties, shouldRetry = true)
                            }
                    }
                }
            }
        }

        return configUpdateSuccessful
    }
}
