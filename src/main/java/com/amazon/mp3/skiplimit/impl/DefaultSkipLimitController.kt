/*
 * Runs one skip-limit refresh source at a time for the playing queue. onQueueStarted picks an IoT
 * source when the capability is on and a connection config has arrived; otherwise it picks a
 * hard-coded source. An IoT refresh error later falls back to the hard-coded source. Swaps and
 * termination run under the object's lock, so the old source is terminated before the new one
 * starts. The shadow name and config must be received before onQueueStarted for the IoT path to be
 * taken.
 */
package com.amazon.mp3.skiplimit.impl

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.cloudqueue.model.ConnectionInfoMetadata
import com.amazon.mp3.skiplimit.ErrorType
import com.amazon.mp3.skiplimit.SkipLimitController
import com.amazon.mp3.skiplimit.SkipLimitRefreshSource
import com.amazon.mp3.util.Log
import com.amazon.music.media.playback.skiplimit.SkipLimitProvider

/**
 * A controller class that manages the [SkipLimitRefreshSource]. It listens changes in queues &
 * stations and switches the source strategy. Pattern is to first use [IoTRefreshStrategy] & then
 * fallback to [HardCodedRefreshStrategy].
 * */
class DefaultSkipLimitController(skipLimitProvider: SkipLimitProvider) : SkipLimitController(skipLimitProvider) {
    private val TAG = DefaultSkipLimitController::class.java.simpleName

    /**
     * Stored as received and read only when an IoT source is built; the name may still be null at
     * that point.
     */
    var currentThingShadowName : String? = null
    var connectionConfig: ConnectionInfoMetadata? = null


    /**
     * Holds at most one running source. It is replaced through switch_ and set to null on queue
     * termination.
     */
    private var currentlyActiveSource: SkipLimitRefreshSource? = null

    override fun onQueueStarted(context: Context) {
        if (AmazonApplication.getCapabilities().isIoTSkipLimitSupported()) {
            // IoT strategy.
            switchToIoT(context)
        }
        else {
            // No IoT? Then use the backup strategy right away.
            switch_(HardCodedRefreshStrategy(this, context))
        }
    }

    override fun onQueueTerminate(){
        synchronized(this) {
            // This will stop auto-refreshing/retrying
            currentlyActiveSource?.terminate()
            currentlyActiveSource = null
        }
    }

    override fun onReceivedThingShadowName(name: String) {
        currentThingShadowName = name
    }

    override fun onReceivedIotConfig(config: ConnectionInfoMetadata) {
        connectionConfig = config
    }

    /**
     * An IoT failure falls back to the hard-coded source. A hard-coded failure is only logged, and
     * any other error type does nothing.
     */
    override fun onRefreshError(errorType: ErrorType, context: Context) {
        when (errorType) {
            ErrorType.IoT -> {
                switchToHardcoded(context)
            }
            ErrorType.HARD_CODED -> {
                Log.error(TAG, "Hard coded strategy failed.")
            }
            else -> {
            }
        }
    }

    private fun switchToIoT(context: Context) {
        Log.info(TAG, "Starting IoT strategy to refresh skip limit.")

        // Without a config the IoT source cannot be built, so this goes straight to the hard-coded
        // source.
        if (connectionConfig == null) {
            switchToHardcoded(context)
        }
        else {
            switch_(IoTRefreshStrategy(this, context, connectionConfig!!, currentThingShadowName))
        }
    }

    private fun switchToHardcoded(context: Context) {
        Log.info(TAG, "Starting hard coded strategy to refresh skip limit.")
        switch_(HardCodedRefreshStrategy(this, context))
    }

    // Light wrapper to ensure termination on old strategy (release resources) & starting new strategy
    private fun switch_(newSource : SkipLimitRefreshSource) {
        // The lock keeps "terminate old, then start new" from interleaving with onQueueTerminate
        // or another switch.
        synchronized(this) {
            currentlyActiveSource?.terminate()

            currentlyActiveSource = newSource
            currentlyActiveSource!!.start()
        }
    }

    @VisibleForTesting
    fun setCurrentlyActiveSource(refreshSource: SkipLimitRefreshSource?) {
        currentlyActiveSource = refreshSource
    }

    fun getCurrentlyActiveSource() : SkipLimitRefreshSource? {
        return currentlyActiveSource
    }

    /**
     * Delegates to the active source if there is one, and does nothing when none is running.
     */
    fun clearSession() {
        currentlyActiveSource?.clearSession()
    }
}
