/*
 * Runs when the hard-coded refresh job fires: it restores the skip allowance through the shared
 * controller and re-arms the next run. onStartJob posts the count update to a background thread,
 * forces a reschedule, then finishes the current run.
 */
package com.amazon.mp3.skiplimit.impl

import android.app.job.JobParameters
import android.app.job.JobService
import com.amazon.mp3.skiplimit.SkipLimitControllerProvider
import com.amazon.mp3.skiplimit.impl.HardCodedRefreshStrategy.Companion.DEFAULT_COUNT_PER_INTERVAL
import com.amazon.mp3.skiplimit.impl.HardCodedRefreshStrategy.Companion.REFRESH_REASON
import com.amazon.mp3.skiplimit.impl.HardCodedRefreshStrategy.Companion.startRecurringRefresh
import com.amazon.mp3.util.Log
import com.amazon.music.media.playback.util.ThreadUtils

/**
 * Background job service
 */
class RefreshSkipCountService : JobService() {

    private val TAG = RefreshSkipCountService::class.java.simpleName

    override fun onStopJob(params: JobParameters): Boolean {
        Log.debug(TAG, "Stopping refreshing skip count.")
        return false
    }

    override fun onStartJob(params: JobParameters): Boolean {
        ThreadUtils.runInBackground {
            Log.debug(TAG, "Refreshing skip count to 6.")
            SkipLimitControllerProvider.controller.onUpdateCount(
                DEFAULT_COUNT_PER_INTERVAL, REFRESH_REASON, applicationContext)
        }

        // Forced, so the pending JOB_ID entry is replaced with one whose delay starts now; this
        // runs without waiting for the background update.
        startRecurringRefresh(true)

        // Finish the current run; the next run was scheduled above.
        try {
            // false asks for no retry of this run; a framework error here is only logged.
            jobFinished(params, false)
        } catch (e: Exception) {
            Log.error(TAG, "cannot stop service due to framework exception ", e)
        }

        return true
    }
}
