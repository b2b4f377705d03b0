/*
 * Shared failure handling for Reducible implementations. It picks the merged outcome whenever at
 * least one input failed, and returns null when both succeeded so the caller can combine the two
 * values.
 */
package com.amazon.music.platform.playback.capabilities.reduce

import com.amazon.music.platform.Outcome
import com.amazon.music.platform.playback.capabilities.error.EligibilityThrowable

internal fun <T> Reducible<T>.reduceFailures(
    outcome1: Outcome<T>,
    outcome2: Outcome<T>
): Outcome<T>? {
    // With two failures, an eligibility error beats any other cause, and if neither cause is one,
    // the first outcome is kept.
    return if (outcome1 is Outcome.Failure && outcome2 is Outcome.Failure) {
        when {
            outcome1.cause is EligibilityThrowable && outcome2.cause !is EligibilityThrowable -> outcome1
            outcome1.cause !is EligibilityThrowable && outcome2.cause is EligibilityThrowable -> outcome2
            outcome1.cause is EligibilityThrowable && outcome2.cause is EligibilityThrowable -> {
                val priority1 =
                    (outcome1.cause as EligibilityThrowable).priority
                val priority2 =
                    (outcome2.cause as EligibilityThrowable).priority
                // The smaller priority wins and a tie keeps outcome2, so ContentUnavailable (20)
                // against NoNetwork (100) yields ContentUnavailable.
                if (priority1 < priority2) outcome1 else outcome2
            }
            else -> outcome1
        }
    } else if (outcome1 is Outcome.Failure && outcome2 is Outcome.Success) {
        // A single failure is dropped in favour of the other side's success.
        outcome2
    } else if (outcome1 is Outcome.Success && outcome2 is Outcome.Failure) {
        outcome1
    } else {
        null
    }
}
