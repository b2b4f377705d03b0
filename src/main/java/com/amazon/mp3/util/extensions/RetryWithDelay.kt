package com.amazon.mp3.util.extensions

import io.reactivex.Observable
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

/**
 * For retryWhen: resubscribes after [retryDelayMillis] until [maxRetries] attempts have failed,
 * then passes the last error on. The attempt count lives in the instance, so each subscription
 * needs its own instance.
 */
class RetryWithDelay(
    private val maxRetries: Int,
    private val retryDelayMillis: Long
) : Function<Observable<Throwable>, Observable<*>> {

    private var retryCount: Int = 0

    override fun apply(attempts: Observable<Throwable>): Observable<*> {
        return attempts.flatMap { err ->
            if (++retryCount >= maxRetries) {
                Observable.error<Long>(err)
            } else {
                Observable.timer(retryDelayMillis, TimeUnit.MILLISECONDS)
            }
        }
    }
}
