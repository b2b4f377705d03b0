package com.amazon.music.okhttp3

import com.amazon.music.okhttp3.policy.AMPriorityPolicy
import com.amazon.music.okhttp3.policy.AMRetryPolicy
import com.amazon.music.okhttp3.policy.AMRetryPolicy.Retryer
import com.amazon.music.okhttp3.policy.AMRetryPolicy.Retryer.Advice
import com.amazon.music.okhttp3.response.AMResponseRewriter
import com.amazon.net.okhttp3.ExtraEventListener
import java.io.IOException
import java.io.InterruptedIOException
import java.util.concurrent.atomic.AtomicLong
import okhttp3.Interceptor
import okhttp3.Response

internal class AMInterceptor(
        private val eventListener: ExtraEventListener,
        private val priorityPolicy: AMPriorityPolicy,
        private val retryPolicy: AMRetryPolicy,
        private val responseRewriter: AMResponseRewriter,
        private val instanceLabel: String) : Interceptor {

    companion object {
        private val counter = AtomicLong()
        /**
         * Advises NOT_APPLICABLE, so the first pass through the loop skips the retry notification
         * block.
         */
        private val NULL_RETRYER = object : AMRetryPolicy.Retryer {
            override fun advice() = AMRetryPolicy.Retryer.Advice.NOT_APPLICABLE
        }

        internal fun lifetimeRequestCount() = counter.get()

        /**
         * Exceptions that are not IOExceptions reach the listener as null.
         */
        private fun ioException(exception: Exception?) = exception as? IOException
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        // Counted before choosing a path, so no-op calls also get a unique, increasing sn across
        // all instances.
        val sn = counter.incrementAndGet()
        return when {
            AMOkHttpClient.useUnifiedInterceptor() -> unifiedIntercept(chain, sn)
            else -> noOpIntercept(chain, sn)
        }
    }

    private fun noOpIntercept(chain: Interceptor.Chain, sn: Long): Response {
        AMNetworkInterceptor.propagateDebugAnnotations(instanceLabel, sn, false)
        return chain.proceed(chain.request())
    }

    private fun unifiedIntercept(chain: Interceptor.Chain, sn: Long): Response {
        // annotate outbound request, forward to network logger for correlation
        AMNetworkInterceptor.propagateDebugAnnotations(instanceLabel, sn)

        var response: Response? = null
        val request = chain.request()
        val prioritizer = priorityPolicy.prioritizer(request, sn)
        // retry policy considers request, response, intercepted errors, attempts
        var retryer: Retryer = NULL_RETRYER
        var interceptedError: Exception? = null
        var attemptNum = 0
        do {
            try {
                // free capacity for next request, may have been held before
                prioritizer.releaseCapacity()

                if (retryer.advice() == Advice.ALLOW) {
                    // notify we permitted retry, wait for permission to proceed
                    retryer.blockUntilAllowed()
                    eventListener.callRetried(
                            chain.call(),
                            attemptNum,
                            retryer.response(),
                            ioException(retryer.exception()))
                    // the earlier attempt's outcome is superseded by this one
                    response?.close()
                    response = null
                    interceptedError = null
                }

                // defer until allowed to proceed
                if (prioritizer.blockUntilAllowed() == AMPriorityPolicy.Prioritizer.BlockResult.BLOCKED) {
                    eventListener.callDeferred(chain.call())
                }

                // proceed!
                response = chain.proceed(request)
                // Failed attempts also count, so the retry policy sees the total number of tries,
                // not only successes.
                attemptNum++
            }
            catch (e: Exception) {
                // hold on to intercepted error, to facilitate retry
                interceptedError = e
                attemptNum++
            }

            // did we retry? some other error to deliver?
            retryer = retryPolicy.retryer(request, response, interceptedError, attemptNum)
        } while (retryer.advice() == Advice.ALLOW)

        // notify end of call flow
        if (eventListener !== ExtraEventListener.EMPTY_LISTENER) {
            // was there a permanent exception we will deliver? report in callNotRetried
            val finalException = ioException(retryer.exception())

            val restriction = Retryer.getRestriction(retryer.advice())
            // A restriction from the retryer is reported directly; otherwise the only reported
            // reason is an expired deadline.
            if (restriction != null) {
                eventListener.callNotRetried(chain.call(), restriction, retryer.response(), finalException)
            }
            else {
                // if our time limit expired, maybe that blocked retry?
                val timeout = chain.call().timeout()
                if (finalException is InterruptedIOException) {
                    // Remaining time of zero or less means the deadline has passed; the
                    // interrupted error is then attributed to the time limit.
                    if (timeout.hasDeadline() && timeout.deadlineNanoTime() - System.nanoTime() <= 0L) {
                        eventListener.callNotRetried(
                                chain.call(),
                                ExtraEventListener.RetryRestriction.TIME_LIMIT,
                                retryer.response(),
                                finalException)
                    }
                }
            }
        }

        // give rewriter a chance to impose a final outcome state
        return responseRewriter.rewrite(
                request,
                prioritizer,
                response,
                interceptedError)
    }
}
