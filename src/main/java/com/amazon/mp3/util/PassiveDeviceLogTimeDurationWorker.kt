/*
 * Runs as a WorkManager coroutine job. It hands the app's default shared preferences to
 * LogFiles.processPassiveLogs and reports success once that call returns.
 */
package com.amazon.mp3.util

import android.content.Context

import androidx.preference.PreferenceManager
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

class PassiveDeviceLogTimeDurationWorker(context: Context, workerParameters: WorkerParameters) : CoroutineWorker(context, workerParameters) {
    override suspend fun doWork(): Result {
        val appContext = applicationContext
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(appContext)
        LogFiles.processPassiveLogs(appContext, sharedPreferences)

        return Result.success()
    }
}
