/*
 * Keeps a fixed skip allowance in default shared preferences and restores it on a timer. Three
 * stored values are shared: the count, the last-refresh timestamp and a started flag. Skips lower
 * the count. tryRefreshHardCodeLimitCount resets it to DEFAULT_COUNT_PER_INTERVAL once an interval
 * has passed. startRecurringRefresh schedules a JobScheduler job that runs RefreshSkipCountService
 * after at least that interval. The instance methods only hand the stored count to the controller
 * on start and cancel the job on terminate; counting and scheduling live in the companion, so
 * other classes call them without an instance.
 */
package com.amazon.mp3.skiplimit.impl

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.preference.PreferenceManager
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.skiplimit.SkipLimitController
import com.amazon.mp3.skiplimit.SkipLimitRefreshSource
import com.amazon.mp3.util.Log

/**
 * Hard coded refresh source mechanism
 *  1. Refresh counter periodically
 *  2. Refresh hard coded limit count before every skip
 *  3. Mark the skip count refresh period initialized if at least one skip is attempted in a session
 */
class HardCodedRefreshStrategy(override val skipLimitController: SkipLimitController,
                               val context: Context) : SkipLimitRefreshSource {

    /**
     * Skip limit hard coded refresh
     */
    override fun start() {
        synchronized(this) {
            Log.info(TAG, "Starting HardCodedRefreshStrategy, refresh $DEFAULT_COUNT_PER_INTERVAL skips" +
                    " every $INTERVAL_IN_MINS minutes.")
            // Pushes the stored count to the controller, or 0 if none was ever stored; start
            // schedules no job, which happens on the first skip through startRecurringRefresh.
            skipLimitController.onUpdateCount(currentSkipLimitCount,
                    REFRESH_REASON, context)
        }
    }

    /**
     * Cancels the scheduled refresh job
     */
    override fun terminate() {
        Log.info(TAG, "Stopping HardCodedRefreshStrategy, refresh $DEFAULT_COUNT_PER_INTERVAL skips" +
                "every $INTERVAL_IN_MINS minutes.")
        synchronized(this) {
            val jobScheduler = AmazonApplication.getContext().
                    getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            // Cancelling by JOB_ID removes the pending job whether it was scheduled normally or
            // forced; if none is pending, nothing changes.
            jobScheduler.cancel(JOB_ID)
        }
    }

    /**
     * Nothing session-bound to clear: the state lives in preferences and the scheduled job.
     */
    override fun clearSession() {}

    companion object {
        private val TAG = HardCodedRefreshStrategy::class.java.simpleName
        /**
         * Always 60 because skipRefreshInterval returns REFRESH_INTERVAL_PROD;
         * REFRESH_INTERVAL_DEBUG is not read in this file.
         */
        val INTERVAL_IN_MINS = skipRefreshInterval

        const val MS_IN_MINUTE = 60000
        const val REFRESH_REASON = "hard coded refresh period reached"

        const val DEFAULT_COUNT_PER_INTERVAL = 6
        const val REFRESH_INTERVAL_DEBUG = 5
        const val REFRESH_INTERVAL_PROD = 60

        const val JOB_ID = 617

        const val SKIP_LIMIT_COUNT_KEY = "skip_limit_count_key"
        const val HAS_START_REFRESH_KEY = "skip_limit_refresh_key"
        const val LAST_SKIP_REFRESH_TIMESTAMP = "skip_limit_updated_timestamp"

        private val skipRefreshInterval: Int
            get() {
                // TODO: Figure out a way to yield the skip limit refresh interval based on build config.
                return REFRESH_INTERVAL_PROD
            }

        /**
         * Built once on first use and reused by every schedule call; the minimum latency is 60 ×
         * 60000 = 3,600,000 ms, and setPersisted keeps the job across device reboots.
         */
        private val jobInfo: JobInfo by lazy {
            val jobInfoBuilder = JobInfo.Builder(JOB_ID, ComponentName(AmazonApplication.getContext(),
                    RefreshSkipCountService::class.java))
            jobInfoBuilder.setMinimumLatency((INTERVAL_IN_MINS * MS_IN_MINUTE).toLong())
            jobInfoBuilder.setPersisted(true)
            jobInfoBuilder.build()
        }

        fun onDecrementSkipCount() {
            val prefs = PreferenceManager.getDefaultSharedPreferences(AmazonApplication.getContext())
            val editor = prefs.edit()
            // Works on the stored count, not SkipLimitProviderImpl's in-memory one: it reads the
            // value through currentSkipLimitCount and writes it back minus one.
            editor.putInt(SKIP_LIMIT_COUNT_KEY, currentSkipLimitCount - 1).apply()
        }

        fun startRecurringRefresh(forceStart: Boolean) {
            try {
                val jobScheduler = AmazonApplication.getContext().
                        getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
                val scheduledJobs = jobScheduler.allPendingJobs
                val scheduledJobIds = scheduledJobs.map { it.id }

                // Without forceStart, a pending job is left alone, so repeated skips don't keep
                // pushing the next run out; forcing calls schedule with the same JOB_ID, which
                // replaces the pending job and restarts its delay.
                if (!scheduledJobIds.contains(JOB_ID) || forceStart) {
                    jobScheduler.schedule(jobInfo)
                    // Mark hard code refresh period as initialized
                    val prefs = PreferenceManager.getDefaultSharedPreferences(AmazonApplication.getContext())
                    val editor = prefs.edit()
                    // This flag lets tryRefreshHardCodeLimitCount re-arm the job later; it is set
                    // only after schedule returns without throwing.
                    editor.putBoolean(HAS_START_REFRESH_KEY, true).apply()
                }
            } catch (e: NullPointerException) {
                // Some vendor job scheduler implementations throw a NullPointerException here
                Log.error(TAG, "OEM crashes for job scheduler: ", e)
            } catch (e: Exception) {
                // Failures are only logged, so no job is pending until a later call schedules one.
                Log.error(TAG, "startRecurringRefresh job scheduler failed: ", e)
            }
        }

        fun tryRefreshHardCodeLimitCount() {
            val prefs = PreferenceManager.getDefaultSharedPreferences(AmazonApplication.getContext())
            // A missing timestamp reads as 0, so the first check always refreshes.
            val previousTimeStamp = prefs.getLong(LAST_SKIP_REFRESH_TIMESTAMP, 0)
            val timeDiff = System.currentTimeMillis() - previousTimeStamp
            // Example: refreshed at T and checked at T + 3,600,000 ms gives a timeDiff equal to
            // refreshFrequency, so the count resets to 6; one millisecond earlier it keeps its
            // value.
            if (timeDiff >= refreshFrequency) {
                var editor = prefs.edit()
                editor.putInt(SKIP_LIMIT_COUNT_KEY, DEFAULT_COUNT_PER_INTERVAL).apply()
                editor = prefs.edit()
                // Update last refreshed timestamp every time refreshing the count
                editor.putLong(LAST_SKIP_REFRESH_TIMESTAMP, System.currentTimeMillis()).apply()
            }
            // Once the recurring refresh has been started, every check reschedules it by force, so
            // the next job run lands a full interval after this check.
            if (prefs.getBoolean(HAS_START_REFRESH_KEY, false)) {
                startRecurringRefresh(true)
            }
        }

        val refreshFrequency: Long
            get() = (INTERVAL_IN_MINS * MS_IN_MINUTE).toLong()

        fun tryRefreshHardCodeLimitCountInBackground() {
            // Runs the preference reads and writes on the app's background handler instead of the
            // caller's thread.
            AmazonApplication.getBackgroundHandler().post { tryRefreshHardCodeLimitCount() }
        }

        val currentSkipLimitCount: Int
            get() {
                val prefs = PreferenceManager.getDefaultSharedPreferences(AmazonApplication.getContext())
                return prefs.getInt(SKIP_LIMIT_COUNT_KEY, 0)
            }
    }
}
