/*
 * Counts each HTTP call through the chain into the metrics period current when it starts,
 * recording protocol, outcome and response time. Until a manager is installed, calls pass straight
 * through.
 */
package com.amazon.music.okhttp3.metrics

import android.os.SystemClock
import okhttp3.Interceptor
import okhttp3.Response
import org.slf4j.LoggerFactory
import java.io.IOException

internal class MetricsInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // Read once per call, so installing a manager mid-call does not change where this call
        // reports.
        val manager = metricsManager ?: return chain.proceed(chain.request())
        val metrics = manager.activeAccumulator()
        var response: Response? = null
        var didReceiveResponse = false
        val responseTriggerTime = SystemClock.elapsedRealtime()
        metrics.startRequest()
        return try {
            chain.proceed(chain.request()).also {
                response = it
                metrics.addProtocol(it.protocol)
                if (response?.isSuccessful == true) {
                    metrics.addSuccess()
                } else {
                    metrics.addFailure()
                }
            }.also { didReceiveResponse = true }
        } catch (e: Exception) {
            metrics.addException()
            throw e
        } finally {
            // Runs after success, failure and exception alike, so the in-flight counts always drop
            // back. A call that outlasts its period still ends on the accumulator it started on.
            metrics.endRequest(didReceiveResponse, responseTriggerTime)
        }
    }

    companion object {
        private val LOGGER = LoggerFactory.getLogger(MetricsInterceptor::class.java)
        @Volatile
        private var metricsManager: MetricsManager? = null

        internal fun useMetricsManager(manager: MetricsManager) {
            metricsManager = manager
        }
    }
}
