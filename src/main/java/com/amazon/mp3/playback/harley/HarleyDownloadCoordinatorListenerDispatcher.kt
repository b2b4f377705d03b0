/*
 * A single shared object that receives download coordinator callbacks, logs each one, and passes
 * it on to every registered listener. Listeners live in a set backed by ConcurrentHashMap, so they
 * can be added or removed while a callback is looping over them; that loop then may or may not see
 * the change, but it does not throw. Adding the same listener twice keeps one entry, so it still
 * gets each event once. Progress updates always reach listeners but are logged only when a rate
 * limiter allows it, and the stall and both background-session callbacks are logged or ignored
 * without being forwarded.
 */
package com.amazon.mp3.playback.harley

import com.amazon.digitalmusicplayback.DownloadCoordinatorListener
import com.amazon.digitalmusicplayback.EngineError
import com.amazon.digitalmusicplayback.ErrorCode
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.download.DownloadCoordinatorProvider
import com.amazon.mp3.download.MusicDownloader
import com.amazon.mp3.util.Log
import com.cyrora.RateLimiter
import com.cyrora.TokenBucketRateLimiter
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * Logs download coordinator callbacks and forwards them to the registered listeners.
 */
object HarleyDownloadCoordinatorListenerDispatcher : DownloadCoordinatorListener() {
    private val mTAG = HarleyDownloadCoordinatorListenerDispatcher::class.java.simpleName

    /**
     * Membership follows the listeners' equals, and the set gives no order among listeners.
     */
    private var listeners: MutableSet<DownloadCoordinatorListener> = Collections.newSetFromMap(
        ConcurrentHashMap()
    )

    /**
     * Log the success or failure of the DownloadCoordinator config update
     */
    override fun configUpdated(engineError: EngineError) {
        if (engineError.code == ErrorCode.NOERROR) {
            Log.warning(mTAG, "updateConfig for Download Coordinator Config was successful.")
        } else {
            Log.error(mTAG, "updateConfig for Download Coordinator Config failed $engineError.")
        }
        // Listeners are told about both success and failure, after the log line.
        for (listener in listeners) {
            listener.configUpdated(engineError)
        }
    }

    /**
     * Removing a listener that was never registered does nothing.
     */
    fun unregisterListener(listener: DownloadCoordinatorListener) {
        listeners.remove(listener)
    }

    /**
     * Registering a listener that is already in the set leaves it in once.
     */
    fun registerListener(listener: DownloadCoordinatorListener) {
        listeners.add(listener)
    }

    public override fun downloadComplete(id: String, engineError: EngineError, location: String) {
        if (engineError.code == ErrorCode.NOERROR) {
            Log.info(mTAG, "Download complete for item ID $id, error $engineError, location $location")
        } else {
            // These lookups run only on failure, and only to add context to the error log.
            val currentDownloadProperties =
                DownloadCoordinatorProvider.downloadCoordinatorWrapper.getCurrentDownloadProperties()
            val isDownloadOnWifiOnly: Boolean = MusicDownloader.getInstance(AmazonApplication.getContext())
                .isDownloadOnWifiOnly
            Log.error(mTAG, "Download error occurred: item ID $id, error $engineError, location $location\n" +
                "Current DownloadCoordinator Properties: $currentDownloadProperties" +
                "\nisDownloadOnWifiOnly $isDownloadOnWifiOnly")
        }
        for (listener in listeners) {
            listener.downloadComplete(id, engineError, location)
        }
    }

    override fun mergeCompleted(from: String, engineError: EngineError) {
        Log.info(mTAG, "Merge from $from completed with engine error $engineError")
        for (listener in listeners) {
            listener.mergeCompleted(from, engineError)
        }
    }

    override fun mergeUpdate(from: String, progress: Float) {
        // The progress is multiplied by 100 only for the log, so 0.25 shows as %25.0, while
        // listeners get the original fraction.
        Log.info(mTAG, "Merge from $from, progress: %${(progress * 100)}.")
        for (listener in listeners) {
            listener.mergeUpdate(from, progress)
        }
    }

    override fun downloadRemoved(id: String, engineError: EngineError){
        Log.info(mTAG, "Download removed for item ID $id, error $engineError")
        for (listener in listeners) {
            listener.downloadRemoved(id, engineError)
        }
    }

    override fun downloadPaused(id: String, engineError: EngineError) {
        Log.info(mTAG, "Download paused for item ID $id, error $engineError")
        for (listener in listeners) {
            listener.downloadPaused(id, engineError)
        }
    }

    /** Called when active downloads are stalled (if True) or resumed (if False) */
    override fun downloadsStalled(stalled: Boolean, engineError: EngineError) {
        // This callback only logs, so registered listeners never learn of stall changes through
        // this dispatcher.
        if(stalled) {
            Log.info(
                mTAG,
                "Stalling downloads due to download-wifi-preference policy, error $engineError")
        } else {
            Log.info(
                mTAG,
                "Resuming stalled downloads due to download-wifi-preference policy, error $engineError")
        }
    }

    override fun downloadResumed(id: String, engineError: EngineError) {
        Log.info(mTAG, "Download resumed for item ID $id, error $engineError")
        for (listener in listeners) {
            listener.downloadResumed(id, engineError)
        }
    }

    /**
     * Not used.
     */
    override fun backgroundDownloadSessionIdentifierSet(id: String) {
    }

    /**
     * Not used.
     */
    override fun backgroundDownloadsDidFinish() {
    }

    override fun invalidDownloadDetected(id: String, engineError: EngineError) {
        Log.info(mTAG, "invalidDownloadDetected for item ID $id, error $engineError")
        for (listener in listeners) {
            listener.invalidDownloadDetected(id, engineError)
        }
    }

    /**
     * Rate limiter to ensure we don't flood the logger with progress updates
     */
    private val progressUpdateLimiter: RateLimiter =
        TokenBucketRateLimiter(
            0,
            0,
            1,
            TimeUnit.SECONDS
        )

    /**
     * Forwarding comes first and does not depend on the limiter, so listeners see every update.
     */
    override fun progressUpdate(id: String, percent: Float) {
        for (listener in listeners) {
            listener.progressUpdate(id, percent)
        }
        // When tryConsume finds no token, this update is left out of the log but has already been
        // forwarded.
        if (progressUpdateLimiter.tryConsume()) {
            Log.debug(mTAG, "Download progress update for ID $id percent $percent.")
        }
    }
}
