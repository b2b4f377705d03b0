package com.amazon.music.okhttp3

import android.os.SystemClock
import androidx.annotation.VisibleForTesting
import com.amazon.music.platform.data.WeblabTreatment
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.locator.getOriginalClassName
import com.amazon.music.platform.providers.WeblabProvider
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes

/**
 * This class acts as the encapsulation layer for the Weblab.
 * This class makes sure that a user is not calling getTreatment from the Weblab Provider more than once in the specified period of the checkInterval.
 * This is done so that calling getTreatment too many times does not have any heavy performance impact.
 * We can also set a triggerInterval which specifies the maximum amount of time a treatment is cached.
 * When the treatment has been cached for longer than that, a call is made to the Weblab Provider to trigger and get the latest treatment for that Weblab.
 */
@VisibleForTesting
class WeblabEncapsulation @VisibleForTesting constructor(
    private val weblabName: String,
    checkInterval: Duration = Duration.ZERO,
    triggerInterval: Duration = 30.minutes,
    private val elapsedRealtime: () -> Long = SystemClock::elapsedRealtime
) {

    /**
     * Null until the first read, which always checks the provider. After that read it always holds
     * a treatment.
     */
    @Volatile
    private var lastSeenTreatment: WeblabTreatment? = null

    private val checkIntervalMs = checkInterval.inWholeMilliseconds

    private val triggerIntervalMs = triggerInterval.inWholeMilliseconds

    /**
     * Both deadlines count from construction on the monotonic clock, so wall-clock changes do not
     * affect them.
     */
    private val startMs = elapsedRealtime()

    @Volatile
    private var nextCheckMs: Long = startMs + checkIntervalMs

    @Volatile
    private var nextTriggerMs: Long = startMs + triggerIntervalMs

    @VisibleForTesting
    internal val treatment: WeblabTreatment
        get() {
            // Example: with checkInterval 1 minute and triggerInterval 30 minutes built at 0,
            // reads before 60000 ms return the cache. A read at 61000 checks and moves the next
            // check to 121000. A trigger also fires once a changed treatment is seen or now
            // reaches 1800000.
            val now = elapsedRealtime()
            // Decide whether we may access the WeblabProvider:
            // 1. Always if nothing has been seen yet or the checkInterval is 0.
            // 2. If the checkInterval has passed since the last check (the next check time is then moved forward).
            // 3. If the triggerInterval has passed since the last trigger.
            val shouldCheck = if (lastSeenTreatment == null || checkIntervalMs == 0L) {
                true
            } else if (now >= nextCheckMs) {
                // nextCheckMs advances only here. The first-read and zero-interval paths leave it
                // unchanged.
                nextCheckMs = now + checkIntervalMs
                true
            } else {
                // Between checks, an expired trigger deadline still forces a check.
                now >= nextTriggerMs
            }
            if (shouldCheck) {
                // With no WeblabProvider registered, both lookups fall back to WeblabTreatment.C.
                val weblabProvider =
                    Providers.providerInstances.get(getOriginalClassName(WeblabProvider::class)!!) as? WeblabProvider
                // Get the treatment from the weblab provider without triggering
                val checkedTreatment = weblabProvider?.getTreatment(weblabName, false) ?: WeblabTreatment.C
                // If the checked treatment differs from our last seen treatment OR the triggerInterval has passed,
                // trigger the weblab to mark the user for it
                if (checkedTreatment != lastSeenTreatment || now >= nextTriggerMs) {
                    // The next time we will trigger the weblab provider to pull the user into that test group
                    nextTriggerMs = now + triggerIntervalMs
                    // The triggered result replaces the cache even when it differs from the
                    // untriggered one just read.
                    lastSeenTreatment = weblabProvider?.getTreatment(weblabName, true) ?: WeblabTreatment.C
                }
            }
            return lastSeenTreatment ?: WeblabTreatment.C
        }

    @VisibleForTesting
    internal fun <T> valueForTreatment(valueMap: Map<WeblabTreatment, T>): T? = valueMap[treatment]
}
