/*
 * Reports a failed connect as a cloudQueueAuth failure metric, sending the failure's message and
 * its nested cause's message.
 */
package com.amazon.mp3.amplifyqueue

import com.amazon.digitalmusicxp.callbacks.Outcome
import com.amazon.digitalmusicxp.types.ConnectResponse
import com.amazon.mp3.amplifyqueue.utils.MetricsUtil

internal class CloudQueueAuthFailureReporter (
    private val result: Outcome<ConnectResponse>
): () -> Unit {
    override fun invoke() {
        MetricsUtil.trackEvent(
            "cloudQueue" + "Auth",
            "connect",
            (result as Outcome.Failure).cause.message,
            result.cause.cause?.message,
            false)
    }
}
