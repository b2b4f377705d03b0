/*
 * Decides, by event type, whether a failure should skip further retries. Event types not listed
 * here never skip.
 */
package com.amazon.mp3.amplifyqueue

import com.amazon.mp3.amplifyqueue.utils.MetricsUtil

class AmplifyMusicException {
    companion object {
        fun shouldSkipRetry(
            throwable: Throwable,
            eventType: MetricsUtil.EventType
        ): Boolean {
            return when (eventType) {
                // A connect failure skips retry only when its message starts with the timeout or
                // ApiException prefix. A failure with no message is retried.
                MetricsUtil.EventType.EVENT_CONNECT -> {
                    val msg = throwable.message ?: return false
                    msg.startsWith("java.util.concurrent.TimeoutException") ||
                    msg.startsWith("ApiException")
                }

                // An initiate-queue failure skips retry unless its cause's message names the
                // retriable client exception. A missing cause or cause message also skips.
                MetricsUtil.EventType.EVENT_INITIATE_QUEUE -> {
                    if (throwable.cause == null) true
                    else if (throwable.cause!!.message == null) true
                    else {!throwable.cause!!.message!!.contains("com.amazon.amazonmusicqueueserviceecs#RetriableClientException")}
                }
                else -> {
                    false
                }
            }
        }
    }
}
