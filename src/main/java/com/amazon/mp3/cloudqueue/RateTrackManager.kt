package com.amazon.mp3.cloudqueue

import com.amazon.mp3.util.Log
import com.amazon.musicplayqueueservice.client.v2.RateEntityRequest
import java.util.concurrent.Executors

/**
 * Sends track ratings to the play queue service in the background, one at a time in call order.
 * A failed call is logged and not retried.
 */
class RateTrackManager(private val cloudQueueService: CloudQueueService) {

    fun rateTrack(trackId: String?, queueId: String?, rating: Rating, positionMillis: Int) {
        val request = RateEntityRequest().apply {
            this.trackId = trackId
            this.rating = rating.name
        }
        EXECUTOR.execute {
            try {
                cloudQueueService.rateEntity(request)
                Log.debug(TAG, "rated track $trackId in queue $queueId as $rating at $positionMillis ms")
            } catch (e: Exception) {
                Log.error(TAG, "rating track $trackId failed: ${e.message}")
            }
        }
    }

    companion object {
        private val TAG = RateTrackManager::class.java.simpleName
        private val EXECUTOR = Executors.newSingleThreadExecutor()
    }
}
