package com.amazon.mp3.widget

import android.content.Context

import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters

/**
 * The far-off work that PlayerWidgetUtils.enqueueDelayedWorker keeps pending, so WorkManager
 * always has queued work while a widget is placed. Should it ever run, it queues a widget
 * refresh through UpdatePlayerWidgetWorker.
 */
class DelayedWidgetWorker(val context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    override fun doWork(): ListenableWorker.Result {
        PlayerWidgetUtils.updateWidgetWithWorker(false, context)
        return ListenableWorker.Result.success()
    }
}
