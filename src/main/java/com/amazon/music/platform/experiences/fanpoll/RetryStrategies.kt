package com.amazon.music.platform.experiences.fanpoll

import com.amazon.music.platform.providers.RetryStrategy

/**
 * Up to three attempts, waiting 1 s and then 2 s between them.
 */
fun defaultExponentialBackoffRetryStrategy(): RetryStrategy = object : RetryStrategy {
    override val retryLimit: Int = 3
    override val delayMillis: Long = 500L
    override val delayFactor: Double = 2.0
}

/**
 * A single attempt: a failure is not retried.
 */
fun noRetryStrategy(): RetryStrategy = object : RetryStrategy {
    override val retryLimit: Int = 1
    override val delayMillis: Long = 0L
    override val delayFactor: Double = 1.0
}
