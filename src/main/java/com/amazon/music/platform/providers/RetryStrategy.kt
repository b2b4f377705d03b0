package com.amazon.music.platform.providers

import kotlinx.coroutines.delay
import kotlin.math.pow

/**
 * This interface defines the contract for a retry strategy.
 * It mainly contains 1 function that runs an action, retrying it with an
 * exponentially growing delay until it succeeds or the retry limit is reached.
 */
interface RetryStrategy {
    val retryLimit: Int
    val delayMillis: Long
    val delayFactor: Double

    suspend fun <T> retry(
        action: suspend () -> T,
        onRetry: ((Int) -> Unit)?
    ): T {
        var attempt = 0
        // Runs at most retryLimit - 1 caught attempts before the final one, so a limit of 1 or
        // less still calls action once.
        while (attempt < retryLimit - 1) {
            try {
                return action()
            } catch (e: Exception) {
                onRetry?.invoke(attempt + 1)
                // Counted before delaying, so with delayMillis 100 and factor 2 the first wait is
                // 200 ms.
                attempt++
                delay((delayMillis * delayFactor.pow(attempt)).toLong())
            }
        }
        // Last attempt: failures are no longer caught
        return action()
    }
}
