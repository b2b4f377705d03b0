package com.amazon.mp3.skiplimit

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.cloudqueue.CloudQueueFactory
import com.amazon.mp3.cloudqueue.model.ConnectionInfoMetadata
import com.amazon.mp3.skiplimit.impl.SkiplimitShadowMessenger
import com.amazon.mp3.util.Log
import com.amazon.music.media.playback.skiplimit.SkipLimitProvider
import java.util.Calendar

/**
 * A controller class that manages the [SkipLimitRefreshSource].
 * The pattern is to call the following methods from various places in the code:
 *   [onQueueStarted] call when queue is playing
 *   [onQueueTerminate] call when the queue terminated (player released)
 *   [onReceivedThingShadowName] call when received the thing shadow name from the skip api
 *   [onReceivedIotConfig] call when received the connection config from the cloud queue api
 * **/
abstract class SkipLimitController(skipLimitProvider: SkipLimitProvider) {
    /**
     * Also names the SharedPreferences file, so renaming this class loses the stored update time.
     */
    private val TAG = SkipLimitController::class.java.simpleName
    private val LAST_LOCAL_SKIP_LIMIT_UPDATE_KEY = "last_local_skip_limit_update"

    var skipLimitProvider: SkipLimitProvider = skipLimitProvider

    /**
     * Starts the queue processing.
     */
    abstract fun onQueueStarted(context: Context)

    /**
     * This should be called when the queue player terminated
     */
    abstract fun onQueueTerminate()

    /**
     * Received the name of the device shadow
     */
    abstract fun onReceivedThingShadowName(name: String)

    /**
     * received the connection info metadata
     */
    abstract fun onReceivedIotConfig(config: ConnectionInfoMetadata)

    abstract fun onRefreshError(errorType : ErrorType, context: Context)

    /**
     * The local update time is stamped before the count changes.
     */
    fun onUserNext() {
        Log.info(TAG, "Decrementing skip count because user skipped.")
        setLastLocalSkipLimitUpdate(Calendar.getInstance().timeInMillis)
        skipLimitProvider.decrement()
    }

    fun onUpdateCount(newCount: Int, updateReason: String, context: Context) {
        Log.info(TAG, "Updating skip count to $newCount because $updateReason.")
        setLastLocalSkipLimitUpdate(Calendar.getInstance().timeInMillis)
        // Negative counts are stored as 0, e.g. -3 becomes 0.
        skipLimitProvider.setCount(if (newCount >= 0) newCount else 0)
        // Tests the raw value, so a zero or negative update stores 0 but sends no broadcast.
        if (newCount > 0) {
            Log.info(SkiplimitShadowMessenger.TAG, "Remaining skip count is $newCount. Notifying the player to update button config")
            notifySkipLimitUpdate(context)
        }
    }

    // Passes on the given thing shadow name and fetches the connection info from the cloud queue.
    // Notifies the controller that the queue has started
    fun initIotSkipLimitSource(context: Context, thingShadowName: String) {
        // The name is stored before the queue starts, while the metadata may not have arrived when
        // onQueueStarted runs, so a subclass can see a name but no config.
        onReceivedThingShadowName(thingShadowName)
        CloudQueueFactory.getInstance(context).getCloudQueueService().getConnectionInfoMetadata()
            .subscribe(
                { metadata -> onReceivedIotConfig(metadata) },
                { e -> Log.error(TAG, "Error fetching connection info for skip limits: ", e) }
            )
        onQueueStarted(context)
    }

    /**
     * Returns 0 when no local update has ever been recorded.
     */
    fun getLastLocalSkipLimitUpdate() : Long {
        return AmazonApplication.getContext().getSharedPreferences(TAG, Context.MODE_PRIVATE).
            getLong(LAST_LOCAL_SKIP_LIMIT_UPDATE_KEY, 0)
    }

    private fun setLastLocalSkipLimitUpdate(time: Long) {
        AmazonApplication.getContext().getSharedPreferences(TAG, Context.MODE_PRIVATE).
            edit().putLong(LAST_LOCAL_SKIP_LIMIT_UPDATE_KEY, time).apply()
    }

    /**
     * Delivered only inside this process, to receivers registered with LocalBroadcastManager for
     * this action.
     */
    private fun notifySkipLimitUpdate(context: Context) {
        val intent = Intent("IOT_SKIP_LIMIT_BROADCAST")
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }
}
