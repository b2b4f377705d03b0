package com.cyrora

/**
 * Limits how often an event may happen: each event takes tokens, and when none are left it is
 * refused until the limiter has more.
 */
interface RateLimiter {
    /**
     * Takes [num] tokens if that many are available.
     * @return true if the event may happen now, false if it is over the limit
     */
    fun tryConsume(num: Int = 1): Boolean
}
