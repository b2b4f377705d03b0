/*
 * Retry handler that waits a fixed number of milliseconds before each retry. It gives up after
 * maxRetries errors, or at once on an error that AmplifyDatastoreUtil marks as not retryable.
 */
package com.amazon.mp3.amplifyqueue.utils

import android.util.Log
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import java.util.concurrent.TimeUnit

class RetryWithDelay(
    private val maxRetries: Int,
    private val retryDelayMillis: Int
) : Function<Observable<Throwable>, Observable<*>> {

    private val TAG: String = RetryWithDelay::class.java.name
    private var retryCount: Int = 0

    override fun apply(attempts: Observable<Throwable>): Observable<*> {
        return attempts.flatMap { err ->
            (if (++retryCount > maxRetries || !AmplifyDatastoreUtil.isErrorShouldRetry(err)) {
                Observable.error(err)
            } else {
                Log.w(TAG, "attempt $retryCount, previous err=${err?.cause?.message}")
                Observable.timer(retryDelayMillis.toLong(), TimeUnit.MILLISECONDS)
            })
        }
    }
}
