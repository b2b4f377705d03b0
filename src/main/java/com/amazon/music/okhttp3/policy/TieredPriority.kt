/*
 * Throttles calls in three priority tiers (high, standard, low), each backed by its own
 * SingleTierThrottler, and all three are registered when the companion is initialized. A policy
 * object wraps the request's host and serial number in a PrioritizerWrapper around a tier's
 * throttler, unless the REQUEST_PRIORITIZATION control treatment is active, in which case the
 * no-op prioritizer is used. Each lower tier's ceiling shrinks as higher tiers have calls in
 * flight, weighted per tier, so lower-priority work yields capacity. The dynamic policy reads the
 * tier from a request header and strips that header before delegating.
 */
package com.amazon.music.okhttp3.policy

import androidx.annotation.VisibleForTesting
import com.amazon.music.okhttp3.PbxWeblabs
import com.amazon.music.okhttp3.policy.tiered.HostCapacityData
import com.amazon.music.okhttp3.policy.tiered.PrioritizerWrapper
import com.amazon.music.okhttp3.policy.tiered.SingleTierThrottler
import com.amazon.music.okhttp3.policy.tiered.ThrottlerSettings
import com.amazon.music.platform.data.WeblabTreatment
import java.util.EnumMap
import okhttp3.Request

/**
 * Defines policy for delaying lower priority calls in favor of higher priority calls.
 */
public abstract class TieredPriority private constructor() : AMPriorityPolicy() {
    // The control treatment turns prioritization off.
    override fun prioritizer(
            request : Request, sn : Long )
    :   Prioritizer =
        if ( PbxWeblabs.REQUEST_PRIORITIZATION.isTreatment( WeblabTreatment.C ) )
            /**
             * Under control, no tier's throttler is involved with the call at all.
             */
            NoOpPriority.INSTANCE.prioritizer( request, sn )
        else
            prioritizerInternal( request, sn )

    override fun toString()
    :   String =
        if ( PbxWeblabs.REQUEST_PRIORITIZATION.isTreatment( WeblabTreatment.C ) )
            NoOpPriority.INSTANCE.toString()
        else
            "tiered capacity = ${SingleTierThrottler.stringifyCapacity()}"

    /**
     * The prioritizer method calls this only when the control treatment is not active.
     */
    public abstract fun prioritizerInternal(
            request : Request, sn : Long
    )
    :   Prioritizer

    /**
     * Settings shared by the three tiers: the in-flight ceiling follows the weblab's target peak
     * concurrency plus a per-tier adjustment, and the weight ratios scale how much each
     * higher-tier call lowers this tier's ceiling.
     */
    private abstract class DynamicThrottlerSettings
    :   ThrottlerSettings() {
        open val oneTierHigherWeightRatio = 1.0f

        open val twoTiersHigherWeightRatio = 1.0f

        abstract val inFlightMaxAdjustment : Int

        abstract val leakDetectionRatio : Float

        // Computed on each read, not stored. Example: under T4 the target is 24, so high gets 26,
        // standard 24 and low 22.
        override val inFlightMax get() = targetPeakConcurrency() + inFlightMaxAdjustment

        private fun
        // Treatments T3, T4 and T5 map to 32, 24 and 16; 64 is passed as the value for treatments
        // not in the map.
        targetPeakConcurrency()
        :   Int =
            PbxWeblabs.REQUEST_PRIORITIZATION.valueForTreatment(
                    targetPeakConcurrencyMap, 64 )

        // Example: with target 64 and ratio 0.8, standard's inFlightMax of 64 gives a threshold of
        // 51, since 51.2 is truncated.
        override val leakDetectionThreshold get() = ( inFlightMax * leakDetectionRatio ).toInt()

        companion object {
            private val targetPeakConcurrencyMap =
                mapOf<WeblabTreatment,Int>(
                        WeblabTreatment.T3 to 32,
                        WeblabTreatment.T4 to 24,
                        WeblabTreatment.T5 to 16 )
                        .toMap( EnumMap( WeblabTreatment::class.java ) )
        }
    }

