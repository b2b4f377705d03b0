/*
 * Uploads native crash tombstones through NativeCrashReporter after BootstrapSingletonTask's user
 * observer registration emits, waiting UPLOAD_HARLEY_TIMEOUT_SEC seconds on the given scheduler.
 * The public entry point uses the io scheduler, and the internal function does the chaining.
 */
@file:JvmName("HarleyTombstoneTask")

package com.amazon.mp3.init

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.amazon.mp3.activity.BootstrapSingletonTask
import com.amazon.mp3.det.NativeCrashReporter
import com.amazon.mp3.util.Log
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Uploads Harley tombstones once the user observer has been registered, after a short delay.
 */
fun uploadHarleyTombstones(context: Context) {
    val scheduler = Schedulers.io()
    uploadHarleyTombstonesInternal(context, scheduler)
}

/**
 * The scheduler is a parameter so tests can drive the delay with their own scheduler.
 */
@VisibleForTesting
fun uploadHarleyTombstonesInternal(context: Context, scheduler: Scheduler) {
    BootstrapSingletonTask.get()
        .registerUserObserver()
        .delay(UPLOAD_HARLEY_TIMEOUT_SEC, TimeUnit.SECONDS, scheduler)
        .subscribe(
            {
                NativeCrashReporter.uploadHarleyTombstones(context)
            },
            {
                // An error from the registration reaches this handler, so no upload happens and
                // only a warning is logged.
                Log.warning(
                    TAG,
                    "BootstrapSingletonTask error. Could not complete Harley tombstones: ${it.message}"
                )
            }
        )
}

private const val TAG = "HarleyTombstoneTask"

private const val UPLOAD_HARLEY_TIMEOUT_SEC = 5L
