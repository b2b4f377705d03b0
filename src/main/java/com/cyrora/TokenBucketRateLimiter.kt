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
        // Strictly more than one period must pass, and only one batch of numPerRefill is added
        // however many periods elapsed; e.g. with a 1000 ms period, calls at 0 and 3500 ms add
        // numPerRefill once.
        if (currentTime > lastRefillTimeMS + refillPeriodMS) {
            numAvailable = min(capacity, numAvailable + numPerRefill)
            lastRefillTimeMS = currentTime
        }
    }

    init {
        // The bucket starts full, so up to capacity events pass immediately after construction.
        numAvailable = capacity
        refillPeriodMS = TimeUnit.MILLISECONDS.convert(refillPeriod, refillPeriodUnit)
    }
}
