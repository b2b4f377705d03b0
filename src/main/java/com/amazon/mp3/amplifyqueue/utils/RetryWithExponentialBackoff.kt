/*
 * Retry handler for a Flowable error stream: it answers each retryable error with a delayed
 * emission and re-emits the error to stop retrying. Waits grow as powers of three seconds,
 * optionally shifted by random jitter. The attempt counter lives on the instance, so it counts
 * every error that the instance handles.
 */
package com.amazon.mp3.amplifyqueue.utils

import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.locator.getOriginalClassName
import com.amazon.music.platform.providers.LoggingProvider
import com.amplifyframework.api.ApiException
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.reactivestreams.Publisher
import kotlin.math.pow
import kotlin.random.Random

class RetryWithExponentialBackoff(
    private val eventName: String,
    private val maxRetries: Int = 3,
    private val withJitter: Boolean = true,
    private val defaultScheduler: Scheduler = Schedulers.computation(),
    // Looked up from the registered provider instances by the provider's class name
    private val loggingProvider: LoggingProvider? =
        Providers.providerInstances.get(getOriginalClassName(LoggingProvider::class)!!) as? LoggingProvider
) : Function<Flowable<Throwable>, Publisher<*>> {

    private val TAG = this.javaClass.simpleName

    private var retryAttempts = 0
    private val BASE = 3.0
    private val maxJitterDelayInMillis = 500L

    override fun apply(attempt: Flowable<Throwable>): Publisher<*> {
        return attempt.flatMap {
            // A non-retryable ApiException fails at once without using up an attempt.
            if (it is ApiException.NonRetryableException) {
                loggingProvider?.logWarning(TAG, "event $eventName failed due to non-retryable ApiException, previous err=${it?.cause?.message}")
                Flowable.error(it)
            } else if (retryAttempts < maxRetries) {
                loggingProvider?.logWarning(TAG, "event $eventName with attempt $retryAttempts and maxRetries $maxRetries, previous err=${it?.cause?.message}")
                // Jitter is drawn uniformly from -500 to 500 ms inclusive, because the upper bound
                // of nextLong is exclusive.
                val jitterInMillis = Random.nextLong(-maxJitterDelayInMillis, maxJitterDelayInMillis + 1)
                // Example: attempts 0, 1 and 2 wait 1 s, 3 s and 9 s, and with a jitter of -200 ms
                // the second wait becomes 2800 ms.
                var backoffInMillis = TimeUnit.SECONDS.toMillis(BASE.pow(retryAttempts++).toLong())
                if (withJitter) {
                    backoffInMillis += jitterInMillis
                }
                Flowable.just(backoffInMillis).delay(backoffInMillis, TimeUnit.MILLISECONDS, defaultScheduler)
            } else {
                Flowable.error(it)
            }
        }
    }
}
