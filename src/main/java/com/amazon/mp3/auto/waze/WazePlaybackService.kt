/*
 * Starts a background service whose only job on each start command is to make sure the Waze audio
 * SDK connection exists; it offers no binding.
 */
package com.amazon.mp3.auto.waze

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.amazon.mp3.util.Log

/**
 * Ensures we have a WazeSdk connection so we can receive navigation updates
 */
public class WazePlaybackService : Service() {

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        try {
            super.onStartCommand(intent, flags, startId)

            // Passing false only connects, so neither Waze nor its store page is launched.
            WazeSdkConnection.connectToWazeIfNeeded(this, false)
        } catch (e: NullPointerException) {
            Log.error(TAG, "NPE occurred: waze playback service cannot be started", e)
        }
        return START_REDELIVER_INTENT or START_STICKY
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    companion object {
        private val TAG = WazePlaybackService::class.java.simpleName
    }
}
