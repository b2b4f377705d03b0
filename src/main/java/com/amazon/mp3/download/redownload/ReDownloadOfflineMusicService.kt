/*
 * Runs the redownload operation in the background through JobIntentService and decides whether to
 * start it now or wait for a suitable connection. queueOrStart either enqueues work through start
 * or, when the connection is unsuitable and no instance is alive, registers a
 * ConnectivityBroadcastReceiver whose callback calls queueOrStart again. The companion state (live
 * instance, queued flag and receiver) is shared by queueOrStart, cancel and onDestroy.
 * queueOrStart and cancel are synchronized. Each handled intent runs one pass of the shared
 * operation object.
 */
package com.amazon.mp3.download.redownload

import android.app.Service
import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.activity.settings.SettingsUtil
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.download.ConnectivityBroadcastReceiver
import com.amazon.mp3.download.MusicDownloader
import com.amazon.mp3.download.widevineMigration.WidevineMigrationTrackerMetrics
import com.amazon.mp3.util.ConnectivityUtil
import com.amazon.mp3.util.Log

class ReDownloadOfflineMusicService : JobIntentService() {

    init {
        // The instance is stored in companion state. queueOrStart reads it to tell whether a
        // service is alive, cancel uses it to stop the service, and onDestroy clears it.
        serviceInstance = this
        Log.debug(TAG, "initializing redownload service")
    }

    override fun onHandleWork(intent: Intent) {
        Log.debug(TAG, "Started issuing redownload commands for re-downloads.")
        // The started flag is saved before the work runs, so it stays set even if the redownload
        // itself fails.
        SettingsUtil.setBooleanPref(
            this,
            R.string.setting_key_redownload_started,
            true
        )

        val shouldSendServiceInitiatedEvent =
            intent.getBooleanExtra(SHOULD_SEND_SERVICE_INITIATED_EVENT, false)
        // This runs on the JobIntentService worker thread. redownload is synchronized, so it does
        // not interleave with the operation's cancel.
        val result = redownloadOfflineMusicOperation.redownload(applicationContext, shouldSendServiceInitiatedEvent)
        Log.debug(TAG, "Finished issuing redownload commands for re-downloads with result $result")
    }

    /**
     * Resetting the receiver, queued flag and instance lets a later queueOrStart see no running
     * service and no pending queue.
     */
    override fun onDestroy() {
        Log.debug(TAG, "Destroying Service")
        receiver?.unregister()
        receiver = null
        isQueued = false
        serviceInstance = null
        super.onDestroy()
    }

    companion object {
        /**
         * One operation object is shared by all service instances, so cancel in the companion acts
         * on the same object whose redownload may be running.
         */
        private val redownloadOfflineMusicOperation = RedownloadOfflineMusicOperation()

        private var isQueued = false

        private val TAG = ReDownloadOfflineMusicService::class.java.simpleName
        /**
         * Every enqueueWork call uses this same job id.
         */
        private const val JOB_ID = 1000

        private const val SHOULD_SEND_SERVICE_INITIATED_EVENT = "SHOULD_SEND_SERVICE_INITIATED_EVENT"

        private var serviceInstance: Service? = null
        internal var receiver: ConnectivityBroadcastReceiver? = null

        /**
         * The flag travels as an intent extra and is read back in onHandleWork, where it defaults
         * to false if absent.
         */
        fun start(sendServiceInitatedMetric: Boolean) {
            val context = AmazonApplication.getContext()
            val intent = Intent(context, ReDownloadOfflineMusicService::class.java)
            intent.putExtra(SHOULD_SEND_SERVICE_INITIATED_EVENT, sendServiceInitatedMetric)
            enqueueWork(context, ReDownloadOfflineMusicService::class.java, JOB_ID, intent)
        }

        @JvmOverloads
        @Synchronized
        fun queueOrStart(isUserInitialized: Boolean = true) {
            // isServiceStarting is captured before cancel can clear the instance. It becomes the
            // metric flag passed to start, so starting while an instance is alive does not ask for
            // the initiated event.
            val context = AmazonApplication.getContext()
            val isWifiOnly = MusicDownloader.getInstance(context).isDownloadOnWifiOnly
            val isWifiConnected = ConnectivityUtil.isWifiConnected(context)
            val hasAnyInternetConnection = ConnectivityUtil.hasAnyInternetConnection(context)

            // Check whether service instance is currently running to use later
            val isServiceStarting = serviceInstance == null
            // Cancel redownload service if already queued when invoking queueOrStart
            if (isQueued) {
                Log.debug(TAG, "Redownload service already queued, canceling")
                // cancel also cancels the operation's download groups and stops any live instance,
                // so a queued state is fully reset before the choice below.
                cancel(context)
            }

            // Only hasSuitableConnection decides between starting and queuing. The wifi and
            // connectivity values above are used only in the log.
            if (MusicDownloader.getInstance(context).hasSuitableConnection(isUserInitialized)) {
                Log.debug(TAG, "Starting redownload service")
                start(isServiceStarting)
            } else {
                Log.debug(
                    TAG,
                    "Queuing redownload service. " +
                        "isWifiOnly = $isWifiOnly, " +
                        "wifiConnected = $isWifiConnected, " +
                        "hasAnyInternetConnection = $hasAnyInternetConnection, " +
                        "isUserInitialized = $isUserInitialized"
                )
                // If service is already initialized then do not re-queue
                if (serviceInstance == null) {
                    // A call is queued only when no instance is alive. With a running service it
                    // just logs and returns.
                    isQueued = true
                    // The callback calls queueOrStart with the default isUserInitialized of true
                    // rather than the value given here, then clears the receiver field.
                    receiver = ConnectivityBroadcastReceiver(isUserInitialized) {
                        queueOrStart()
                        receiver = null
                    }
                    receiver?.register()
                    WidevineMigrationTrackerMetrics.sendMigrationQueued()
                }
            }
        }

        @Synchronized
        fun cancel(context: Context) {
            receiver?.unregister()
            receiver = null
            isQueued = false
            redownloadOfflineMusicOperation.cancel(context)
            // This stops the live instance, and clearing the reference makes the next queueOrStart
            // treat the service as not running.
            serviceInstance?.stopSelf()
            serviceInstance = null
        }
    }
}
