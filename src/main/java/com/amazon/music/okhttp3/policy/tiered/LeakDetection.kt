package com.amazon.music.okhttp3.policy.tiered

import android.os.SystemClock
import com.amazon.music.okhttp3.metrics.MetricsManager
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class LeakDetection(
    private val getInFlightCount: () -> Int,
    private val throttlerSettings: ThrottlerSettings
) {
    companion object {
        /**
         * This count is shared by every tier and holds the number of tiers currently judged to be
         * leaking.
         */
        private val leakingTierCount = AtomicInteger()
        private val LOGGER: Logger = LoggerFactory.getLogger(LeakDetection::class.java)

        @Volatile
        private var metricsManager : MetricsManager? = null

        internal fun useMetricsManager(manager : MetricsManager) {
            metricsManager = manager
        }
    }

    /**
     * -1 means no sample has been taken yet, so the first call records its time as healthy.
     */
    @Volatile
    private var lastHealthyTimeMs = -1L
    private val tierIsLeaking = AtomicBoolean()

    fun reportSuspectedLeaks() {
        val now = SystemClock.elapsedRealtime()

        if (getInFlightCount() < throttlerSettings.leakDetectionThreshold || lastHealthyTimeMs == -1L) {
            // We're non-leaky or about to start tracking leaks; reset our bookkeeping
            lastHealthyTimeMs = now
        }
        // A leak means the in-flight count stayed at or above the threshold at every call for
        // longer than the duration. For example, healthy at 1000 ms, now 62000 ms and a duration
        // of 60000 ms gives a leak.
        val legitimateLeak = now - lastHealthyTimeMs > throttlerSettings.leakDetectionDurationMs

        // Report a leak if the tier is suspected to be leaking.
        //
        // reportSuspectedLeaks can be called from a large number of threads and it must report
        // accurately. To that end, when the tier's state differs from what we observe, we'll
        // update the tier's state with a 'compare-and-set'; if the `tierIsLeaking` phase in the
        // tier is the same as the value we sampled, `tierIsLeaking` will be updated accordingly.
        // If it's different, another thread reached the same conclusion and has already done the
        // update. Either way our boolean state in the tier is now equivalent to our sampled value.
        if (tierIsLeaking.compareAndSet(!legitimateLeak, legitimateLeak)) {
            // Increase the observed-leaks count when we begin tracking leaks; likewise, decrease the
            // count when we stop tracking leaks.
            val leakingTiers =
                if (legitimateLeak) leakingTierCount.incrementAndGet() else leakingTierCount.decrementAndGet()

            // Only the first tier to start leaking emits DETECTED, and only the last tier to stop
            // emits RECOVERED. With two tiers leaking, one recovery on its own emits nothing.
            val enterLeakDetection = legitimateLeak && leakingTiers == 1
            val exitLeakDetection = !legitimateLeak && leakingTiers == 0

            val outcome = when {
                enterLeakDetection -> MetricsManager.LeakEventType.DETECTED
                exitLeakDetection -> MetricsManager.LeakEventType.RECOVERED
                else -> null
            }

            outcome?.let {
                LOGGER.error("TieredPriority throttling capacity leak $it")
                var tierDump = SingleTierThrottler.stringifyCapacity()
                metricsManager?.emitLeakDetectionFlexEvent(it, "TieredPriority: $tierDump")
            }
        }
    }
}
