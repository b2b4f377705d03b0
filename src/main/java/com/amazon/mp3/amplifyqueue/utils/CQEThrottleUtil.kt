/*
 * Gates actions by random sampling: each call reads a percentage threshold from configuration by
 * key and runs the action on about that share of calls.
 */
package com.amazon.mp3.amplifyqueue.utils

import android.util.Log

object CQEThrottleUtil {

    private val TAG = CQEThrottleUtil::class.java.simpleName

    private fun executeThrottled(threshold: Int, action: () -> Unit) {
        if (threshold > 0) {
            // Draws from 1 to 100 inclusive. A threshold of 25 runs the action on about 25 of 100
            // calls, and 100 or more runs it every time. Zero or less never draws.
            val randomInt = (1..100).random()
            if (randomInt <= threshold) {
                action()
            }
        }
    }

    fun datastoreThrottle(action: () -> Unit) {
        // getCQEThresholdConfig is called on every invocation, not cached here.
        val configThreshold = AmplifyConfigurationUtil.getCQEThresholdConfig("cqe_datastore_operation_threshold_config")
        Log.d(TAG, "dataStoreOperation at threshold: $configThreshold")

        executeThrottled(configThreshold, action)
    }

    fun authThrottle(action: () -> Unit) {
        val configThreshold = AmplifyConfigurationUtil.getCQEThresholdConfig("cqe_auth_threshold_config")
        Log.d(TAG, "auth at threshold: $configThreshold")

        executeThrottled(configThreshold, action)
    }
}
