package com.cyrora

import com.amazon.music.media.playback.util.Clock
import java.util.concurrent.TimeUnit
import kotlin.math.min

/**
 * An implementation of rate limiter that uses a token bucket to track limits.
 */
class TokenBucketRateLimiter
constructor(
    /** Provides a maximum number of events (or capacity) to hold in the bucket. */
    private val capacity: Long = 1,
    /** The number of tokens that are added to the bucket when refilling. */
    private val numPerRefill: Long = 1,
    /** The time period in between each refill. */
    private val refillPeriod: Long,
    /** The time unit of the refill period. */
    refillPeriodUnit: TimeUnit,
    private val clock: Clock = Clock.SYSTEM_CURRENT_TIME_MILLIS_CLOCK,
) : RateLimiter {
    // The number of tokens currently available for use
    private var numAvailable: Long

    private var lastRefillTimeMS: Long = clock.getTime()
    private var refillPeriodMS: Long

    /**
     * Try to consume tokens from the bucket. If there is not enough tokens available, this will
     * fail.
     */
    @Synchronized
    override fun tryConsume(num: Int): Boolean {
        refill()
        if (numAvailable < num) {
            // Not enough token available
            return false
        }
        numAvailable -= num.toLong()
        return true
    }

    private fun refill() {
        val currentTime = clock.getTime()
        // One batch of numPerRefill is added for each whole period elapsed, and the remainder of a
        // partial period is kept; e.g. with a 1000 ms period, calls at 0 and 3500 ms add
        // numPerRefill three times and the next refill is due at 4000 ms.
        val periodMS = refillPeriodMS.coerceAtLeast(1)
        val periods = (currentTime - lastRefillTimeMS) / periodMS
        if (periods > 0) {
            numAvailable = min(capacity, numAvailable + min(periods, capacity) * numPerRefill)
            lastRefillTimeMS += periods * periodMS
        }
    }

    init {
        // The bucket starts full, so up to capacity events pass immediately after construction.
        numAvailable = capacity
        refillPeriodMS = TimeUnit.MILLISECONDS.convert(refillPeriod, refillPeriodUnit)
    }
}
