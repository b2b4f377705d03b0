package com.amazon.music.okhttp3.policy.tiered

/**
 * Limits of one priority tier: how many of its calls may be in flight, and when a tier that stays
 * at or above the leak threshold for the leak duration is taken to be leaking calls.
 */
abstract class ThrottlerSettings {
    abstract val inFlightMax: Int

    abstract val leakDetectionThreshold: Int

    abstract val leakDetectionDurationMs: Long
}
