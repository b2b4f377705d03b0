/*
 * Runs a reporting callback for only a random share of calls, with the share, in percent, read
 * from the app configuration.
 */
package com.amazon.mp3.util

import android.content.Context
import com.amazon.mp3.platform.providers.AppConfigProvider

/**
 * CQE util for throttling the status report call-back
 */
object CQEThrottleUtil {
    private val TAG = CQEThrottleUtil::class.java.simpleName

    private fun executeThrottled(
        threshold: Int,
        reportCallBack: () -> Unit
    ) {
        // A threshold of zero or below never runs the callback.
        if (threshold > 0) {
            // The draw is 1..100 inclusive, so a threshold of 25 runs the callback for draws 1 to
            // 25, about a quarter of calls, and 100 or more runs it every time.
            val number = (1..100).random()
            when {
                number <= threshold -> {
                    reportCallBack()
                }
            }
        }
    }

    fun getNextEntitiesThrottle(context: Context, action: () -> Unit) {
        val getNextEntitiesReportThreshold = AppConfigProvider.getInstance(context)
            .configuration.int("cqe_get_next_entities_threshold_config", 25)
        Log.debug(TAG, "getNextEntities at threshold: $getNextEntitiesReportThreshold")
        executeThrottled(getNextEntitiesReportThreshold, action)
    }
}
