/*
 * Runs one background sync job chosen by its input data: the string under CALL_TYPE_DATA picks
 * whether liked albums or followed artists are fetched, and the delta flag only changes the log
 * text. Any thrown error, including a missing or unknown call type, ends in a failed result.
 */
package com.amazon.mp3.library.mylibrary.likesandfollows

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.amazon.mp3.util.Log

/**
 * A worker that handles the background data sync with FireFly
 */
class LikesAndFollowsSyncWorker(
    private val ctx: Context,
    params: WorkerParameters
) : Worker(ctx, params) {
    private val TAG = LikesAndFollowsSyncWorker::class.java.simpleName

    override fun doWork(): Result {
        return try {
            // A string that is not exactly an enum constant name makes valueOf throw, so it ends
            // in failure just like a missing key.
            val callType = inputData.getString(CallType.CALL_TYPE_DATA)?.let { callStr -> CallType.valueOf(callStr) }
            val isDeltaSync = inputData.getBoolean(CallType.IS_DELTA_SYNC_DATA, false)

            // just log whether a sync is delta or full
            val syncStr = if (isDeltaSync) "delta sync" else "full sync"

            when (callType) {
                CallType.SYNC_LIKED_ALBUMS -> {
                    Log.debug(TAG, "Liked albums $syncStr called")
                    fetchAllLikedAlbums()
                }
                CallType.SYNC_FOLLOWED_ARTISTS -> {
                    Log.debug(TAG, "Followed artists $syncStr called")
                    fetchAllFollowedArtists(ctx)
                }
                else -> {
                    throw IllegalArgumentException("Sync call type cannot be null!")
                }
            }
            Result.success()
        } catch (error: Throwable) {
            Log.debug(TAG, "There was an error performing the following task ${inputData.getString(CallType.CALL_TYPE_DATA)}", error)
            // Failure rather than retry, so WorkManager does not rerun this request.
            Result.failure()
        }
    }

    enum class CallType {
        SYNC_LIKED_ALBUMS,
        SYNC_FOLLOWED_ARTISTS;

        companion object {
            /**
             * Input data keys; whoever enqueues the work must store the call type under
             * CALL_TYPE_DATA as the constant's exact name.
             */
            const val CALL_TYPE_DATA = "CALL_TYPE_DATA"
            const val IS_DELTA_SYNC_DATA = "IS_DELTA_SYNC_DATA"
        }
    }
}
