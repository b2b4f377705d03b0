/*
 * Adapts a SingleTierThrottler to the Prioritizer interface for one host and sequence number.
 * Capacity taken in blockUntilAllowed is handed back at most once, through releaseCapacity.
 */
package com.amazon.music.okhttp3.policy.tiered

import androidx.annotation.VisibleForTesting
import com.amazon.music.okhttp3.policy.AMPriorityPolicy

class PrioritizerWrapper(
    private val hostname: String,
    throttler: SingleTierThrottler,
    private val sn: Long
) : AMPriorityPolicy.Prioritizer {

    @VisibleForTesting
    internal val throttler = throttler

    @Volatile
    private var needsRelease = false

    override fun blockUntilAllowed(): AMPriorityPolicy.Prioritizer.BlockResult {
        needsRelease = true
        try {
            val wasDelayed = throttler.blockUntilAllowed(hostname, sn)
            return if (wasDelayed) AMPriorityPolicy.Prioritizer.BlockResult.BLOCKED
            else AMPriorityPolicy.Prioritizer.BlockResult.IMMEDIATE
        } catch (ie: InterruptedException) {
            // On interrupt the throttler has already returned any capacity it reserved, so a later
            // release must be a no-op.
            needsRelease = false
            throw ie
        }
    }

    override fun releaseCapacity(): AMPriorityPolicy.Prioritizer.ReleaseResult {
        if (needsRelease) {
            // The second check under the lock makes only one of several concurrent release calls
            // recover capacity. The others return NOOP.
            synchronized(this) {
                if (needsRelease) {
                    needsRelease = false
                    throttler.recoverCapacity(hostname)
                    return AMPriorityPolicy.Prioritizer.ReleaseResult.RELEASED
                }
            }
        }
        return AMPriorityPolicy.Prioritizer.ReleaseResult.NOOP
    }
}
