/*
 * Defines a closed set of eligibility errors that are both throwables and numeric priorities. Each
 * fixed cause is a singleton object, while unexpected failures are a class so each can carry its
 * own reason. When two eligibility failures are merged, reduceFailures reads the priority and
 * keeps the failure with the smaller number.
 */
package com.amazon.music.platform.playback.capabilities.error

import com.amazon.music.platform.playback.capabilities.reduce.Prioritizable

/**
 * The constructor is private, so only the types nested here can extend it and the set of
 * priorities stays fixed.
 */
abstract class EligibilityThrowable private constructor(
    override val priority: Int
) : Throwable(),
    EligibilityError,
    Prioritizable {

    /**
     * Priorities rise in steps of 20 from 0, so FeatureDisabled (0) is kept over NoNetwork (100)
     * when the two are reduced.
     */
    object FeatureDisabled : EligibilityThrowable(priority = 0) {
        private val errorMessage = "Feature is not Enabled"
    }

    object ContentUnavailable : EligibilityThrowable(priority = 20) {
        private val errorMessage = "Content is not available"
    }

    object MissingContentEligibility : EligibilityThrowable(priority = 40) {
        private val errorMessage = "Missing Content Eligibility"
    }

    object MissingAppStateEligibility : EligibilityThrowable(priority = 60) {
        private val errorMessage = "Missing AppState Eligibility"
    }

    object NoActiveSubscription : EligibilityThrowable(priority = 80) {
        private val errorMessage = "Customer has no active subscription"
    }

    object NoNetwork : EligibilityThrowable(priority = 100) {
        private val errorMessage = "Network is not available"
    }

    object AAUPMaxPlaylistSize : EligibilityThrowable(priority = 120) {
        private val errorMessage = "Playlist has max number of tracks for an AAUP"
    }

    object AAUPChangeLimitsReached : EligibilityThrowable(priority = 140) {
        private val errorMessage = "Playlist has max number of daily changes for an AAUP"
    }

    /**
     * At 200 this has the largest priority, so when it is merged with any other eligibility
     * failure, the other one is kept.
     */
    class UnexpectedFailure : EligibilityThrowable {
        private val errorMessage : String
       constructor(reason: Throwable?) : super(priority = 200) {
           errorMessage = "An unexpected failure occurred + ${reason?.stackTraceToString() ?: this.reason}"
       }
       constructor(reason: String) : this(null as Throwable?) {
           this.reason = reason
       }

        private var reason: String? = null

        /**
         * Appends the reason text, which only the String constructor sets and which otherwise
         * stays null.
         */
        override fun toString(): String {
            return "${super.toString()} Reason: $reason"
        }
    }
}
