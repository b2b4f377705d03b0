/*
 * Background work job that refreshes or clears the player widget on the main thread, choosing
 * which one by the clear_widget input flag, which defaults to false.
 */
package com.amazon.mp3.widget

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdatePlayerWidgetWorker(val context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {

    @Suppress("TooGenericExceptionCaught")
    override suspend fun doWork(): ListenableWorker.Result = withContext(Dispatchers.Main) {
        // This is fetched outside the try, so an exception here is not turned into a failure
        // result by the catch below.
        val playbackController = PlayerWidgetUtils.getPlaybackController()

        try {
            val clearWidget = inputData.getBoolean("clear_widget", false)
            if (clearWidget) {
                PlayerWidgetUtils.clearWidget(context)
            } else {
                PlayerWidgetUtils.setupWidget(context, playbackController, true)
            }
        } catch (exception: Exception) {
            // Any exception from clearing or setting up the widget ends the work with a failure
            // result rather than a retry.
            return@withContext ListenableWorker.Result.failure()
        }

        return@withContext ListenableWorker.Result.success()
    }
}