    public companion object {
        /**
         * High gets two slots above target and the shortest leak window, 60 seconds; its weight
         * ratios stay 1.0 and are not read by the ceiling functions below, since no tier sits
         * above it.
         */
        private val highSettings =
            object : DynamicThrottlerSettings() {
                override val inFlightMaxAdjustment = 2
                override val leakDetectionRatio = 0.8f
                override val leakDetectionDurationMs = 60_000L
            }

        /**
         * Standard keeps the target as its ceiling, and each high call in flight counts 1.5
         * against it; its leak window is 120 seconds.
         */
        private val standardSettings =
            object : DynamicThrottlerSettings() {
                override val inFlightMaxAdjustment = 0
                override val oneTierHigherWeightRatio = 1.5f
                override val leakDetectionRatio = 0.8f
                override val leakDetectionDurationMs = 120_000L
            }

        /**
         * Low gets two slots below target, and each standard call counts 1.5 and each high call
         * 2.0 against its ceiling; its leak window is 300 seconds.
         */
        private val lowSettings =
            object : DynamicThrottlerSettings() {
                override val inFlightMaxAdjustment = -2
                override val oneTierHigherWeightRatio = 1.5f
                override val twoTiersHigherWeightRatio = 2.0f
                override val leakDetectionRatio = 0.8f
                override val leakDetectionDurationMs = 300_000L
            }

        /**
         * One host capacity table is shared by all three throttlers.
         */
        private val hostCapacityData =
            HostCapacityData( 250, 5, emptyMap() )

        /**
         * Throttlers are built high first because each lower tier's ceiling function captures the
         * throttlers above it; declaring them in another order would hand a not-yet-initialized
         * reference to those functions.
         */
        private val highThrottler =
            SingleTierThrottler(
                    highSettings,
                    makeExternallyImposedMaxForHigh(),
                    hostCapacityData,
                    "High" )

        private val standardThrottler =
            SingleTierThrottler(
                    standardSettings,
                    makeExternallyImposedMaxForStandard( highThrottler ),
                    hostCapacityData,
                    "Standard" )

        private val lowThrottler =
            SingleTierThrottler(
                    lowSettings,
                    makeExternallyImposedMaxForLow( highThrottler, standardThrottler ),
                    hostCapacityData,
                    "Low" )

        /**
         * Runs after all three throttlers exist, so each is registered exactly once per class
         * initialization.
         */
        init {
            SingleTierThrottler.registerThrottler( highThrottler )
            SingleTierThrottler.registerThrottler( standardThrottler )
            SingleTierThrottler.registerThrottler( lowThrottler )
        }

        // Under treatment T1, high and low priority calls go through the standard throttler.
        @JvmField
        public val HIGH_PRIORITY_POLICY =
            object : TieredPriority() {
                // A new wrapper is made for each call, keyed by the request's host and carrying
                // the call's serial number.
                override fun
                prioritizerInternal(
                        request : Request, sn : Long
                )
                :   Prioritizer =
                    PrioritizerWrapper(
                            request.url.host,
                            if ( PbxWeblabs.REQUEST_PRIORITIZATION.isTreatment( WeblabTreatment.T1 ) )
                                standardThrottler
                            else
                                highThrottler,
                            sn )
            }

        @JvmField
        public val STANDARD_PRIORITY_POLICY =
            object : TieredPriority() {
                override fun
                prioritizerInternal(
                        request : Request, sn : Long
                )
                :   Prioritizer =
                    PrioritizerWrapper(
                            request.url.host,
                            standardThrottler,
                            sn )
            }

        @JvmField
        public val LOW_PRIORITY_POLICY =
            object : TieredPriority() {
                override fun
                prioritizerInternal(
                        request : Request, sn : Long
                )
                :   Prioritizer =
                    PrioritizerWrapper(
                            request.url.host,
                            if ( PbxWeblabs.REQUEST_PRIORITIZATION.isTreatment( WeblabTreatment.T1 ) )
                                standardThrottler
                            else
                                lowThrottler,
                            sn )
            }

        // Picks the tier from the "priority=" entry of the policy header, which is removed
        // before the request proceeds.
        @JvmField
        public val DYNAMIC_PRIORITY_POLICY =
            object : TieredPriority() {
                override fun
                prioritizerInternal(
                        request : Request, sn : Long )
                :   Prioritizer {
                    // The header is read as a comma-separated list; only the first "priority="
                    // entry counts, and having no such entry leaves the standard tier.
                    var value = request.header( "x-amz-unc-policy" )

                    if ( value == null ) {
                        // Delegating through the standard policy's prioritizer still applies the
                        // control-treatment check.
                        return STANDARD_PRIORITY_POLICY.prioritizer(
                                request, sn )
                    }

                    var priorityPolicy =
                        STANDARD_PRIORITY_POLICY

                    val values =
                        value.split( ',' )
                            .iterator()

                    loop@ while ( values.hasNext() ) {
                        value = values.next().trim()

                        if ( value.startsWith( "priority=" ) ) {
                            // 9 is the length of "priority=", so "priority=low" leaves "low".
                            // Matching is exact and case-sensitive, so "High" or an unknown value
                            // falls back to standard.
                            value = value.substring( 9 )

                            if ( value == "high" )
                                priorityPolicy = HIGH_PRIORITY_POLICY
                            else if ( value == "low" )
                                priorityPolicy = LOW_PRIORITY_POLICY
                            else
                                priorityPolicy = STANDARD_PRIORITY_POLICY

                            break@loop
                        }
                    }

                    // The chosen policy's prioritizer runs the control check again, on a copy of
                    // the request that no longer carries the policy header.
                    return priorityPolicy.prioritizer(
                            request.newBuilder()
                                .removeHeader( "x-amz-unc-policy" )
                                .build(),
                            sn )
                }
            }

        @VisibleForTesting
        internal fun
        /**
         * High has no ceiling imposed by other tiers.
         */
        makeExternallyImposedMaxForHigh()
        :   () -> Int =
            { Int.MAX_VALUE }

        @VisibleForTesting
        internal fun
        /**
         * Standard's ceiling is its inFlightMax minus 1.5 per high call in flight, truncated.
         * Example: with target 64 and 3 high calls, 4.5 truncates to 4, leaving 60.
         */
        makeExternallyImposedMaxForStandard(
                highThrottler : SingleTierThrottler
        )
        :   () -> Int =
            {
                val highCount =
                    highThrottler.inFlightRequests()

                val highImpact =
                    if ( highCount == 0 )
                        0
                    else
                        ( highCount * standardSettings.oneTierHigherWeightRatio ).toInt()

                standardSettings.inFlightMax - highImpact
            }

        @VisibleForTesting
        internal fun
        /**
         * Low's ceiling subtracts 2.0 per high call and 1.5 per standard call, summed before
         * truncation. Example: with target 64, low's max is 62; with 2 high and 3 standard calls,
         * 4 + 4.5 = 8.5 truncates to 8, leaving 54.
         */
        makeExternallyImposedMaxForLow(
                highThrottler : SingleTierThrottler,
                standardThrottler : SingleTierThrottler )
        :   () -> Int =
            {
                val highCount = highThrottler.inFlightRequests()
                val standardCount = standardThrottler.inFlightRequests()

                val totalHigherCount =
                    if ( highCount == 0 && standardCount == 0 )
                        0
                    else
                        (   highCount * lowSettings.twoTiersHigherWeightRatio
                            +
                            standardCount * lowSettings.oneTierHigherWeightRatio ).toInt()

                lowSettings.inFlightMax - totalHigherCount
            }

    }
}
