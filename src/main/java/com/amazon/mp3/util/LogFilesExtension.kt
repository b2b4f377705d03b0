/*
 * Schedules PassiveDeviceLogTimeDurationWorker to repeat through WorkManager at an interval the
 * caller chooses.
 */
package com.amazon.mp3.util

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

fun processPassiveDeviceLogsByTimeInterval(context: Context, timeDurationMinutes: Long) {
    // Runs once per timeDurationMinutes period, inside a 5-minute flex window at the end of each
    // period.
    val passiveDeviceLogRequest =
        PeriodicWorkRequest.Builder(
            PassiveDeviceLogTimeDurationWorker::class.java,
            timeDurationMinutes,
            TimeUnit.MINUTES,
            5,
            TimeUnit.MINUTES,
        )
            .build()

    // Under KEEP, an already scheduled work item with this name is left as is, so a new interval
    // is ignored.
    WorkManager
        .getInstance(context)
        .enqueueUniquePeriodicWork(
            "passiveDeviceLogUploadByTimeDuration",
            ExistingPeriodicWorkPolicy.KEEP,
            passiveDeviceLogRequest,
    )
}
