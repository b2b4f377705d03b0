package com.amazon.mp3.account.signout

import android.app.IntentService
import android.content.Intent

import com.amazon.mp3.download.DownloadCoordinatorProvider
import com.amazon.mp3.service.ServiceUtil
import com.amazon.mp3.util.Log

/**
 * Removes all the DRM files for all downloaded content on the device using the download
 * coordinator wrapper. As an [IntentService], the work runs on a worker thread.
 */
class RemoveAllDownloadsService : IntentService(TAG) {

    override fun onCreate() {
        super.onCreate()
        // Starts the service notification as soon as the service is created, before any intent is
        // handled.
        ServiceUtil.startNotification(applicationContext, this)
    }

    override fun onHandleIntent(intent: Intent?) {
        Log.info(TAG, "Handling intent for RemoveAllDownloadsService.")
        // A null intent removes nothing and leaves the coordinator as it is.
        if (intent != null) {
            val coordinatorProvider: DownloadCoordinatorProvider = DownloadCoordinatorProvider
            val coordinator = coordinatorProvider.downloadCoordinatorWrapper
            // The coordinator is reset afterwards whether or not the removal succeeded.
            if (coordinator.removeAllDRMDownloads()) {
                Log.info(TAG, "Successfully deleted all DRM downloads.")
            } else {
                Log.error(TAG, "Error while deleting all DRM downloads.")
            }

            // reset the coordinator after removing the downloads
            coordinatorProvider.resetDownloadCoordinator()
        }
    }

    companion object {
        private val TAG = RemoveAllDownloadsService::class.java.simpleName
    }
}
