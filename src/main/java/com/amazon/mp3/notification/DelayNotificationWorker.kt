package com.amazon.mp3.notification

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters

/**
 * Background work that posts the early-use notification described by its input data, once
 * WorkManager runs it (after the activity that queued it may be gone).
 */
class DelayNotificationWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        EarlyUseNotificationHandler.startNotification(applicationContext, inputData)
        return Result.success()
    }
}
